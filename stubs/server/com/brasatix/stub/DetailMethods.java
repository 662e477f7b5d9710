/*
 * The replacement backend's detail part (see BackendServer): merchant, product and package details,
 * comments, hot goods, the buy quota, free-get (product.buy) and buying (product.pay), the shops of
 * an activity and the topic pages (/topic/ID.html) that "top" banners link to, computed from the
 * "shops", "products", "comments", "orders", "users", "activities" and "banners" tables, and
 * photos (/photo/NAME.png, 200x200 squares of one colour, for the picture viewers). A free-get
 * adds an unused order (status 0) and lowers remain_number; a purchase adds an unpaid order
 * (status 1), the statuses of UserMethods.
 */
package com.brasatix.stub;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

final class DetailMethods {

    private DetailMethods() {
    }

    static void register(BackendServer server) {
        JSONObject data = server.data;

        server.on("shop.detail.get", (params, user) -> {
            JSONObject shop = BackendMethods.find(data, "shops", "merchant_id", params.get("id"));
            if (shop == null) {
                return new JSONObject().put("result", 404);
            }
            String id = shop.getString("merchant_id");
            List<JSONObject> goods = rows(data, "products", "shop_id", id);
            List<JSONObject> comments = comments(data, "shop_id", id);
            return new JSONObject().put("shop_id", id).put("name", shop.getString("shop_name"))
                    .put("address", shop.getString("address")).put("discount", shop.getString("discount"))
                    .put("url", shop.getString("pic_url")).put("content", shop.optString("content"))
                    .put("remark", shop.optString("remark")).put("phone", shop.getString("phone"))
                    .put("time", shop.getString("time")).put("consume", shop.getString("consume"))
                    .put("latitude", shop.getString("latitude")).put("longitude", shop.getString("longitude"))
                    .put("grade", String.valueOf(shop.optInt("grade") * 20))
                    .put("good_num", String.valueOf(goods.size())).put("comnum", String.valueOf(comments.size()))
                    .put("goods", new JSONObject().put("good", goodItems(goods)))
                    .put("comments", new JSONObject().put("comment", commentItems(data, comments, user)))
                    .put("features", values("feature", shop.optJSONArray("features")))
                    .put("atmos", values("atmo", shop.optJSONArray("atmos")))
                    .put("dishes", values("dishe", shop.optJSONArray("dishes")));
        });

        server.on("comments.get", (params, user) -> {
            String key = params.containsKey("product_id") ? "product_id" : params.containsKey("shop_id") ? "shop_id" : "order_id";
            List<JSONObject> found = comments(data, key, params.get(key));
            return BackendMethods.wrap("comments", "comment",
                    commentItems(data, slice(found, params.get("offset"), params.get("page_size")), user));
        });

        server.on("hotgoods.get", (params, user) -> BackendMethods.wrap("goods", "good", goodItems(
                slice(rows(data, "products", "shop_id", params.get("id")), params.get("offset"), params.get("limit")))));

        server.on("product.detail.get", (params, user) -> {
            JSONObject product = BackendMethods.find(data, "products", "product_id", params.get("product_id"));
            if (product == null) {
                return new JSONObject().put("result", 404);
            }
            JSONArray ids = product.optJSONArray("shop_ids") != null ? product.getJSONArray("shop_ids")
                    : new JSONArray().put(product.get("shop_id"));
            JSONArray shops = new JSONArray();
            for (int i = 0; i < ids.length(); i++) {
                JSONObject shop = BackendMethods.find(data, "shops", "merchant_id", ids.get(i));
                shops.put(new JSONObject().put("shop_id", shop.getString("merchant_id"))
                        .put("name", shop.getString("shop_name")).put("address", shop.getString("address"))
                        .put("phone", shop.getString("phone")).put("time", shop.getString("time"))
                        .put("area", shop.getString("area")).put("latitude", shop.getString("latitude"))
                        .put("longitude", shop.getString("longitude")));
            }
            JSONArray prompts = product.optJSONArray("prompts") == null ? new JSONArray() : product.getJSONArray("prompts");
            return detail(data, product).put("effect_times", product.optString("effect_times"))
                    .put("remark", product.optString("remark")).put("shopnum", String.valueOf(shops.length()))
                    .put("lights", values("light", product.optJSONArray("lights")))
                    .put("prompts", new JSONObject().put("prompt", prompts))
                    .put("shops", new JSONObject().put("shop", shops))
                    .put("comments", new JSONObject().put("comment",
                            commentItems(data, comments(data, "product_id", product.get("product_id")), user)));
        });

        server.on("product.package.detail", (params, user) -> {
            JSONObject product = BackendMethods.find(data, "products", "product_id", params.get("product_id"));
            if (product == null || product.optJSONArray("items") == null) {
                return new JSONObject().put("result", 404);
            }
            JSONArray items = product.getJSONArray("items");
            JSONArray goods = new JSONArray();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject good = BackendMethods.find(data, "products", "product_id", item.get("id"));
                JSONObject shop = BackendMethods.find(data, "shops", "merchant_id", good.get("shop_id"));
                goods.put(new JSONObject().put("id", String.valueOf(good.get("product_id")))
                        .put("name", good.getString("title")).put("merchant_name", shop.getString("shop_name"))
                        .put("num", item.getInt("num")).put("prize", good.getString("pay_prize"))
                        .put("subtotal", String.format(Locale.ROOT, "%.2f", good.getDouble("pay_prize") * item.getInt("num")))
                        .put("type", good.getInt("goods_type")).put("img", good.getString("pic_url")));
            }
            return detail(data, product).put("goodnum", items.length()).put("goods", new JSONObject().put("good", goods));
        });

