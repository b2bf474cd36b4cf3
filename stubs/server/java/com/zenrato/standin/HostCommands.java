// Part of the server stand-in: binding MH3 hosts to a user and the host's own settings (type 3F).
package com.zenrato.standin;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.zenrato.standin.StandInServer.result;

/**
 * 3F/0020 bind (answered on 0020, then 0021 with the host's verdict), 0022 unbind, 0024 rename,
 * 0027 auto-update (0027/0028), 0029 sleep time (0029/002A). Hosts that exist but nobody has bound
 * are added with {@link Factory#manufacture}; a bound host is one of the user's hosts in Homes.
 */
public class HostCommands {

    /** Default host name on binding. */
    public static final String NEW_HOST_NAME = "MH3主机";

    /** Every host that exists, by IMEI, with its device password. */
    public static class Factory {
        public final Map<String, String> passwords = new LinkedHashMap<>();

        public synchronized void manufacture(String imei, String password) {
            passwords.put(imei, password);
        }

        synchronized String password(String imei) {
            return passwords.get(imei);
        }
    }

    public static void register(StandInServer server) {
        final State state = server.state();
        final Homes homes = state.area(Homes.class);
        final Factory factory = state.area(Factory.class);
        server.on("3F/0020", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                String user = request.text("user_name");
                String imei = request.text("device_imei");
                String password = factory.password(imei);
                String owner = homes.ownerOf(imei);
                if (owner != null && !owner.equals(user)) {
                    request.reply(result(-4));
                    return;
                }
                if (state.user(user) == null || (password == null && owner == null)) {
                    request.reply(result(-3));
                    return;
                }
                request.reply(result(1));
                // The host checks the password (mode "1") or confirms itself (mode "0").
                if ("1".equals(request.text("verification_mode")) && !request.text("device_password").equals(password)) {
                    request.reply("0021", result(0));
                    return;
                }
                if (owner == null) {
                    homes.addHost(user, imei, NEW_HOST_NAME);
                }
                request.reply("0021", result(1));
            }
        });
        server.on("3F/0022", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                JsonObject removed = homes.removeHost(request.text("user_name"), request.text("device_imei"));
                request.reply(result(removed == null ? 0 : 1));
            }
        });
        server.on("3F/0024", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                JsonObject host = homes.host(request.text("user_name"), request.text("device_imei"));
                if (host == null) {
                    request.reply(result(-2));
                    return;
                }
                synchronized (homes) {
                    host.addProperty("device_name", request.text("device_name"));
                }
                request.reply(result(1));
            }
        });
        server.on("3F/0027", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                JsonObject host = homes.host(request.text("user_name"), request.text("device_imei"));
                String value = request.text("auto_update");
                if (host == null || !("0".equals(value) || "1".equals(value))) {
                    request.reply(result(0));
                    return;
                }
                request.reply(result(1));
                synchronized (homes) {
                    host.addProperty("auto_update", value);
                }
                request.reply(request.nextCmd(), result(1));
            }
        });
        server.on("3F/0029", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                JsonObject host = homes.host(request.text("user_name"), request.text("device_imei"));
                String value = request.text("sleep_time");
                if (host == null || !value.matches("\\d{1,3}")) {
                    request.reply(result(0));
                    return;
                }
                request.reply(result(1));
                synchronized (homes) {
                    host.addProperty("sleep_time", Integer.parseInt(value));
                }
                request.reply(request.nextCmd(), result(1));
            }
        });
    }
}
