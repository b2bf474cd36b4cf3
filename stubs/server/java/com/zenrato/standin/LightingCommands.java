// Part of the server stand-in: the screens of lights (35), curtains (34), the projector screen (39) and
// wireless switches (53): their queries, renames, brightness and colour, groups and timed plans.
package com.zenrato.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import static com.zenrato.standin.StandInServer.result;
import static com.zenrato.standin.StandInServer.text;

/**
 * Queries answer from a known host (online or not). What goes on to the host (renames, brightness,
 * colour, groups, plans) fails on its cmd alone (0) when the user has no such host online; else it is
 * sent (1) and the host's result follows on the result cmd: 0 for unknown devices, groups or plans.
 * Power and opening are ControlCommands' (35/0010, 34/0010, 39/0010, 53/0010).
 */
public class LightingCommands {

    /** Each host's light and curtain groups and timed plans (51/0019 doesn't list them). */
    public static class Store {
        private final Map<String, JsonArray> lists = new HashMap<>();
        private int nextTaskId = 1;

        /** One host's list of a kind: light_group, light_task, curtain_group, curtain_task. */
        public synchronized JsonArray list(String imei, String kind) {
            JsonArray list = lists.get(imei + "/" + kind);
            if (list == null) {
                list = new JsonArray();
                lists.put(imei + "/" + kind, list);
            }
            return list;
        }

        synchronized int nextTaskId() {
            return nextTaskId++;
        }
    }

    /** type, kind, host list, id key, name key, data key, count key, query cmd, rename cmd, its result cmd. */
    private static final String[][] KINDS = {
            {"35", "light", "light_array", "light_id", "light_name", "light_data", "light_num", "0018", "0012", "0013"},
            {"34", "curtain", "curtain_array", "curtain_id", "curtain_name", "curtain_data", "curtain_num", "0016", "0014", "0037"}};

