/*
 * The replacement backend's merchant methods (see BackendServer): nearby merchants with distance,
 * range, category and keyword filters and offset paging, and the shops of a product. Each answer
 * is computed from the data file and the request.
 */
package com.brasatix.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MerchantMethods {

    private MerchantMethods() {
    }

    static void register(BackendServer server) {
        JSONObject data = server.data;

        server.on("merchants.nearby.get", (params, user) -> {
            double lat = number(params.get("latitude"));
            double lon = number(params.get("longitude"));
            boolean located = lat != 0 || lon != 0;
            int range = (int) number(params.get("range"));
            String type = params.get("type");
            String word = params.get("word");
            List<JSONObject> found = new ArrayList<>();
            JSONArray shops = data.getJSONArray("shops");
            for (int i = 0; i < shops.length(); i++) {
                JSONObject shop = new JSONObject(shops.getJSONObject(i).toString());
                if (type != null && !type.equals(shop.getString("businesses_id"))
                        || word != null && !(shop.getString("shop_name") + shop.getString("title")
                                + shop.getString("area") + shop.getString("address")).contains(word)) {
                    continue;
                }
                if (located) {
                    long metres = Math.round(metres(lat, lon, shop.getDouble("latitude"), shop.getDouble("longitude")));
                    if (range > 0 && metres > range) {
                        continue;
                    }
                    shop.put("distance", String.valueOf(metres));
                }
                found.add(shop);
            }
            found.sort(Comparator.comparingLong(shop -> shop.optLong("distance")));
            return BackendMethods.wrap("merchants", "merchant", page(found, params.get("offset"), params.get("limit")));
        });

        server.on("shops.get.forgoods", (params, user) -> {
            JSONObject product = BackendMethods.find(data, "products", "product_id", params.get("id"));
            List<JSONObject> found = new ArrayList<>();
            JSONArray ids = product == null ? new JSONArray()
                    : product.optJSONArray("shop_ids") != null ? product.getJSONArray("shop_ids")
                    : new JSONArray().put(product.get("shop_id"));
            for (int i = 0; i < ids.length(); i++) {
                found.add(BackendMethods.find(data, "shops", "merchant_id", ids.get(i)));
            }
            return BackendMethods.wrap("merchants", "merchant", page(found, params.get("offset"), params.get("limit")));
        });
    }

    /** The rows from offset (default 0), at most limit (default all) of them. */
    static JSONArray page(List<JSONObject> rows, String offsetText, String limitText) {
        int offset = (int) number(offsetText);
        int limit = limitText == null ? rows.size() : (int) number(limitText);
        JSONArray out = new JSONArray();
        for (int i = offset; i < Math.min(rows.size(), offset + limit); i++) {
            out.put(rows.get(i));
        }
        return out;
    }

    static double number(String text) {
        return text == null || text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    /** Great-circle distance in metres (haversine, mean earth radius). */
    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
