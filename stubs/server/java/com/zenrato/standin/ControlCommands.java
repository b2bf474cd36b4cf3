// Part of the server stand-in: the controls every device card sends (MH3 host page, rooms, device tabs).
package com.zenrato.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Each control sets one value on a host's sub-device and is answered on its cmd (sent) and on
 * cmd+1 (the device's result). A host the user doesn't have, or one that is offline, fails.
 */
public class ControlCommands {

    /** type/cmd, kind of single sub-system (see Homes.SINGLE), key of the value set. */
    private static final String[][] SINGLE = {
            {"30/0018", "air_conditioner", "power"}, {"30/0014", "air_conditioner", "wind_speed"},
            {"30/0010", "air_conditioner", "target_temp"}, {"30/0016", "air_conditioner", "run_mode"},
            {"32/0014", "new_wind", "power"}, {"32/0012", "new_wind", "wind_speed"},
            {"33/0016", "wind_pipe", "power"}, {"33/0014", "wind_pipe", "wind_speed"},
            {"33/0010", "wind_pipe", "target_temp"}, {"33/0012", "wind_pipe", "run_mode"},
            {"36/0014", "floor_heating", "power"}, {"36/0010", "floor_heating", "target_temp"},
            {"36/0012", "floor_heating", "run_mode"}, {"39/0010", "projector", "open_prop"}};

    /** type/cmd, host list, key of the value, count key (255 = all), data key, id keys (request, host). */
    private static final String[][] LISTED = {
            {"35/0010", "light_array", "power", "light_num", "light_data", "light_id", "light_id"},
            {"34/0010", "curtain_array", "open_prop", "curtain_num", "curtain_data", "curtain_id", "curtain_id"},
            {"31/001C", "many_online_array", "power", "sub_device_num", "sub_device_data", "sub_device_id", "sub_device_id"},
            {"31/0014", "many_online_array", "target_temp", "sub_device_num", "sub_device_data", "sub_device_id", "sub_device_id"},
            {"31/0016", "many_online_array", "run_mode", "sub_device_num", "sub_device_data", "sub_device_id", "sub_device_id"},
            {"31/0018", "many_online_array", "wind_speed", "sub_device_num", "sub_device_data", "sub_device_id", "sub_device_id"},
            {"53/0010", "wireless_switch", "power", "switch_num", "switch_data", "switch_id", "wireless_switch_id"}};

    public static void register(StandInServer server) {
        final Homes homes = server.state().area(Homes.class);
        for (final String[] single : SINGLE) {
            server.on(single[0], new StandInServer.Command() {
                @Override
                public void handle(StandInServer.Request request) throws Exception {
                    JsonObject host = homes.online(request.text("user_name"), request.text("device_imei"));
                    synchronized (homes) {
                        if (host == null || !host.has(single[1])) {
                            request.answer(0);
                            return;
                        }
                        if (!stop(request, single[2])) {
                            host.getAsJsonObject(single[1]).add(single[2], request.body.get(single[2]));
                        }
                    }
                    request.answer(1);
                }
            });
        }
        for (final String[] listed : LISTED) {
            server.on(listed[0], new StandInServer.Command() {
                @Override
                public void handle(StandInServer.Request request) throws Exception {
                    JsonObject host = homes.online(request.text("user_name"), request.text("device_imei"));
                    synchronized (homes) {
                        List<JsonObject> targets = host == null ? new ArrayList<JsonObject>() : targets(host, listed, request);
                        if (targets.isEmpty()) {
                            request.answer(0);
                            return;
                        }
                        for (JsonObject target : targets) {
                            if (!stop(request, listed[2])) {
                                target.add(listed[2], request.body.get(listed[2]));
                            }
                        }
                    }
                    request.answer(1);
                }
            });
        }
    }

    /** The addressed items: all of the list for count 255, else those named in the data array. */
    private static List<JsonObject> targets(JsonObject host, String[] listed, StandInServer.Request request) {
        List<JsonObject> targets = new ArrayList<>();
        if ("255".equals(request.text(listed[3]))) {
            for (JsonElement item : host.getAsJsonArray(listed[1])) {
                targets.add(item.getAsJsonObject());
            }
            return targets;
        }
        JsonArray data = request.body.has(listed[4]) ? request.body.getAsJsonArray(listed[4]) : new JsonArray();
        for (JsonElement element : data) {
            JsonObject wanted = element.getAsJsonObject();
            for (JsonElement candidate : host.getAsJsonArray(listed[1])) {
                JsonObject item = candidate.getAsJsonObject();
                if (item.get(listed[6]).getAsString().equals(wanted.get(listed[5]).getAsString())
                        && (!wanted.has("switch_child_id") || wanted.get("switch_child_id").getAsString()
                        .equals(item.get("wireless_switch_child_id").getAsString()))) {
                    targets.add(item);
                }
            }
        }
        return targets;
    }

    /** open_prop 150 stops a curtain or screen where it is (the stand-in moves them at once). */
    private static boolean stop(StandInServer.Request request, String key) {
        return "open_prop".equals(key) && "150".equals(request.text(key));
    }

}
