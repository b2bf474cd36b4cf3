// Part of the server stand-in: each user's rooms (type 50) and scenes (3F/0037-0042) over the hosts in Homes.
package com.zenrato.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.zenrato.standin.StandInServer.result;

/**
 * Rooms: 50/0010 add, 0011 delete, 0013 list, 0014 a room's hosts (3F/0026 entries), 0016 rename and
 * bind/unbind hosts, 0017 a room's hosts with their sub-devices (51/0019 "mh3_data"). A host in a room
 * carries "isbindroom" 1 in its 3F/0026 entry.
 * Scenes: 3F/0037 add, 0040 edit, 0038 delete, 0041 list, 0042 load, 0039 run. Running applies each
 * task to its host's sub-devices; hosts that are unknown, offline or lack the sub-device are named in
 * "fail_devs" with result 2.
 */
public class RoomSceneCommands {

    /** The scene_type of scenes made in the app. */
    static final String APP_SCENE = "1";

    public static class Room {
        public final String id;
        public String name;
        public final int position;
        public final List<String> imeis = new ArrayList<>();

        Room(String id, String name, int position) {
            this.id = id;
            this.name = name;
            this.position = position;
        }
    }

    /** Rooms by user, in the order they were added. */
    public static class Rooms {
        private final Map<String, Map<String, Room>> byUser = new LinkedHashMap<>();
        private int nextId = 1;

        public synchronized List<Room> of(String user) {
            Map<String, Room> rooms = byUser.get(user);
            return rooms == null ? new ArrayList<Room>() : new ArrayList<>(rooms.values());
        }

        public synchronized Room find(String user, String id) {
            Map<String, Room> rooms = byUser.get(user);
            return rooms == null ? null : rooms.get(id);
        }

        public synchronized Room add(String user, String name) {
            Map<String, Room> rooms = byUser.get(user);
            if (rooms == null) {
                rooms = new LinkedHashMap<>();
                byUser.put(user, rooms);
            }
            Room room = new Room(String.valueOf(nextId++), name, rooms.size());
            rooms.put(room.id, room);
            return room;
        }

        synchronized Room remove(String user, String id) {
            Map<String, Room> rooms = byUser.get(user);
            return rooms == null ? null : rooms.remove(id);
        }

