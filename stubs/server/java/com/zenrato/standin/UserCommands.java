// Part of the server stand-in: the personal centre (FAQ, avatar upload) and the prepaid billing (type 52).
package com.zenrato.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.zenrato.standin.StandInServer.result;

/**
 * 3F/0018 FAQ list; HTTP POST /server/userModifyHead (multipart user_name + file) stores the avatar,
 * serves it back and keeps it as the user's head_path; 52/0010 billing account, 0011 new (unpaid)
 * WeChat order, 0013 an order's state. An order is paid only through {@link Billing#markPaid}.
 */
public class UserCommands {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The FAQ list the server keeps, in order. */
    public static class Faqs {
        public final List<String[]> entries = new ArrayList<>();

        public synchronized void add(String problem, String solution) {
            entries.add(new String[]{problem, solution});
        }
    }

    /** Prepaid billing: each user's owner account (opened by the property office) and the orders. */
    public static class Billing {

        public static class Account {
            public final String ownId;
            public final String name;
            public final String phone;
            public final String address;
            public final String customId;
            public BigDecimal balance;

            Account(String ownId, String name, String phone, String address, String customId, BigDecimal balance) {
                this.ownId = ownId;
                this.name = name;
                this.phone = phone;
                this.address = address;
                this.customId = customId;
                this.balance = balance;
            }
        }

        public static class Order {
            public final String outTradeNo;
            public final String user;
            public final BigDecimal money;
            public final String prepayId;
            public boolean paid;

            Order(String outTradeNo, String user, BigDecimal money, String prepayId) {
                this.outTradeNo = outTradeNo;
                this.user = user;
                this.money = money;
                this.prepayId = prepayId;
            }
        }

        /** The merchant the orders are made for. */
        public String appId = "YOUR_WECHAT_APP_ID";
        public String partnerId = "MCH_ID_PLACEHOLDER";
        private final String apiKey = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());

        public final Map<String, Account> accounts = new LinkedHashMap<>();
        public final Map<String, Order> orders = new LinkedHashMap<>();
        private int serial;

        /** Opens mobile charging for the user's phone. */
        public synchronized Account open(String user, String ownId, String name, String phone, String address,
                                         String customId, String balance) {
            Account account = new Account(ownId, name, phone, address, customId, new BigDecimal(balance));
            accounts.put(user, account);
            return account;
        }

        synchronized Order newOrder(String user, BigDecimal money) {
            String outTradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                    + String.format("%05d", ++serial);
            Order order = new Order(outTradeNo, user, money, "wx" + Long.toHexString(RANDOM.nextLong()));
            orders.put(outTradeNo, order);
            return order;
        }

        /** The payment of this order was made: the owner's balance grows by its amount. */
        public synchronized boolean markPaid(String outTradeNo) {
            Order order = orders.get(outTradeNo);
            if (order == null || order.paid) {
                return false;
            }
            order.paid = true;
            Account account = accounts.get(order.user);
            account.balance = account.balance.add(order.money);
            return true;
        }

