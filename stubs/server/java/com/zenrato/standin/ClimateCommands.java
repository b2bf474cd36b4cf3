// Part of the server stand-in: the climate sub-systems of a host (water system, VRV, fresh air, wind pipe,
// floor heating): their status queries, timed plans, the fresh-air filters and air-quality sensors.
package com.zenrato.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.zenrato.standin.StandInServer.result;

/**
 * Status queries answer with the keys the host's sub-system object in {@link Homes} holds (controls
 * are in ControlCommands). Plans, filters and sensors are kept per host in {@link Climate}. A host the user
 * doesn't have, or one without that sub-system, gets result 0.
 */
public class ClimateCommands {

    /** Type of each single sub-system's commands. */
    private static final String[][] KINDS = {{"30", "air_conditioner"}, {"32", "new_wind"}, {"33", "wind_pipe"},
            {"36", "floor_heating"}};

    /** Status query type/cmd, sub-system, keys of the reply. */
    private static final String[][] STATUS = {
            {"30/001E", "air_conditioner", "power", "target_temp", "temp_unit", "wind_speed", "run_mode", "pipe_type", "auto_clean"},
            {"32/0016", "new_wind", "power", "wind_speed", "run_mode"},
            {"33/0018", "wind_pipe", "power", "target_temp", "wind_speed", "run_mode", "dev_fault", "protect", "net_fault"},
            {"36/0016", "floor_heating", "power", "target_temp", "run_mode", "temp_unit"}};

    /** Per host (by imei): the plans of each sub-system, the fresh-air filters and the air sensors. */
    public static class Climate {
        private final Map<String, JsonArray> plans = new LinkedHashMap<>();
        private final Map<String, JsonArray> strainers = new LinkedHashMap<>();
        private final Map<String, JsonArray> sensors = new LinkedHashMap<>();
        private int nextTaskId = 1;

        /** The plans of one sub-system of a host, e.g. plans(imei, "wind_pipe"). */
        public synchronized JsonArray plans(String imei, String kind) {
            return list(plans, imei + "/" + kind);
        }

        public synchronized JsonArray strainers(String imei) {
            return list(strainers, imei);
        }

        public synchronized JsonArray sensors(String imei) {
            return list(sensors, imei);
        }

        public synchronized JsonObject addStrainer(String imei, String name, int remain, int serviceLife, String cleaning) {
            JsonObject strainer = new JsonObject();
            strainer.addProperty("strainer_name", name);
            strainer.addProperty("remain", remain);
            strainer.addProperty("service_life", serviceLife);
            strainer.addProperty("cleaning_method", cleaning);
            strainers(imei).add(strainer);
            return strainer;
        }

        /** A sensor with its readings (pm in µg/m³, ch2o and tvoc in µg/m³, co2 and co in ppm, temp in tenths). */
        public synchronized JsonObject addSensor(String imei, String id, String name, int pm25, int pm10, int ch2o,
                                                 int co2, int co, int temp, int humidity) {
            JsonObject sensor = new JsonObject();
            sensor.addProperty("sen_device_id", id);
            sensor.addProperty("sen_device_name", name);
            sensor.addProperty("sen_on_line", "1");
            sensor.addProperty("pm25", pm25);
            sensor.addProperty("pm10", pm10);
            sensor.addProperty("ch2o", ch2o);
            sensor.addProperty("co2", co2);
            sensor.addProperty("co", co);
            sensor.addProperty("tvoc", 0);
            sensor.addProperty("temp", temp);
            sensor.addProperty("humidity", humidity);
            sensor.addProperty("noise", 40);
            sensor.addProperty("indoor_aqi", 50);
            sensors(imei).add(sensor);
            return sensor;
        }

        synchronized int newTaskId() {
            return nextTaskId++;
        }

        private static JsonArray list(Map<String, JsonArray> lists, String key) {
            JsonArray list = lists.get(key);
            if (list == null) {
                list = new JsonArray();
                lists.put(key, list);
            }
            return list;
        }
    }