        synchronized boolean bound(String user, String imei) {
            for (Room room : of(user)) {
                if (room.imeis.contains(imei)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** Scenes by user: each one the JSON the app sent (scene_name, scene_img, conditionType, content, data_list). */
    public static class Scenes {
        private final Map<String, Map<String, JsonObject>> byUser = new LinkedHashMap<>();
        private int nextId = 1;

        public synchronized List<JsonObject> of(String user) {
            Map<String, JsonObject> scenes = byUser.get(user);
            return scenes == null ? new ArrayList<JsonObject>() : new ArrayList<>(scenes.values());
        }

        /** The scene with this id and type, or null. */
        public synchronized JsonObject find(String user, String id, String type) {
            Map<String, JsonObject> scenes = byUser.get(user);
            JsonObject scene = scenes == null ? null : scenes.get(id);
            return scene != null && scene.get("scene_type").getAsString().equals(type) ? scene : null;
        }

        public synchronized JsonObject add(String user, JsonObject scene) {
            Map<String, JsonObject> scenes = byUser.get(user);
            if (scenes == null) {
                scenes = new LinkedHashMap<>();
                byUser.put(user, scenes);
            }
            scene.addProperty("scene_id", String.valueOf(nextId++));
            scene.addProperty("scene_type", APP_SCENE);
            scenes.put(scene.get("scene_id").getAsString(), scene);
            return scene;
        }

        synchronized void remove(String user, String id) {
            byUser.get(user).remove(id);
        }
    }

    public static void register(StandInServer server) {
        final State state = server.state();
        final Homes homes = state.area(Homes.class);
        final Rooms rooms = state.area(Rooms.class);
        final Scenes scenes = state.area(Scenes.class);

        server.on("50/0010", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                String user = request.text("user_name");
                List<String> imeis = imeis(request.body);
                if (state.user(user) == null || request.text("room_name").trim().isEmpty() || !owns(homes, user, imeis)) {
                    request.reply(result(0));
                    return;
                }
                Room room = rooms.add(user, request.text("room_name"));
                synchronized (rooms) {
                    room.imeis.addAll(imeis);
                }
                markBound(homes, rooms, user);
                request.reply(result(1));
            }
        });
        server.on("50/0011", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                String user = request.text("user_name");
                Room room = rooms.remove(user, request.text("room_id"));
                if (room != null) {
                    markBound(homes, rooms, user);
                }
                request.reply(result(room == null ? 0 : 1));
            }
        });
        server.on("50/0013", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                String user = request.text("user_name");
                if (state.user(user) == null) {
                    request.reply(result(0));
                    return;
                }
                JsonArray data = new JsonArray();
                for (Room room : rooms.of(user)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("room_id", room.id);
                    item.addProperty("room_name", room.name);
                    item.addProperty("position", room.position);
                    data.add(item);
                }
                JsonObject reply = result(1);
                reply.add("room_data", data);
                request.reply(reply);
            }
        });
        server.on("50/0014", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                List<JsonObject> hosts = hostsOf(homes, rooms, request);
                if (hosts == null) {
                    request.reply(result(0));
                    return;
                }
                JsonArray data = new JsonArray();
                synchronized (homes) {
                    for (JsonObject host : hosts) {
                        data.add(Homes.summary(host));
                    }
                }
                JsonObject reply = result(1);
                reply.add("data", data);
                request.reply(reply);
            }
        });
        server.on("50/0016", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                String user = request.text("user_name");
                Room room = rooms.find(user, request.text("room_id"));
                JsonArray changes = request.body.has("device_data") ? request.body.getAsJsonArray("device_data") : new JsonArray();
                if (room == null || request.text("room_name").trim().isEmpty() || !owns(homes, user, imeis(request.body))) {
                    request.reply(result(0));
                    return;
                }
                synchronized (rooms) {
                    room.name = request.text("room_name");
                    for (JsonElement element : changes) {
                        JsonObject change = element.getAsJsonObject();
                        String imei = change.get("device_imei").getAsString();
                        room.imeis.remove(imei);
                        if ("1".equals(change.get("opr_type").getAsString())) {
                            room.imeis.add(imei);
                        }
                    }
                }
                markBound(homes, rooms, user);
                request.reply(result(1));
            }
        });
        server.on("50/0017", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                List<JsonObject> hosts = hostsOf(homes, rooms, request);
                if (hosts == null) {
                    request.reply(result(0));
                    return;
                }
                JsonArray data = new JsonArray();
                synchronized (homes) {
                    for (JsonObject host : hosts) {
                        data.add(host.deepCopy());
                    }
                }
                JsonObject reply = result(1);
                reply.add("mh3_data", data);
                request.reply(reply);
            }
        });

        server.on("3F/0037", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                String user = request.text("user_name");
                if (state.user(user) == null || request.text("scene_name").isEmpty()) {
                    request.reply(result(0));
                    return;
                }
                JsonObject scene = scenes.add(user, sceneOf(request.body));
                request.reply(saved(homes, user, scene));
            }
        });
        server.on("3F/0040", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                String user = request.text("user_name");
                JsonObject scene = scenes.find(user, request.text("scene_id"), request.text("scene_type"));
                if (scene == null || request.text("scene_name").isEmpty()) {
                    request.reply(result(0));
                    return;
                }
                synchronized (scenes) {
                    for (Map.Entry<String, JsonElement> field : sceneOf(request.body).entrySet()) {
                        scene.add(field.getKey(), field.getValue());
                    }
                }
                request.reply(saved(homes, user, scene));
            }
        });
        server.on("3F/0038", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                String user = request.text("user_name");
                JsonObject scene = scenes.find(user, request.text("scene_id"), request.text("scene_type"));
                if (scene == null) {
                    request.reply(result(0));
                    return;
                }
                scenes.remove(user, request.text("scene_id"));
                request.reply(result(1));
            }
        });
        server.on("3F/0041", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                String user = request.text("user_name");
                if (state.user(user) == null) {
                    request.reply(result(0));
                    return;
                }
                JsonArray list = new JsonArray();
                for (JsonObject scene : scenes.of(user)) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"scene_id", "scene_name", "scene_type", "scene_img"}) {
                        item.add(key, scene.get(key));
                    }
                    list.add(item);
                }
                JsonObject reply = result(1);
                reply.add("scene_list", list);
                request.reply(reply);
            }
        });
        server.on("3F/0042", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                String user = request.text("user_name");
                JsonObject scene = scenes.find(user, request.text("scene_id"), request.text("scene_type"));
                if (scene == null) {
                    request.reply(result(0));
                    return;
                }
                JsonObject data;
                synchronized (scenes) {
                    data = scene.deepCopy();
                }
                for (JsonElement task : data.getAsJsonArray("data_list")) {
                    JsonObject device = task.getAsJsonObject();
                    device.addProperty("device_ret", homes.online(user, device.get("device_imei").getAsString()) != null ? "1" : "0");
                }
                JsonObject reply = result(1);
                reply.add("scene_data", data);
                request.reply(reply);
            }
        });
        server.on("3F/0039", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                String user = request.text("user_name");
                JsonObject scene = scenes.find(user, request.text("scene_id"), request.text("scene_type"));
                if (scene == null) {
                    request.reply(result(0));
                    return;
                }
                List<String> failed = new ArrayList<>();
                synchronized (homes) {
                    for (JsonElement element : scene.getAsJsonArray("data_list")) {
                        JsonObject task = element.getAsJsonObject();
                        JsonObject host = homes.host(user, task.get("device_imei").getAsString());
                        if (homes.online(user, task.get("device_imei").getAsString()) == null || !apply(host, task)) {
                            failed.add(task.get("device_name").getAsString());
                        }
                    }
                }
                request.reply(failures(failed));
            }
        });
    }

    /** The IMEIs in a request's device_data. */
    private static List<String> imeis(JsonObject body) {
        JsonArray data = body.has("device_data") ? body.getAsJsonArray("device_data") : new JsonArray();
        List<String> imeis = new ArrayList<>();
        for (JsonElement element : data) {
            imeis.add(element.getAsJsonObject().get("device_imei").getAsString());
        }
        return imeis;
    }

    private static boolean owns(Homes homes, String user, List<String> imeis) {
        for (String imei : imeis) {
            if (homes.host(user, imei) == null) {
                return false;
            }
        }
        return true;
    }

    /** Sets each host's "isbindroom" from the user's rooms. */
    private static void markBound(Homes homes, Rooms rooms, String user) {
        synchronized (homes) {
            for (JsonObject host : homes.hosts(user)) {
                host.addProperty("isbindroom", rooms.bound(user, host.get("device_imei").getAsString()) ? 1 : 0);
            }
        }
    }

    /** The hosts of the requested room (those the user still has), or null for an unknown room. */
    private static List<JsonObject> hostsOf(Homes homes, Rooms rooms, StandInServer.Request request) {
        String user = request.text("user_name");
        Room room = rooms.find(user, request.text("room_id"));
        if (room == null) {
            return null;
        }
        List<JsonObject> hosts = new ArrayList<>();
        synchronized (rooms) {
            for (String imei : room.imeis) {
                JsonObject host = homes.host(user, imei);
                if (host != null) {
                    hosts.add(host);
                }
            }
        }
        return hosts;
    }

    /** What a scene keeps of an add/edit request. */
    private static JsonObject sceneOf(JsonObject body) {
        JsonObject scene = new JsonObject();
        for (String key : new String[]{"scene_name", "scene_img", "conditionType", "content", "data_list"}) {
            if (body.has(key)) {
                scene.add(key, body.get(key));
            }
        }
        if (!scene.has("data_list") || !scene.get("data_list").isJsonArray()) {
            scene.add("data_list", new JsonArray());
        }
        return scene;
    }

    /** The reply to a saved scene: the hosts it could not be handed to (unknown or offline) fail. */
    private static JsonObject saved(Homes homes, String user, JsonObject scene) {
        List<String> failed = new ArrayList<>();
        for (JsonElement element : scene.getAsJsonArray("data_list")) {
            JsonObject task = element.getAsJsonObject();
            if (homes.online(user, task.get("device_imei").getAsString()) == null) {
                failed.add(task.get("device_name").getAsString());
            }
        }
        return failures(failed);
    }

    private static JsonObject failures(List<String> failed) {
        JsonObject reply = result(failed.isEmpty() ? 1 : 2);
        StringBuilder names = new StringBuilder();
        for (String name : failed) {
            names.append(names.length() == 0 ? "" : ",").append(name);
        }
        reply.addProperty("fail_devs", names.toString());
        return reply;
    }

    /** Applies one scene task to its host; false when the host lacks one of the sub-devices named. */
    private static boolean apply(JsonObject host, JsonObject task) {
        boolean done = true;
        for (String kind : Homes.SINGLE) {
            if (task.has(kind)) {
                if (!host.has(kind)) {
                    done = false;
                    continue;
                }
                JsonObject device = host.getAsJsonObject(kind);
                for (Map.Entry<String, JsonElement> value : task.getAsJsonObject(kind).entrySet()) {
                    device.add(value.getKey(), number(value.getKey(), value.getValue()));
                }
            }
        }
        done &= applyListed(host, task, "light", "light_array", "light_id", "light_id", "power");
        done &= applyListed(host, task, "curtain", "curtain_array", "curtain_id", "curtain_id", "open_prop");
        done &= applyListed(host, task, "many_online", "many_online_array", "sub_device_id", "sub_device_id",
                "power", "target_temp", "run_mode", "wind_speed");
        done &= applyListed(host, task, "wireless", "wireless_switch", "switch_id", "wireless_switch_id", "power");
        return done;
    }

    /** Sets the keys of each task item on the host's item with the same id (and child id for switches). */
    private static boolean applyListed(JsonObject host, JsonObject task, String taskKey, String hostList,
                                       String taskId, String hostId, String... keys) {
        if (!task.has(taskKey)) {
            return true;
        }
        boolean done = true;
        for (JsonElement element : task.getAsJsonArray(taskKey)) {
            JsonObject wanted = element.getAsJsonObject();
            JsonObject item = null;
            for (JsonElement candidate : host.getAsJsonArray(hostList)) {
                JsonObject one = candidate.getAsJsonObject();
                if (one.get(hostId).getAsString().equals(wanted.get(taskId).getAsString())
                        && (!wanted.has("switch_child_id") || wanted.get("switch_child_id").getAsString()
                        .equals(one.get("wireless_switch_child_id").getAsString()))) {
                    item = one;
                }
            }
            if (item == null) {
                done = false;
                continue;
            }
            for (String key : keys) {
                if (wanted.has(key)) {
                    item.add(key, number(key, wanted.get(key)));
                }
            }
        }
        return done;
    }

    /** Temperatures and openings are numbers in Homes; the app may send them as text. */
    private static JsonElement number(String key, JsonElement value) {
        if (("target_temp".equals(key) || "open_prop".equals(key)) && value.isJsonPrimitive()) {
            return new JsonPrimitive(Integer.parseInt(value.getAsString().trim()));
        }
        return value;
    }
}
