// Part of the server stand-in: the Ezviz camera account that the server keeps for each user (type 51).
package com.zenrato.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static com.zenrato.standin.StandInServer.result;

/**
 * 51/0023 access token, 0022 camera list, 0020 bind (serial + 6-character verification code),
 * 0021 unbind. Cameras that exist are added with {@link Cameras#manufacture}.
 */
public class CameraCommands {

    public static class Cameras {
        /** Verification code of every camera that exists, by serial. */
        public final Map<String, String> codes = new LinkedHashMap<>();
        public final Map<String, String> owner = new LinkedHashMap<>();
        public final Map<String, String> tokens = new LinkedHashMap<>();

        public synchronized void manufacture(String serial, String verificationCode) {
            codes.put(serial, verificationCode);
        }
    }

    public static void register(StandInServer server) {
        final Cameras cameras = server.state().area(Cameras.class);
        server.on("51/0023", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                String token;
                synchronized (cameras) {
                    token = cameras.tokens.get(request.text("user_name"));
                    if (token == null) {
                        token = UUID.randomUUID().toString().replace("-", "");
                        cameras.tokens.put(request.text("user_name"), token);
                    }
                }
                JsonObject reply = result(1);
                reply.addProperty("accees_token", token);
                request.reply(reply);
            }
        });
        server.on("51/0022", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                String user = request.text("user_name");
                JsonArray data = new JsonArray();
                synchronized (cameras) {
                    if (!request.text("access_token").equals(cameras.tokens.get(user))) {
                        request.reply(result(-2));
                        return;
                    }
                    for (Map.Entry<String, String> entry : cameras.owner.entrySet()) {
                        if (entry.getValue().equals(user)) {
                            JsonObject camera = new JsonObject();
                            camera.addProperty("deviceSerial", entry.getKey());
                            data.add(camera);
                        }
                    }
                }
                JsonObject reply = result(1);
                reply.add("data", data);
                request.reply(reply);
            }
        });
        server.on("51/0020", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                String user = request.text("user_name");
                String serial = request.text("device_serial");
                synchronized (cameras) {
                    if (!request.text("access_token").equals(cameras.tokens.get(user))) {
                        request.reply(result(-3));
                    } else if (!request.text("validate_code").equals(cameras.codes.get(serial))) {
                        request.reply(result(0));
                    } else if (cameras.owner.containsKey(serial)) {
                        request.reply(result(-2));
                    } else {
                        cameras.owner.put(serial, user);
                        request.reply(result(1));
                    }
                }
            }
        });
        server.on("51/0021", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                String user = request.text("user_name");
                synchronized (cameras) {
                    if (!request.text("access_token").equals(cameras.tokens.get(user))) {
                        request.reply(result(-3));
                    } else if (!user.equals(cameras.owner.get(request.text("device_serial")))) {
                        request.reply(result(-2));
                    } else {
                        cameras.owner.remove(request.text("device_serial"));
                        request.reply(result(1));
                    }
                }
            }
        });
    }
}
