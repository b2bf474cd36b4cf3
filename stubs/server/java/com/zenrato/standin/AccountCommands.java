// Part of the server stand-in: the account commands (type 3F) and the heartbeat.
package com.zenrato.standin;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

import static com.zenrato.standin.StandInServer.result;

/**
 * 3F/0013 heartbeat, 0045 verification code (the stand-in plays the SMS sender and replies with the
 * code), 0010 register, 0011 login, 0015 new password, 0014 nickname.
 */
public class AccountCommands {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(final StandInServer server) {
        final State state = server.state();
        server.on("3F/0013", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                request.reply(result(1));
            }
        });
        server.on("3F/0045", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                boolean registered = state.user(request.text("user_name")) != null;
                if ("1".equals(request.text("type")) && registered) {
                    request.reply(result(-2));
                } else if ("2".equals(request.text("type")) && !registered) {
                    request.reply(result(-3));
                } else {
                    String code = String.format("%06d", RANDOM.nextInt(1000000));
                    state.smsCodes.put(request.text("user_name"), code);
                    JsonObject reply = result(1);
                    reply.addProperty("code", code);
                    request.reply(reply);
                }
            }
        });
        server.on("3F/0010", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                String phone = request.text("user_name");
                if (state.user(phone) != null) {
                    request.reply(result(-2));
                    return;
                }
                state.addUser(phone, request.text("user_password"));
                JsonObject reply = result(1);
                reply.addProperty("user_id", phone);
                request.reply(reply);
            }
        });
        server.on("3F/0011", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                State.User user = state.user(request.text("user_name"));
                if (user == null) {
                    request.reply(result(-2));
                } else if (!user.passwordMd5.equalsIgnoreCase(request.text("user_password"))) {
                    request.reply(result(0));
                } else {
                    JsonObject reply = result(1);
                    reply.addProperty("nick_name", user.nickName);
                    reply.addProperty("head_path", user.headPath);
                    request.reply(reply);
                }
            }
        });
        server.on("3F/0015", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                State.User user = state.user(request.text("user_name"));
                if (user == null) {
                    request.reply(result(-2));
                    return;
                }
                user.passwordMd5 = request.text("new_password");
                request.reply(result(1));
            }
        });
        server.on("3F/0014", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                State.User user = state.user(request.text("user_name"));
                if (user == null) {
                    request.reply(result(-2));
                    return;
                }
                user.nickName = request.text("nick_name");
                request.reply(result(1));
            }
        });
    }
}
