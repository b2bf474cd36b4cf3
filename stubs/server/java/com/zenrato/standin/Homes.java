// Part of the server stand-in: each user's MH3 hosts with their sub-devices, kept as the JSON the app reads.
package com.zenrato.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A host is one JSON object in the shape of a 51/0019 "mh3_data" entry (device_imei, device_name,
 * online_status, light_array, curtain_array, many_online_array, wireless_switch, new_wind,
 * air_conditioner, wind_pipe, wind_pipe2, floor_heating, projector) plus the host's own readings
 * that 3F/0026 lists. Controls change these objects; queries return them.
 */
public class Homes {

    /** Single sub-systems (one per host at most); 3F/0026 flags each with 1 where the host has it. */
    public static final String[] SINGLE = {"new_wind", "air_conditioner", "wind_pipe", "wind_pipe2", "floor_heating", "projector"};
    /** Listed sub-devices and the 3F/0026 key that flags each with 1 where the host has one or more. */
    public static final String[][] LISTED = {{"light_array", "light"}, {"curtain_array", "curtain"},
            {"many_online_array", "many_online"}, {"wireless_switch", "wireless_switch"}};

    private final Map<String, Map<String, JsonObject>> hostsByUser = new LinkedHashMap<>();

    public synchronized List<JsonObject> hosts(String user) {
        Map<String, JsonObject> hosts = hostsByUser.get(user);
        return hosts == null ? new ArrayList<JsonObject>() : new ArrayList<>(hosts.values());
    }

    public synchronized JsonObject host(String user, String imei) {
        Map<String, JsonObject> hosts = hostsByUser.get(user);
        return hosts == null ? null : hosts.get(imei);
    }

    /** The user a host is bound to, or null. */
    public synchronized String ownerOf(String imei) {
        for (Map.Entry<String, Map<String, JsonObject>> entry : hostsByUser.entrySet()) {
            if (entry.getValue().containsKey(imei)) {
                return entry.getKey();
            }
        }
        return null;
    }

    public synchronized JsonObject addHost(String user, String imei, String name) {
        JsonObject host = new JsonObject();
        host.addProperty("device_imei", imei);
        host.addProperty("device_name", name);
        host.addProperty("on_line", "1");
        host.addProperty("online_status", "1");
        host.addProperty("device_version", "1.20");
        host.addProperty("auto_update", "1");
        host.addProperty("sleep_time", 255);
        host.addProperty("indoor_temp", 250);
        host.addProperty("indoor_humidity", 60);
        host.addProperty("outdoor_temp", 0);
        host.addProperty("outdoor_humidity", 0);
        host.addProperty("outdoor_pm2d5", 0);
        host.addProperty("outdoor_pm10", 0);
        host.addProperty("outdoor_aqi", 0);
        host.addProperty("longitude", "");
        host.addProperty("latitude", "");
        for (String[] listed : LISTED) {
            host.add(listed[0], new JsonArray());
        }
        Map<String, JsonObject> hosts = hostsByUser.get(user);
        if (hosts == null) {
            hosts = new LinkedHashMap<>();
            hostsByUser.put(user, hosts);
        }
        hosts.put(imei, host);
        return host;
    }

    public synchronized JsonObject removeHost(String user, String imei) {
        Map<String, JsonObject> hosts = hostsByUser.get(user);
        return hosts == null ? null : hosts.remove(imei);
    }

    /** The 3F/0026 entry of a host: its own fields, and a flag (1 or 0) for each kind of sub-device. */
    public static JsonObject summary(JsonObject host) {
        JsonObject summary = new JsonObject();
        for (Map.Entry<String, JsonElement> field : host.entrySet()) {
            if (field.getValue().isJsonPrimitive()) {
                summary.add(field.getKey(), field.getValue());
            }
        }
        for (String single : SINGLE) {
            summary.addProperty(single, host.has(single) ? 1 : 0);
        }
        for (String[] listed : LISTED) {
            summary.addProperty(listed[1], host.getAsJsonArray(listed[0]).size() > 0 ? 1 : 0);
        }
        summary.addProperty("air_device", 0);
        summary.addProperty("thermostat", 0);
        return summary;
    }

    /** The user's host when it is online, or null. */
    public synchronized JsonObject online(String user, String imei) {
        JsonObject host = host(user, imei);
        return host != null && "1".equals(host.get("online_status").getAsString()) ? host : null;
    }

    /** The element of a host's list whose idKey is id, or null. */
    public static JsonObject find(JsonObject host, String list, String idKey, String id) {
        return find(host.getAsJsonArray(list), idKey, id);
    }

    /** The element of the list whose idKey is id, or null. */
    public static JsonObject find(JsonArray list, String idKey, String id) {
        for (JsonElement element : list) {
            JsonObject item = element.getAsJsonObject();
            if (item.get(idKey).getAsString().equals(id)) {
                return item;
            }
        }
        return null;
    }

    public static JsonObject addLight(JsonObject host, String id, String name, String power) {
        JsonObject light = new JsonObject();
        light.addProperty("light_id", id);
        light.addProperty("light_name", name);
        light.addProperty("on_line", "1");
        light.addProperty("colour", "ffffff");
        light.addProperty("brightness", "100");
        light.addProperty("power", power);
        host.getAsJsonArray("light_array").add(light);
        return light;
    }

    public static JsonObject addCurtain(JsonObject host, String id, String name, int openProp) {
        JsonObject curtain = new JsonObject();
        curtain.addProperty("curtain_id", id);
        curtain.addProperty("curtain_name", name);
        curtain.addProperty("on_line", "1");
        curtain.addProperty("open_prop", openProp);
        host.getAsJsonArray("curtain_array").add(curtain);
        return curtain;
    }

    public static JsonObject addVrv(JsonObject host, int id, String name, String power) {
        JsonObject vrv = new JsonObject();
        vrv.addProperty("sub_device_id", id);
        vrv.addProperty("area_name", name);
        vrv.addProperty("area_on_line", "1");
        vrv.addProperty("power", power);
        vrv.addProperty("target_temp", 260);
        vrv.addProperty("temp_unit", "0");
        vrv.addProperty("run_mode", "1");
        vrv.addProperty("wind_speed", "1");
        host.getAsJsonArray("many_online_array").add(vrv);
        return vrv;
    }

    public static JsonObject addWireless(JsonObject host, String id, String childId, String name, String power) {
        JsonObject wireless = new JsonObject();
        wireless.addProperty("wireless_switch_id", id);
        wireless.addProperty("wireless_switch_child_id", childId);
        wireless.addProperty("wireless_switch_name", name);
        wireless.addProperty("on_line", "1");
        wireless.addProperty("power", power);
        host.getAsJsonArray("wireless_switch").add(wireless);
        return wireless;
    }

    /**
     * One of the single sub-systems (see SINGLE): power, run_mode, wind_speed and, except for the
     * projector, target_temp (tenths of a degree).
     */
    public static JsonObject setSingle(JsonObject host, String kind, String power, String runMode, String windSpeed, int targetTemp) {
        JsonObject device = new JsonObject();
        if ("projector".equals(kind)) {
            device.addProperty("open_prop", 0);
        } else {
            device.addProperty("power", power);
            device.addProperty("run_mode", runMode);
            device.addProperty("wind_speed", windSpeed);
            device.addProperty("target_temp", targetTemp);
            if ("wind_pipe2".equals(kind)) {
                device.addProperty("wind_direction", "0");
            }
        }
        host.add(kind, device);
        return device;
    }
}