    public static void register(StandInServer server) {
        final Homes homes = server.state().area(Homes.class);
        final Store store = server.state().area(Store.class);
        for (final String[] kind : KINDS) {
            registerKind(server, homes, store, kind);
        }
        // Brightness and colour of single lights (LightOperation, through sendData1).
        for (final String[] value : new String[][]{{"35/0038", "brightness"}, {"35/003A", "colour"}}) {
            server.on(value[0], new StandInServer.Command() {
                @Override
                public void handle(StandInServer.Request request) throws Exception {
                    JsonObject host = reachable(homes, request);
                    if (host == null) {
                        return;
                    }
                    synchronized (homes) {
                        JsonArray lights = named(host, KINDS[0], request.body);
                        if (lights == null || !request.body.has(value[1])) {
                            answer(request, request.nextCmd(), 0);
                            return;
                        }
                        for (JsonElement light : lights) {
                            light.getAsJsonObject().add(value[1], request.body.get(value[1]));
                        }
                    }
                    answer(request, request.nextCmd(), 1);
                }
            });
        }
        server.on("39/0014", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                JsonObject host = homes.host(request.text("user_name"), request.text("device_imei"));
                JsonObject reply;
                synchronized (homes) {
                    if (host == null || !host.has("projector")) {
                        request.reply(result(0));
                        return;
                    }
                    JsonObject projector = host.getAsJsonObject("projector");
                    reply = result(1);
                    reply.addProperty("projector_name", projector.has("projector_name")
                            ? projector.get("projector_name").getAsString() : "");
                    reply.add("open_prop", projector.get("open_prop"));
                }
                request.reply(reply);
            }
        });
        server.on("39/0012", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                JsonObject host = reachable(homes, request);
                if (host == null) {
                    return;
                }
                synchronized (homes) {
                    if (!host.has("projector") || request.text("projector_name").isEmpty()) {
                        answer(request, request.nextCmd(), 0);
                        return;
                    }
                    host.getAsJsonObject("projector").addProperty("projector_name", request.text("projector_name"));
                }
                answer(request, request.nextCmd(), 1);
            }
        });
        server.on("53/0012", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                JsonObject host = homes.host(request.text("user_name"), request.text("device_imei"));
                if (host == null) {
                    request.reply(result(0));
                    return;
                }
                JsonArray data = new JsonArray();
                synchronized (homes) {
                    for (JsonElement element : host.getAsJsonArray("wireless_switch")) {
                        JsonObject item = element.getAsJsonObject();
                        JsonObject entry = new JsonObject();
                        entry.add("on_line", item.get("on_line"));
                        entry.add("switch_id", item.get("wireless_switch_id"));
                        entry.add("switch_name", item.get("wireless_switch_name"));
                        entry.add("switch_child_id", item.get("wireless_switch_child_id"));
                        entry.add("power", item.get("power"));
                        data.add(entry);
                    }
                }
                JsonObject reply = result(1);
                reply.add("switch_data", data);
                request.reply(reply);
            }
        });
        server.on("53/0013", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                JsonObject host = reachable(homes, request);
                if (host == null) {
                    return;
                }
                synchronized (homes) {
                    JsonArray data = request.body.has("switch_data") ? request.body.getAsJsonArray("switch_data") : new JsonArray();
                    JsonObject[] targets = new JsonObject[data.size()];
                    boolean valid = data.size() > 0;
                    for (int i = 0; valid && i < data.size(); i++) {
                        JsonObject wanted = data.get(i).getAsJsonObject();
                        for (JsonElement element : host.getAsJsonArray("wireless_switch")) {
                            JsonObject item = element.getAsJsonObject();
                            if (text(item, "wireless_switch_id").equals(text(wanted, "switch_id"))
                                    && text(item, "wireless_switch_child_id").equals(text(wanted, "switch_child_id"))) {
                                targets[i] = item;
                            }
                        }
                        valid = targets[i] != null && !text(wanted, "switch_name").isEmpty();
                    }
                    if (!valid) {
                        answer(request, request.nextCmd(), 0);
                        return;
                    }
                    for (int i = 0; i < data.size(); i++) {
                        targets[i].addProperty("wireless_switch_name", text(data.get(i).getAsJsonObject(), "switch_name"));
                    }
                }
                answer(request, request.nextCmd(), 1);
            }
        });
    }

    private static void registerKind(StandInServer server, final Homes homes, final Store store, final String[] kind) {
        final String type = kind[0];
        server.on(type + "/" + kind[7], new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                JsonObject host = homes.host(request.text("user_name"), request.text("device_imei"));
                if (host == null) {
                    request.reply(result(0));
                    return;
                }
                JsonObject reply = result(1);
                synchronized (homes) {
                    reply.add(kind[5], host.getAsJsonArray(kind[2]).deepCopy());
                }
                request.reply(reply);
            }
        });
        server.on(type + "/" + kind[8], new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                JsonObject host = reachable(homes, request);
                if (host == null) {
                    return;
                }
                synchronized (homes) {
                    JsonArray items = named(host, kind, request.body);
                    JsonArray data = request.body.has(kind[5]) ? request.body.getAsJsonArray(kind[5]) : null;
                    for (int i = 0; items != null && i < items.size(); i++) {
                        if (text(data.get(i).getAsJsonObject(), kind[4]).isEmpty()) {
                            items = null;
                        }
                    }
                    if (items == null) {
                        answer(request, kind[9], 0);
                        return;
                    }
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).getAsJsonObject().add(kind[4], data.get(i).getAsJsonObject().get(kind[4]));
                    }
                }
                answer(request, kind[9], 1);
            }
        });
        // Groups, named by group_name: 0030 add, 0034 edit (new members), 0032 delete, 0036 list.
        server.on(type + "/0036", stored(homes, store, kind[1] + "_group", "group_data"));
        server.on(type + "/0030", groupChange(homes, store, kind, true, false));
        server.on(type + "/0034", groupChange(homes, store, kind, false, false));
        server.on(type + "/0032", groupChange(homes, store, kind, false, true));
        // Timed plans, named by task_id: 0020 add (the stand-in numbers it), 0024 edit, 0022 delete, 0026 list.
        server.on(type + "/0026", stored(homes, store, kind[1] + "_task", "task_data"));
        server.on(type + "/0020", taskChange(homes, store, kind, true, false));
        server.on(type + "/0024", taskChange(homes, store, kind, false, false));
        server.on(type + "/0022", taskChange(homes, store, kind, false, true));
    }

    /** A known host's stored list (online or not), under dataKey. */
    private static StandInServer.Command stored(final Homes homes, final Store store, final String list,
                                                final String dataKey) {
        return new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                if (homes.host(request.text("user_name"), request.text("device_imei")) == null) {
                    request.reply(result(0));
                    return;
                }
                JsonObject reply = result(1);
                reply.add(dataKey, store.list(request.text("device_imei"), list).deepCopy());
                request.reply(reply);
            }
        };
    }

    private static StandInServer.Command groupChange(final Homes homes, final Store store, final String[] kind,
                                                     final boolean add, final boolean delete) {
        return new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                JsonObject host = reachable(homes, request);
                if (host == null) {
                    return;
                }
                JsonArray groups = store.list(request.text("device_imei"), kind[1] + "_group");
                JsonArray data = request.body.has("group_data") ? request.body.getAsJsonArray("group_data") : new JsonArray();
                synchronized (homes) {
                    boolean valid = data.size() > 0;
                    for (int i = 0; valid && i < data.size(); i++) {
                        JsonObject group = data.get(i).getAsJsonObject();
                        JsonObject old = Homes.find(groups, "group_name", text(group, "group_name"));
                        valid = !text(group, "group_name").isEmpty() && (add == (old == null))
                                && (delete || named(host, kind, group) != null);
                    }
                    if (!valid) {
                        answer(request, request.nextCmd(), 0);
                        return;
                    }
                    for (JsonElement element : data) {
                        JsonObject group = element.getAsJsonObject();
                        JsonObject old = Homes.find(groups, "group_name", text(group, "group_name"));
                        if (old != null) {
                            groups.remove(old);
                        }
                        if (!delete) {
                            JsonObject kept = new JsonObject();
                            kept.add("group_name", group.get("group_name"));
                            kept.add(kind[5], group.get(kind[5]));
                            groups.add(kept);
                        }
                    }
                }
                answer(request, request.nextCmd(), 1);
            }
        };
    }

    private static StandInServer.Command taskChange(final Homes homes, final Store store, final String[] kind,
                                                    final boolean add, final boolean delete) {
        return new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                JsonObject host = reachable(homes, request);
                if (host == null) {
                    return;
                }
                JsonArray tasks = store.list(request.text("device_imei"), kind[1] + "_task");
                JsonArray data = request.body.has("task_data") ? request.body.getAsJsonArray("task_data") : new JsonArray();
                synchronized (homes) {
                    boolean valid = data.size() > 0;
                    for (int i = 0; valid && i < data.size(); i++) {
                        JsonObject task = data.get(i).getAsJsonObject();
                        valid = (add || Homes.find(tasks, "task_id", text(task, "task_id")) != null)
                                && (delete || (!text(task, "task_name").isEmpty() && !text(task, "task_time").isEmpty()
                                && named(host, kind, task) != null && task.getAsJsonArray(kind[5]).size() > 0));
                    }
                    if (!valid) {
                        answer(request, request.nextCmd(), 0);
                        return;
                    }
                    for (JsonElement element : data) {
                        JsonObject task = element.getAsJsonObject();
                        JsonObject old = Homes.find(tasks, "task_id", text(task, "task_id"));
                        if (delete) {
                            tasks.remove(old);
                            continue;
                        }
                        JsonObject kept = task.deepCopy();
                        if (add) {
                            kept.addProperty("task_id", store.nextTaskId());
                            tasks.add(kept);
                        } else {
                            tasks.set(indexOf(tasks, old), kept);
                        }
                    }
                }
                answer(request, request.nextCmd(), 1);
            }
        };
    }

    /** The host's items named by id in body's data array (in its order), or null when one is unknown. */
    private static JsonArray named(JsonObject host, String[] kind, JsonObject body) {
        if (!body.has(kind[5]) || !body.get(kind[5]).isJsonArray()) {
            return null;
        }
        JsonArray items = new JsonArray();
        for (JsonElement element : body.getAsJsonArray(kind[5])) {
            JsonObject item = Homes.find(host, kind[2], kind[3], text(element.getAsJsonObject(), kind[3]));
            if (item == null) {
                return null;
            }
            items.add(item);
        }
        return items;
    }

    private static int indexOf(JsonArray list, JsonObject item) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == item) {
                return i;
            }
        }
        return -1;
    }

    /** The user's host when it is online; else the request is answered 0 (not sent) and null given. */
    private static JsonObject reachable(Homes homes, StandInServer.Request request) throws IOException {
        JsonObject host = homes.online(request.text("user_name"), request.text("device_imei"));
        if (host == null) {
            request.reply(result(0));
        }
        return host;
    }

    /** Sent (1 on the request's cmd), then the device's result on its cmd. */
    private static void answer(StandInServer.Request request, String resultCmd, int code) throws IOException {
        request.reply(result(1));
        request.reply(resultCmd, result(code));
    }
}