        server.on("product.iCanBuyNum", (params, user) -> {
            JSONObject me = BackendMethods.needUser(user);
            JSONObject product = BackendMethods.find(data, "products", "product_id", params.get("product_id"));
            if (product == null) {
                return new JSONObject().put("result", 404);
            }
            int limit = product.getInt("limit_count");
            return new JSONObject().put("count", limit == 0 ? product.getInt("remain_number")
                    : Math.max(0, limit - bought(data, me, product)));
        });

        server.on("product.buy", (params, user) -> order(data, BackendMethods.needUser(user),
                params.get("product_id"), 1, 0));

        server.on("product.pay", (params, user) -> order(data, BackendMethods.needUser(user),
                params.get("product_id"), Integer.parseInt(params.get("product_number")), 1));

        server.on("activity.shops.get", (params, user) -> {
            JSONObject activity = BackendMethods.find(data, "activities", "id", params.get("activity_id"));
            JSONArray shops = activity == null ? new JSONArray() : activity.getJSONArray("shops");
            int size = Integer.parseInt(params.getOrDefault("page_size", "10"));
            int from = (Integer.parseInt(params.getOrDefault("page_num", "1")) - 1) * size;
            JSONArray page = new JSONArray();
            for (int i = Math.max(0, from); i < Math.min(shops.length(), from + size); i++) {
                page.put(shops.get(i));
            }
            return BackendMethods.wrap("shops", "shop", page);
        });

        server.route("/topic/", exchange -> topic(server, exchange));
        server.route("/photo/", exchange -> {
            byte[] png = BackendServer.solidPng(200, 200, 0x404040 | (exchange.getRequestURI().getPath().hashCode() & 0xBFBFBF));
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
    }

    /** The fields that product.detail.get and product.package.detail share. */
    static JSONObject detail(JSONObject data, JSONObject product) throws JSONException {
        JSONObject shop = BackendMethods.find(data, "shops", "merchant_id", product.get("shop_id"));
        return new JSONObject().put("title", product.getString("title")).put("info", product.getString("title"))
                .put("url_large", product.getString("pic_url")).put("url_small", product.getString("pic_url"))
                .put("phone", shop.getString("phone")).put("content", product.optString("content"))
                .put("expiredtime", product.getString("expiredtime")).put("shelvestime", product.getString("shelvestime"))
                .put("comments_count", comments(data, "product_id", product.get("product_id")).size())
                .put("remain_number", product.getString("remain_number")).put("goods_type", product.getInt("goods_type"))
                .put("oldprize", product.getString("oldprize")).put("prize", product.getString("prize"))
                .put("pay_prize", product.getString("pay_prize")).put("discount", product.getString("discount"))
                .put("grade", product.getString("grade")).put("ishot", product.getString("ishot"))
                .put("limit_count", product.getString("limit_count")).put("sell_count", product.getString("buy_count"))
                .put("product_url", "{base}/product/" + product.get("product_id") + ".html");
    }

    /**
     * A free-get (status 0, only of a free product: pay_prize "", "0" or "0.00", else 404) or a
     * purchase (status 1, unpaid), at the product's pay price: 332 when fewer than number are
     * left, 331 when the user's limit (0: none) would be passed.
     */
    static JSONObject order(JSONObject data, JSONObject user, String productId, int number, int status)
            throws JSONException {
        JSONObject product = BackendMethods.find(data, "products", "product_id", productId);
        if (product == null || product.getInt("remain_number") < number) {
            return new JSONObject().put("result", 332);
        }
        if (status == 0 && !Arrays.asList("", "0", "0.00").contains(product.getString("pay_prize"))) {
            return new JSONObject().put("result", 404);
        }
        int limit = product.getInt("limit_count");
        if (limit > 0 && bought(data, user, product) + number > limit) {
            return new JSONObject().put("result", 331);
        }
        JSONArray orders = data.getJSONArray("orders");
        int id = 0;
        for (int i = 0; i < orders.length(); i++) {
            id = Math.max(id, orders.getJSONObject(i).getInt("id"));
        }
        orders.put(new JSONObject().put("id", id + 1).put("user_id", user.getInt("id"))
                .put("product_id", product.get("product_id")).put("status", status).put("number", number)
                .put("read", false).put("expired", false)
                .put("price", product.getString("pay_prize"))
                .put("time", format(System.currentTimeMillis())));
        if (status == 0) {
            product.put("remain_number", String.valueOf(product.getInt("remain_number") - number));
            product.put("buy_count", String.valueOf(product.getInt("buy_count") + number));
        }
        return new JSONObject();
    }

    /** How many of the product the user holds in orders of any status. */
    static int bought(JSONObject data, JSONObject user, JSONObject product) throws JSONException {
        int n = 0;
        for (JSONObject order : rows(data, "orders", "user_id", user.get("id"))) {
            if (String.valueOf(order.get("product_id")).equals(String.valueOf(product.get("product_id")))) {
                n += order.getInt("number");
            }
        }
        return n;
    }

    /** The rows from offset (default 0), at most size (default 10) of them. */
    static List<JSONObject> slice(List<JSONObject> rows, String offset, String size) {
        int from = Math.min(rows.size(), offset == null ? 0 : Integer.parseInt(offset));
        return rows.subList(from, Math.min(rows.size(), from + (size == null ? 10 : Integer.parseInt(size))));
    }

    /** The rows of a table (an absent table has none) whose key has the value. */
    static List<JSONObject> rows(JSONObject data, String table, String key, Object value) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = data.optJSONArray(table) == null ? new JSONArray() : data.getJSONArray(table);
        for (int i = 0; i < all.length(); i++) {
            if (String.valueOf(all.getJSONObject(i).opt(key)).equals(String.valueOf(value))) {
                found.add(all.getJSONObject(i));
            }
        }
        return found;
    }