        /** The app-side pay sign: MD5 of the sorted fields and the merchant key, upper case. */
        String sign(Map<String, String> fields) {
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> field : new TreeMap<>(fields).entrySet()) {
                text.append(field.getKey()).append('=').append(field.getValue()).append('&');
            }
            text.append("key=").append(apiKey);
            try {
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                    hex.append(String.format("%02X", b & 0xFF));
                }
                return hex.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void register(final StandInServer server) {
        final State state = server.state();
        final Faqs faqs = state.area(Faqs.class);
        final Billing billing = state.area(Billing.class);

        server.on("3F/0018", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                if (state.user(request.text("user_name")) == null) {
                    request.reply(result(0));
                    return;
                }
                JsonArray data = new JsonArray();
                synchronized (faqs) {
                    for (String[] entry : faqs.entries) {
                        JsonObject faq = new JsonObject();
                        faq.addProperty("problem", entry[0]);
                        faq.addProperty("solution", entry[1]);
                        data.add(faq);
                    }
                }
                JsonObject reply = result(1);
                reply.add("data", data);
                request.reply(reply);
            }
        });

        server.http().on("/server/userModifyHead", new HttpStandIn.Route() {
            private int count;

            @Override
            public byte[] handle(String method, String path, String query, byte[] body, Map<String, String> headers) throws IOException {
                Map<String, byte[]> fields = multipart(body, headers.get("content-type"));
                State.User user = fields.containsKey("user_name")
                        ? state.user(new String(fields.get("user_name"), StandardCharsets.UTF_8).trim()) : null;
                JsonObject reply;
                if (!"POST".equals(method) || user == null || fields.get("file") == null || fields.get("file").length == 0) {
                    reply = result(0);
                } else {
                    String imagePath;
                    synchronized (this) {
                        imagePath = "/server/head/" + user.phone + "_" + (++count) + ".jpg";
                    }
                    server.http().serve(imagePath, fields.get("file"));
                    user.headPath = "http://" + headers.get("host") + imagePath;
                    reply = result(1);
                    reply.addProperty("head_path", user.headPath);
                }
                return reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        });

        server.on("52/0010", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                String user = request.text("user_name");
                if (state.user(user) == null) {
                    request.reply(result(0));
                    return;
                }
                JsonObject reply = result(1);
                synchronized (billing) {
                    Billing.Account account = billing.accounts.get(user);
                    reply.addProperty("app_charge", account == null ? "0" : "1");
                    if (account != null) {
                        JsonObject owner = new JsonObject();
                        owner.addProperty("own_id", account.ownId);
                        owner.addProperty("own_name", account.name);
                        owner.addProperty("own_phone", account.phone);
                        owner.addProperty("own_address", account.address);
                        owner.addProperty("own_balance", account.balance.toPlainString());
                        owner.addProperty("custom_id", account.customId);
                        reply.add("owner", owner);
                    }
                }
                request.reply(reply);
            }
        });

        server.on("52/0011", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                String user = request.text("user_name");
                BigDecimal money;
                try {
                    money = new BigDecimal(request.text("money"));
                } catch (NumberFormatException e) {
                    money = BigDecimal.ZERO;
                }
                Billing.Order order;
                synchronized (billing) {
                    Billing.Account account = billing.accounts.get(user);
                    if (state.user(user) == null || account == null || money.signum() <= 0
                            || !account.ownId.equals(request.text("own_id"))
                            || !account.customId.equals(request.text("custom_id"))) {
                        request.reply(result(0));
                        return;
                    }
                    order = billing.newOrder(user, money);
                }
                Map<String, String> pay = new LinkedHashMap<>();
                pay.put("appid", billing.appId);
                pay.put("partnerid", billing.partnerId);
                pay.put("prepayid", order.prepayId);
                pay.put("package", "Sign=WXPay");
                pay.put("noncestr", Long.toHexString(RANDOM.nextLong()));
                pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                JsonObject wxRes = new JsonObject();
                for (Map.Entry<String, String> field : pay.entrySet()) {
                    wxRes.addProperty(field.getKey(), field.getValue());
                }
                wxRes.addProperty("sign", billing.sign(pay));
                wxRes.addProperty("out_trade_no", order.outTradeNo);
                wxRes.addProperty("code", "SUCCESS");
                wxRes.addProperty("msg", "OK");
                JsonObject reply = result(1);
                reply.add("wx_res", wxRes);
                request.reply(reply);
            }
        });

        server.on("52/0013", new StandInServer.Command() {
            @Override
            public void handle(StandInServer.Request request) throws Exception {
                Billing.Order order;
                synchronized (billing) {
                    order = billing.orders.get(request.text("out_trade_no"));
                    if (order == null || !order.user.equals(request.text("user_name"))) {
                        request.reply(result(0));
                        return;
                    }
                }
                JsonObject wxRes = new JsonObject();
                wxRes.addProperty("code", order.paid ? "SUCCESS" : "NOTPAY");
                wxRes.addProperty("msg", order.paid ? "支付成功" : "订单未支付");
                JsonObject reply = result(1);
                reply.add("wx_res", wxRes);
                request.reply(reply);
            }
        });
    }

    /** The fields of a multipart/form-data body by name (files as their bytes). */
    static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> fields = new LinkedHashMap<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return fields;
        }
        String boundary = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, headerEnd));
            if (!name.find()) {
                continue;
            }
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            fields.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return fields;
    }
}
