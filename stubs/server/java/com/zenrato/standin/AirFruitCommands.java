// Part of the server stand-in: the WiFi air-fruit sensors (type 37), bound per user with their readings.
package com.zenrato.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.zenrato.standin.StandInServer.result;

/**
 * 37/0010 list with readings, 0011 bind by MAC, 0012 delete, 0013 rename. Sensors the stand-in
 * knows of but nobody has bound are added with {@link Sensors#manufacture}.
 */
public class AirFruitCommands {

    /** Every sensor by MAC (air_dev_id), and who it is bound to. */
    public static class Sensors {
        public final Map<String, JsonObject> all = new LinkedHashMap<>();
        public final Map<String, String> owner = new LinkedHashMap<>();

        /** A sensor that exists (it can be bound) with these readings (integers, as the screens read them:
         * ch2o, tvoc and co in μg/m³, temperature in hundredths of ℃). */
        public synchronized JsonObject manufacture(String mac) {
            JsonObject sensor = new JsonObject();
            sensor.addProperty("air_dev_id", mac);
            sensor.addProperty("air_dev_name", "空气果");
            sensor.addProperty("update_time", "2026-12-15 08:00:00");
            sensor.addProperty("co2", 450);
            sensor.addProperty("pm2d5", 35);
            sensor.addProperty("pm10d0", 50);
            sensor.addProperty("ch2o", 30);
            sensor.addProperty("tvoc", 200);
            sensor.addProperty("co", 0);
            sensor.addProperty("temperature", 2450);
            sensor.addProperty("humidity", 55);
            all.put(mac, sensor);
            return sensor;
        }

        public synchronized List<JsonObject> of(String user) {
            List<JsonObject> sensors = new ArrayList<>();
            for (Map.Entry<String, String> entry : owner.entrySet()) {
                if (entry.getValue().equals(user)) {
                    sensors.add(all.get(entry.getKey()));
                }
            }
            return sensors;
        }
    }

    public static void register(StandInServer server) {
        final State state = server.state();
        final Sensors sensors = state.area(Sensors.class);
        server.on("37/0010", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                JsonArray data = new JsonArray();
                for (JsonObject sensor : sensors.of(request.text("user_name"))) {
                    data.add(sensor);
                }
                JsonObject reply = result(1);
                reply.add("data", data);
                request.reply(reply);
            }
        });
        server.on("37/0011", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                String user = request.text("user_name");
                String mac = request.text("air_dev_id");
                synchronized (sensors) {
                    if (state.user(user) == null || !sensors.all.containsKey(mac)) {
                        request.reply(result(-3));
                    } else if (sensors.owner.containsKey(mac)) {
                        request.reply(result(-4));
                    } else {
                        sensors.owner.put(mac, user);
                        request.reply(result(1));
                    }
                }
            }
        });
        server.on("37/0012", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                String mac = request.text("air_dev_id");
                synchronized (sensors) {
                    if (!request.text("user_name").equals(sensors.owner.get(mac))) {
                        request.reply(result(0));
                        return;
                    }
                    sensors.owner.remove(mac);
                }
                request.reply(result(1));
            }
        });
        server.on("37/0013", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                String mac = request.text("air_dev_id");
                synchronized (sensors) {
                    if (!request.text("user_name").equals(sensors.owner.get(mac))) {
                        request.reply(result(0));
                        return;
                    }
                    sensors.all.get(mac).addProperty("air_dev_name", request.text("air_dev_name"));
                }
                request.reply(result(1));
            }
        });
    }
}
