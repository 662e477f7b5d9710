/*
 * The replacement backend's Mine-tab part (see BackendServer): the user's profile (user.info.get,
 * user.info.update with the avatar served under /avatar/), orders (user.orders.get, order.cancel,
 * order.paybymobile and the payment platform's notify URL /pay/notify, order.comment.submit),
 * prizes (user.prizes.get), notifications (notifications.get, notifications.delete) and
 * user.message.feedback (from anyone), computed from the "users", "orders", "prizes", "messages", "products"
 * and "shops" tables of the data; comments go to the "comments" table, feedback to "feedback".
 * Order status: 0 unused (UNUSE), 1 unpaid (UPAY), 2 to comment (UCOM), 3 other (OTHER), the tab
 * order of the client's order screen; an order's own "price" and "time" (of a purchase) are used
 * where it has them. Prize status: 0 unused, 1 used, 2 given away, 3 expired.
 */
package com.brasatix.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class UserMethods {

    static final String[] ORDER_STATUS = {"UNUSE", "UPAY", "UCOM", "OTHER"};

    private UserMethods() {
    }

    static void register(BackendServer server) {
        JSONObject data = server.data;
        Map<String, byte[]> avatars = new HashMap<>();

        server.route("/avatar/", exchange -> {
            byte[] image = avatars.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(image == null ? 404 : 200, image == null ? -1 : image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image == null ? new byte[0] : image);
            }
        });

        server.route("/pay/notify", exchange -> {
            Map<String, String> form = BackendServer.parseForm(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            boolean paid = false;
            synchronized (data) {
                try {
                    JSONObject order = BackendMethods.find(data, "orders", "id", form.get("orderno"));
                    if (order != null && order.getInt("status") == 1 && order.has("signmsg")
                            && order.getString("signmsg").equals(form.get("signmsg"))) {
                        order.put("status", 0).put("read", false);
                        paid = true;
                    }
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            }
            exchange.sendResponseHeaders(paid ? 200 : 400, -1);
            exchange.close();
        });

        server.on("user.info.get", (params, user) -> {
            JSONObject me = BackendMethods.needUser(user);
            return new JSONObject().put("nickname", me.getString("nickname"))
                    .put("head_url", me.getString("head_url"))
                    .put("available_prizes_count", rows(data, "prizes", me, "status", 0).size())
                    .put("unread_notifications_count", BackendMethods.count(data, "messages", me, "read", false))
                    .put("mobean", me.optString("mobean", "0"))
                    .put("myorders", String.valueOf(rows(data, "orders", me, null, 0).size()));
        });

        server.on("user.info.update", (params, user) -> {
            JSONObject me = BackendMethods.needUser(user);
            JSONObject other = BackendMethods.find(data, "users", "nickname", params.get("nickname"));
            if (other != null && other != me) {
                return new JSONObject().put("result", 241);
            }
            me.put("nickname", params.get("nickname"));
            byte[] image = server.files.get("img");
            if (image != null) {
                String path = "/avatar/" + me.getInt("id") + "-" + (avatars.size() + 1) + ".jpg";
                avatars.put(path, image);
                me.put("head_url", "{base}" + path);
            }
            return new JSONObject().put("head_url", me.getString("head_url"));
        });

        server.on("user.orders.get", (params, user) -> {
            JSONObject me = BackendMethods.needUser(user);
            List<JSONObject> page = page(rows(data, "orders", me, "status",
                    Arrays.asList(ORDER_STATUS).indexOf(params.get("status"))), params);
            JSONArray items = new JSONArray();
            for (JSONObject order : page) {
                order.put("read", true);
                JSONObject item = orderItem(data, order);
                if (order.getInt("status") == 1) {
                    item = new JSONObject().put("order_id", item.get("order_id")).put("time", order.optString("time", item.getString("time")))
                            .put("total", item.get("total"))
                            .put("orders", new JSONObject().put("order", new JSONArray().put(item)));
                }
                items.put(item);
            }
            return "UPAY".equals(params.get("status")) ? BackendMethods.wrap("mainorders", "mainorder", items)
                    : BackendMethods.wrap("orders", "order", items);
        });

        server.on("order.cancel", (params, user) -> {
            JSONObject order = ownOrder(data, BackendMethods.needUser(user), params.get("order_id"), 1);
            if (order == null) {
                return new JSONObject().put("result", 404);
            }
            JSONArray orders = data.getJSONArray("orders");
            for (int i = 0; i < orders.length(); i++) {
                if (orders.get(i) == order) {
                    orders.remove(i);
                    break;
                }
            }
            return new JSONObject();
        });

        server.on("order.paybymobile", (params, user) -> {
            JSONObject order = ownOrder(data, BackendMethods.needUser(user), params.get("order_id"), 1);
            if (order == null) {
                return new JSONObject().put("result", 404);
            }
            JSONObject payment = data.getJSONObject("payment");
            JSONObject product = BackendMethods.find(data, "products", "product_id", order.get("product_id"));
            JSONObject answer = new JSONObject().put("apiname", payment.getString("apiname"))
                    .put("apiversion", payment.getString("apiversion"))
                    .put("platformid", payment.getString("platformid"))
                    .put("merchno", payment.getString("merchno"))
                    .put("orderno", String.valueOf(order.get("id")))
                    .put("tradedate", format("yyyyMMddHHmmss", new Date()))
                    .put("amt", total(product, order))
                    .put("merchurl", "{base}/pay/notify")
                    .put("merchparam", "user_id=" + order.get("user_id"))
                    .put("tradesummary", product.getString("title") + " x" + order.getInt("number"));
            StringBuilder signed = new StringBuilder();
            for (String key : new String[] {"apiname", "platformid", "merchno", "orderno", "tradedate", "amt"}) {
                signed.append(answer.getString(key)).append('|');
            }
            String sign = sha1(signed.append(payment.getString("key")).toString());
            order.put("signmsg", sign);
            return answer.put("signmsg", sign);
        });

        server.on("order.comment.submit", (params, user) -> {
            JSONObject me = BackendMethods.needUser(user);
            JSONObject order = ownOrder(data, me, params.get("order_id"), 2);
            if (order == null) {
                return new JSONObject().put("result", 404);
            }
            JSONArray comments = data.getJSONArray("comments");
            JSONObject product = BackendMethods.find(data, "products", "product_id", order.get("product_id"));
            comments.put(new JSONObject().put("id", nextId(comments)).put("user_id", me.getInt("id"))
                    .put("product_id", order.get("product_id")).put("shop_id", product.get("shop_id"))
                    .put("order_id", order.get("id")).put("content", params.get("comment"))
                    .put("grade", Integer.parseInt(params.get("grade")))
                    .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
            order.put("status", 3).put("commented", true);
            return new JSONObject();
        });

        server.on("user.prizes.get", (params, user) -> {
            JSONObject me = BackendMethods.needUser(user);
            JSONArray items = new JSONArray();
            for (JSONObject prize : page(rows(data, "prizes", me, "status", Integer.parseInt(params.get("status"))), params)) {
                prize.put("read", true);
                JSONObject product = BackendMethods.find(data, "products", "product_id", prize.get("product_id"));
                JSONObject shop = BackendMethods.find(data, "shops", "merchant_id", product.get("shop_id"));
                items.put(new JSONObject().put("join_id", String.valueOf(prize.get("id")))
                        .put("title", product.getString("title")).put("content", shop.getString("shop_name"))
                        .put("status", prize.getInt("status")).put("activity_id", String.valueOf(product.get("product_id")))
                        .put("is_gift", 0).put("is_always", prize.optString("is_always", "1")).put("expired", prize.optBoolean("expired") ? "1" : "0")
                        .put("overdue", validity(product)).put("timestamp", product.getString("timestamp")));
            }
            return BackendMethods.wrap("prizes", "userprize", items);
        });

        server.on("notifications.get", (params, user) -> {
            JSONObject me = BackendMethods.needUser(user);
            List<JSONObject> messages = rows(data, "messages", me, null, 0);
            messages.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
            JSONArray items = new JSONArray();
            for (JSONObject message : page(messages, params)) {
                message.put("read", true);
                items.put(new JSONObject().put("id", String.valueOf(message.get("id")))
                        .put("content", message.getString("content"))
                        .put("time", parse("yyyy-MM-dd HH:mm", message.getString("time")).getTime() / 1000));
            }
            return BackendMethods.wrap("messages", "message", items);
        });

        server.on("notifications.delete", (params, user) -> {
            JSONObject me = BackendMethods.needUser(user);
            List<String> ids = Arrays.asList(params.get("ids").split(","));
            JSONArray messages = data.getJSONArray("messages");
            for (int i = messages.length() - 1; i >= 0; i--) {
                JSONObject message = messages.getJSONObject(i);
                if (message.getInt("user_id") == me.getInt("id") && ids.contains(String.valueOf(message.get("id")))) {
                    messages.remove(i);
                }
            }
            return new JSONObject();
        });

        server.on("user.message.feedback", (params, user) -> {
            if (!data.has("feedback")) {
                data.put("feedback", new JSONArray());
            }
            JSONArray feedback = data.getJSONArray("feedback");
            // feedback is taken from anyone; a logged-out user's has no user_id
            feedback.put(new JSONObject().put("id", nextId(feedback)).put("user_id", user == null ? null : user.get("id"))
                    .put("type", params.get("type")).put("content", params.get("content"))
                    .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
            return new JSONObject();
        });
    }

    /** The user's rows of a table, newest (highest id) first; all of them when field is null. */
    static List<JSONObject> rows(JSONObject data, String table, JSONObject user, String field, int value)
            throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = data.getJSONArray(table);
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject row = all.getJSONObject(i);
            if (row.getInt("user_id") == user.getInt("id") && (field == null || row.getInt(field) == value)) {
                found.add(row);
            }
        }
        return found;
    }

    /** The page_num'th (from 1) page of page_size rows. */
    static List<JSONObject> page(List<JSONObject> rows, Map<String, String> params) {
        int size = Integer.parseInt(params.get("page_size"));
        int from = Math.min(rows.size(), (Integer.parseInt(params.getOrDefault("page_num", "1")) - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    static JSONObject ownOrder(JSONObject data, JSONObject user, String id, int status) throws JSONException {
        JSONObject order = BackendMethods.find(data, "orders", "id", id);
        return order != null && order.getInt("user_id") == user.getInt("id") && order.getInt("status") == status
                ? order : null;
    }

    /** An order as the list rows read it, with its product's and shop's details. */
    static JSONObject orderItem(JSONObject data, JSONObject order) throws JSONException {
        JSONObject product = BackendMethods.find(data, "products", "product_id", order.get("product_id"));
        JSONObject shop = BackendMethods.find(data, "shops", "merchant_id", product.get("shop_id"));
        int id = order.getInt("id");
        return new JSONObject().put("order_id", String.valueOf(id)).put("goods_id", String.valueOf(product.get("product_id")))
                .put("title", product.getString("title")).put("name", shop.getString("shop_name"))
                .put("goods_type", product.getInt("goods_type")).put("prize", product.getString("pay_prize"))
                .put("total", total(product, order)).put("time", validity(product))
                .put("timestamp", product.getString("timestamp")).put("is_always", order.optString("is_always", "1"))
                .put("expired", order.optBoolean("expired") ? "1" : "0")
                .put("comment_status", order.optBoolean("commented") ? "1" : "0")
                .put("order_status", order.optBoolean("commented") ? "已评价" : "已完成")
                .put("code", order.getInt("status") == 0 ? String.format("%08d", (id * 7919L + 1000003L) % 100000000L) : "")
                .put("address", shop.getString("address")).put("tel", shop.getString("phone"));
    }

    static String total(JSONObject product, JSONObject order) throws JSONException {
        return new BigDecimal(order.optString("price", product.getString("pay_prize")))
                .multiply(new BigDecimal(order.getInt("number"))).toPlainString();
    }

    /** "有效期至 yyyy-MM-dd": the product's start time plus its validity in seconds. */
    static String validity(JSONObject product) throws JSONException {
        long end = Long.parseLong(product.getString("timestamp")) + Long.parseLong(product.getString("expiredtime"));
        return "有效期至 " + format("yyyy-MM-dd", new Date(end * 1000));
    }

    static int nextId(JSONArray table) throws JSONException {
        int id = 0;
        for (int i = 0; i < table.length(); i++) {
            id = Math.max(id, table.getJSONObject(i).getInt("id"));
        }
        return id + 1;
    }

    static String format(String pattern, Date date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(date);
    }

    static Date parse(String pattern, String text) throws JSONException {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            return format.parse(text);
        } catch (java.text.ParseException e) {
            throw new JSONException("bad time " + text);
        }
    }

    static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
