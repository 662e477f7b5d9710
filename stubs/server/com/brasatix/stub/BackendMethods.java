/*
 * The replacement backend's methods (see BackendServer): each answer is computed from the data
 * file and the request.
 */
package com.brasatix.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers plus the handlers they serve; AccountMethods reuses needUser and find, and
 * BackendServer calls each registered answer while it holds the lock on data.
 */
final class BackendMethods {

    private BackendMethods() {
    }

    static void register(BackendServer server) {
        JSONObject data = server.data;

        // The app gets upgrade details only when the stored version is newer than the version it
        // sent; e.g. stored "1.10" against sent "1.9" gives a positive result and the program
        // fields, while an equal or newer sent version gets result 420.
        server.on("mobile.client.upgrade", (params, user) -> {
            JSONObject client = data.getJSONObject("client");
            if (compareVersions(client.getString("version"), params.get("version")) <= 0) {
                return new JSONObject().put("result", 420);
            }
            return new JSONObject().put("program_version", client.getString("version"))
                    .put("program_url", client.getString("url"))
                    .put("upgrade_log", client.getString("log"));
        });

        server.on("home.recommend.get", (params, user) ->
                wrap("recommends", "recommend", data.getJSONArray("banners")));

        server.on("search.keywords.get", (params, user) ->
                wrap("keywords", "keyword", data.getJSONArray("keywords")));

        // needUser makes a request without a known token fail with OAuthError 410012, which
        // BackendServer answers as status 401 with the oautherrormessage header.
        server.on("unread.expired.count", (params, user) -> {
            JSONObject me = needUser(user);
            return new JSONObject()
                    .put("uread_msg", count(data, "messages", me, "read", false))
                    .put("uread_prize", count(data, "prizes", me, "read", false))
                    .put("uread_order", count(data, "orders", me, "read", false))
                    .put("expired_prize", count(data, "prizes", me, "expired", true))
                    .put("expired_order", count(data, "orders", me, "expired", true));
        });

        // "movie" answers the movies list; "ALL" takes every product and any other type only
        // products of that kind, so a missing or unknown type gives an empty list.
        server.on("popular.recommend.get", (params, user) -> {
            String type = params.get("type");
            if ("movie".equals(type)) {
                return wrap("movies", "movie", data.getJSONArray("movies"));
            }
            JSONArray items = new JSONArray();
            JSONArray products = data.getJSONArray("products");
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                if ("ALL".equals(type) || product.getString("kind").equals(type)) {
                    items.put(productItem(data, product));
                }
            }
            return wrap("recommends", "recommend", items);
        });
    }

    /** {"plural": {"singular": [...]}}, the list form every parser reads. */
    static JSONObject wrap(String plural, String singular, JSONArray items) throws JSONException {
        return new JSONObject().put(plural, new JSONObject().put(singular, items));
    }

    static JSONObject needUser(JSONObject user) throws BackendServer.OAuthError {
        if (user == null) {
            throw new BackendServer.OAuthError(410012, "token rejected");
        }
        return user;
    }

    /**
     * Counts the user's rows whose flag equals value; optBoolean reads an absent flag as false, so
     * a row without "read" counts as unread and one without "expired" as not expired.
     */
    static int count(JSONObject data, String table, JSONObject user, String flag, boolean value) throws JSONException {
        JSONArray rows = data.getJSONArray(table);
        int n = 0;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.getInt("user_id") == user.getInt("id") && row.optBoolean(flag) == value) {
                n++;
            }
        }
        return n;
    }

    /**
     * Values are compared as strings, so a number 7 matches "7"; the first matching row wins, null
     * means none, and a row lacking the key throws JSONException.
     */
    static JSONObject find(JSONObject data, String table, String key, Object value) throws JSONException {
        JSONArray rows = data.getJSONArray(table);
        for (int i = 0; i < rows.length(); i++) {
            if (String.valueOf(rows.getJSONObject(i).get(key)).equals(String.valueOf(value))) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    /** A product as the list parsers read it, with its shop's name, place and address. */
    static JSONObject productItem(JSONObject data, JSONObject product) throws JSONException {
        // Copied through toString so the added shop fields never change the stored product row.
        JSONObject item = new JSONObject(product.toString());
        // The product's shop_id is matched against the shop's merchant_id; with no match the item
        // keeps only the product's own fields.
        JSONObject shop = find(data, "shops", "merchant_id", product.get("shop_id"));
        if (shop != null) {
            item.put("shop_name", shop.getString("shop_name"))
                    .put("latitude", shop.getString("latitude"))
                    .put("longitude", shop.getString("longitude"))
                    .put("address", shop.getString("address"));
        }
        return item;
    }

    /** Compares dotted versions part by part as numbers ("1.10" > "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        // A missing version is read as "0", and missing parts count as 0, so "1.2" equals "1.2.0";
        // a part that is not a number throws NumberFormatException.
        String[] y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