    /** The comments with the key's value, newest first. */
    static List<JSONObject> comments(JSONObject data, String key, Object value) throws JSONException {
        List<JSONObject> found = rows(data, "comments", key, value);
        found.sort((a, b) -> Long.compare(b.optLong("timestamp"), a.optLong("timestamp")));
        return found;
    }

    static JSONArray commentItems(JSONObject data, List<JSONObject> comments, JSONObject user) throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject comment : comments) {
            JSONObject author = BackendMethods.find(data, "users", "id", comment.get("user_id"));
            JSONObject shop = BackendMethods.find(data, "shops", "merchant_id", comment.get("shop_id"));
            items.put(new JSONObject().put("id", comment.getInt("id")).put("content", comment.getString("content"))
                    .put("timestamp", comment.getString("timestamp")).put("grade", comment.getInt("grade"))
                    .put("submittime", format(comment.getLong("timestamp") * 1000))
                    .put("nickname", author.getString("nickname")).put("url", author.getString("head_url"))
                    .put("ismycomment", user != null && user.getInt("id") == author.getInt("id") ? 1 : 0)
                    .put("shopname", shop.getString("shop_name")).put("address", shop.getString("address")));
        }
        return items;
    }

    /** Products as the hot-goods rows read them. */
    static JSONArray goodItems(List<JSONObject> products) throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject product : products) {
            items.put(new JSONObject(product.toString()).put("remain_count", product.getString("remain_number")));
        }
        return items;
    }

    /** ["a", "b"] as {"node": [{"value": "a"}, {"value": "b"}]}. */
    static JSONObject values(String node, JSONArray strings) throws JSONException {
        JSONArray items = new JSONArray();
        for (int i = 0; strings != null && i < strings.length(); i++) {
            items.put(new JSONObject().put("value", strings.getString(i)));
        }
        return new JSONObject().put(node, items);
    }

    static String format(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(millis));
    }

    /** /topic/ID.html: the banner's title and picture, with links that open its products in the app. */
    private static void topic(BackendServer server, HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceFirst("^/topic/", "").replaceFirst("\\.html$", "");
        String html = null;
        try {
            synchronized (server.data) {
                JSONObject banner = BackendMethods.find(server.data, "banners", "id", name);
                if (banner != null && "top".equals(banner.getString("type"))) {
                    StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                            .append(banner.getString("title")).append("</title></head><body><h1>")
                            .append(banner.getString("title")).append("</h1><img src=\"")
                            .append(banner.getString("imgurl")).append("\"><ul>");
                    JSONArray ids = banner.optJSONArray("product_ids");
                    for (int i = 0; ids != null && i < ids.length(); i++) {
                        JSONObject product = BackendMethods.find(server.data, "products", "product_id", ids.get(i));
                        page.append("<li><a href=\"brasatix://topic|api:product.detail.get|product_id:")
                                .append(product.get("product_id")).append("\">").append(product.getString("title"))
                                .append("</a></li>");
                    }
                    html = server.expand(page.append("</ul></body></html>").toString());
                }
            }
        } catch (JSONException e) {
            html = null;
        }
        sendPage(exchange, html);
    }

    /** Answers the page, or 404 for none. */
    private static void sendPage(HttpExchange exchange, String html) throws IOException {
        byte[] bytes = html == null ? new byte[0] : html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(html == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