    public static void register(StandInServer server) {
        final Homes homes = server.state().area(Homes.class);
        final Climate climate = server.state().area(Climate.class);
        for (final String[] status : STATUS) {
            server.on(status[0], new StandInServer.Command() {
                @Override
                public void handle(StandInServer.Request request) throws Exception {
                    JsonObject reply = result(1);
                    synchronized (homes) {
                        JsonObject device = single(homes, request, status[1]);
                        if (device == null) {
                            request.reply(result(0));
                            return;
                        }
                        for (int i = 2; i < status.length; i++) {
                            if (device.has(status[i])) {
                                reply.add(status[i], device.get(status[i]));
                            }
                        }
                    }
                    request.reply(reply);
                }
            });
        }
        server.on("31/001E", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                JsonObject reply = result(1);
                synchronized (homes) {
                    JsonObject host = homes.host(request.text("user_name"), request.text("device_imei"));
                    if (host == null) {
                        request.reply(result(0));
                        return;
                    }
                    reply.add("sub_device_data", host.getAsJsonArray("many_online_array").deepCopy());
                }
                request.reply(reply);
            }
        });
        for (final String[] kind : KINDS) {
            registerPlans(server, homes, climate, kind[0], kind[1]);
        }
        server.on("32/001E", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                if (single(homes, request, "new_wind") == null) {
                    request.reply(result(0));
                    return;
                }
                JsonObject reply = result(1);
                synchronized (climate) {
                    reply.add("strainer_data", climate.strainers(request.text("device_imei")).deepCopy());
                }
                request.reply(reply);
            }
        });
        server.on("32/001D", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                if (single(homes, request, "new_wind") == null) {
                    request.reply(result(0));
                    return;
                }
                JsonObject reply = result(1);
                synchronized (climate) {
                    reply.add("sensor_list", climate.sensors(request.text("device_imei")).deepCopy());
                }
                request.reply(reply);
            }
        });
        server.on("32/001B", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                int code = 0;
                if (single(homes, request, "new_wind") != null && request.body.has("sen_device_data")) {
                    synchronized (climate) {
                        JsonArray sensors = climate.sensors(request.text("device_imei"));
                        for (JsonElement element : request.body.getAsJsonArray("sen_device_data")) {
                            JsonObject wanted = element.getAsJsonObject();
                            JsonObject sensor = Homes.find(sensors, "sen_device_id", wanted.get("sen_device_id").getAsString());
                            if (sensor == null) {
                                code = 0;
                                break;
                            }
                            sensor.add("sen_device_name", wanted.get("sen_device_name"));
                            code = 1;
                        }
                    }
                }
                request.reply(result(code));
                request.reply(request.nextCmd(), result(code));
            }
        });
    }

    /** type/0020 add, 0024 edit, 0022 delete (each answered on cmd and cmd+1), 0026 list. */
    private static void registerPlans(StandInServer server, final Homes homes, final Climate climate,
                                      String type, final String kind) {
        server.on(type + "/0026", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                if (single(homes, request, kind) == null) {
                    request.reply(result(0));
                    return;
                }
                JsonObject reply = result(1);
                synchronized (climate) {
                    reply.add("task_data", climate.plans(request.text("device_imei"), kind).deepCopy());
                }
                request.reply(reply);
            }
        });
        server.on(type + "/0020", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                int code = 0;
                if (single(homes, request, kind) != null && request.body.has("task_data")) {
                    synchronized (climate) {
                        JsonArray plans = climate.plans(request.text("device_imei"), kind);
                        for (JsonElement element : request.body.getAsJsonArray("task_data")) {
                            JsonObject plan = element.getAsJsonObject().deepCopy();
                            plan.addProperty("task_id", climate.newTaskId());
                            plans.add(plan);
                            code = 1;
                        }
                    }
                }
                request.answer(code);
            }
        });
        server.on(type + "/0024", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                int code = 0;
                if (single(homes, request, kind) != null && request.body.has("task_data")) {
                    synchronized (climate) {
                        JsonArray plans = climate.plans(request.text("device_imei"), kind);
                        for (JsonElement element : request.body.getAsJsonArray("task_data")) {
                            JsonObject edit = element.getAsJsonObject();
                            JsonObject plan = Homes.find(plans, "task_id", edit.get("task_id").getAsString());
                            if (plan == null) {
                                code = 0;
                                break;
                            }
                            for (Map.Entry<String, JsonElement> field : edit.entrySet()) {
                                plan.add(field.getKey(), field.getValue());
                            }
                            code = 1;
                        }
                    }
                }
                request.answer(code);
            }
        });
        server.on(type + "/0022", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                int code = 0;
                if (single(homes, request, kind) != null && request.body.has("task_data")) {
                    synchronized (climate) {
                        JsonArray plans = climate.plans(request.text("device_imei"), kind);
                        for (JsonElement element : request.body.getAsJsonArray("task_data")) {
                            JsonObject plan = Homes.find(plans, "task_id", element.getAsJsonObject().get("task_id").getAsString());
                            if (plan == null) {
                                code = 0;
                                break;
                            }
                            plans.remove(plan);
                            code = 1;
                        }
                    }
                }
                request.answer(code);
            }
        });
    }

    /** The user's host's single sub-system of this kind, or null. */
    private static JsonObject single(Homes homes, StandInServer.Request request, String kind) {
        synchronized (homes) {
            JsonObject host = homes.host(request.text("user_name"), request.text("device_imei"));
            return host == null || !host.has(kind) ? null : host.getAsJsonObject(kind);
        }
    }

}
