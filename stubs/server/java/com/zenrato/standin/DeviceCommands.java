// Part of the server stand-in: the device list (3F/0026) and one host's sub-devices (51/0019).
package com.zenrato.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.zenrato.standin.StandInServer.result;

public class DeviceCommands {

    public static void register(StandInServer server) {
        final Homes homes = server.state().area(Homes.class);
        server.on("3F/0026", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                JsonArray data = new JsonArray();
                for (JsonObject host : homes.hosts(request.text("user_name"))) {
                    data.add(Homes.summary(host));
                }
                JsonObject reply = result(1);
                reply.add("data", data);
                request.reply(reply);
            }
        });
        server.on("51/0019", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                JsonObject host = homes.host(request.text("user_name"), request.text("device_imei"));
                if (host == null) {
                    request.reply(result(-2));
                    return;
                }
                JsonArray data = new JsonArray();
                data.add(host);
                JsonObject reply = result(1);
                reply.add("mh3_data", data);
                request.reply(reply);
            }
        });
    }
}
