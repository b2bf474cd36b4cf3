// Part of the server stand-in: what the main screen asks for (device lists by kind, app update) and
// the weather the MobAPI stand-in fetches over HTTP.
package com.zenrato.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenrato.common.Constants;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.zenrato.standin.StandInServer.result;

/**
 * 51/0010-0017: every sub-device of one kind over all the user's hosts, each entry carrying its
 * host's device_imei, device_name and device_online_status. 3F/0016: the latest app version.
 * HTTP: the latest APK under /apk/, and GET /v1/weather/query?city=... from {@link Weathers}.
 */
public class MainCommands {

    /** type/cmd, the host's list (see Homes.LISTED), the reply's array key. */
    private static final String[][] LISTED = {
            {"51/0010", "light_array", "light_data"},
            {"51/0011", "curtain_array", "curtain_data"},
            {"51/0016", "many_online_array", "many_online_data"}};

    /** type/cmd, the host's single sub-system (see Homes.SINGLE), the reply's array key. */
    private static final String[][] SINGLE = {
            {"51/0012", "air_conditioner", "air_conditioner_data"},
            {"51/0013", "new_wind", "new_wind_data"},
            {"51/0014", "floor_heating", "floor_heating_data"},
            {"51/0015", "wind_pipe", "wind_pipe_data"},
            {"51/0017", "projector", "projector_data"}};

    /** The latest app version the server offers; none until {@link #publish}. */
    public static class Releases {
        public int versionCode;
        public String versionName;
        public String notes;
        public String fileName;
        public byte[] apk;

        /** fileName is the last part of download_path; the app installs only Zenrato* and Patch* files. */
        public synchronized void publish(int versionCode, String versionName, String notes, String fileName, byte[] apk) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.notes = notes;
            this.fileName = fileName;
            this.apk = apk;
        }
    }

    /** Today's weather by city name, as the weather query's "result" entries. */
    public static class Weathers {
        public final Map<String, JsonObject> byCity = new LinkedHashMap<>();

        public synchronized JsonObject put(String city, String weather, String temperature, String humidity,
                                           String wind, String airCondition) {
            JsonObject today = new JsonObject();
            today.addProperty("city", city);
            today.addProperty("weather", weather);
            today.addProperty("temperature", temperature);
            today.addProperty("humidity", humidity);
            today.addProperty("wind", wind);
            today.addProperty("airCondition", airCondition);
            today.addProperty("updateTime", "20261215080000");
            byCity.put(city, today);
            return today;
        }
    }

    public static void register(StandInServer server) {
        final State state = server.state();
        final Homes homes = state.area(Homes.class);
        for (final String[] listed : LISTED) {
            server.on(listed[0], new StandInServer.Command() {
                @Override
                public void handle(StandInServer.Request request) throws Exception {
                    String user = request.text("user_name");
                    if (state.user(user) == null) {
                        request.reply(result(0));
                        return;
                    }
                    JsonArray data = new JsonArray();
                    synchronized (homes) {
                        for (JsonObject host : homes.hosts(user)) {
                            for (JsonElement item : host.getAsJsonArray(listed[1])) {
                                data.add(entry(host, item.getAsJsonObject()));
                            }
                        }
                    }
                    JsonObject reply = result(1);
                    reply.add(listed[2], data);
                    request.reply(reply);
                }
            });
        }
        for (final String[] single : SINGLE) {
            server.on(single[0], new StandInServer.Command() {
                @Override
                public void handle(StandInServer.Request request) throws Exception {
                    String user = request.text("user_name");
                    if (state.user(user) == null) {
                        request.reply(result(0));
                        return;
                    }
                    JsonArray data = new JsonArray();
                    synchronized (homes) {
                        for (JsonObject host : homes.hosts(user)) {
                            if (host.has(single[1])) {
                                data.add(entry(host, host.getAsJsonObject(single[1])));
                            }
                        }
                    }
                    JsonObject reply = result(1);
                    reply.add(single[2], data);
                    request.reply(reply);
                }
            });
        }

        final Releases releases = state.area(Releases.class);
        server.on("3F/0016", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                if (state.user(request.text("user_name")) == null) {
                    request.reply(result(0));
                    return;
                }
                JsonObject reply = result(1);
                synchronized (releases) {
                    if (releases.fileName != null && releases.versionCode > request.body.get("version_code").getAsInt()) {
                        reply.addProperty("new_version_code", releases.versionCode);
                        reply.addProperty("info", releases.versionName);
                        reply.addProperty("new_version_msg", releases.notes);
                        reply.addProperty("download_path", "http://" + Constants.HOSTIP + ":" + Constants.headImgPort
                                + "/apk/" + releases.fileName);
                    }
                }
                request.reply(reply);
            }
        });
        server.http().on("/apk/", new HttpStandIn.Route() {
            @Override
            public byte[] handle(String method, String path, String query, byte[] body, Map<String, String> headers) {
                synchronized (releases) {
                    return releases.fileName != null && path.equals("/apk/" + releases.fileName) ? releases.apk : null;
                }
            }
        });

        final Weathers weathers = state.area(Weathers.class);
        server.http().on("/v1/weather/query", new HttpStandIn.Route() {
            @Override
            public byte[] handle(String method, String path, String query, byte[] body, Map<String, String> headers) throws IOException {
                String city = param(query, "city");
                JsonObject reply = new JsonObject();
                synchronized (weathers) {
                    JsonObject today = weathers.byCity.get(city);
                    if (today == null) {
                        reply.addProperty("retCode", "404");
                        reply.addProperty("msg", "city not found: " + city);
                    } else {
                        reply.addProperty("retCode", "200");
                        reply.addProperty("msg", "success");
                        JsonArray result = new JsonArray();
                        result.add(today);
                        reply.add("result", result);
                    }
                }
                return reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        });
    }

    /** One list entry: the sub-device's own fields and its host's. */
    private static JsonObject entry(JsonObject host, JsonObject item) {
        JsonObject entry = item.deepCopy();
        entry.add("device_imei", host.get("device_imei"));
        entry.add("device_name", host.get("device_name"));
        entry.add("device_online_status", host.get("online_status"));
        return entry;
    }

    private static String param(String query, String name) throws UnsupportedEncodingException {
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
        }
        return "";
    }
}
