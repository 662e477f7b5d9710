/*
 * The replacement backend's discovery methods (see BackendServer): products by words and kind,
 * newest first, paged after a product_id + timestamp cursor, and the popular movie tickets. Each
 * answer is computed from the data file and the request.
 */
package com.brasatix.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class DiscoveryMethods {

    private DiscoveryMethods() {
    }

    static void register(BackendServer server) {
        JSONObject data = server.data;

        server.on("products.get", (params, user) -> {
            String words = params.get("words");
            String kind = params.get("systype");
            List<JSONObject> found = new ArrayList<>();
            JSONArray products = data.getJSONArray("products");
            for (int i = 0; i < products.length(); i++) {
                JSONObject item = BackendMethods.productItem(data, products.getJSONObject(i));
                if ((words == null || (item.getString("title") + item.optString("shop_name")).contains(words))
                        && (kind == null || "ALL".equals(kind) || kind.equals(item.getString("kind")))) {
                    found.add(item);
                }
            }
            // newest first; equal timestamps by descending id
            Comparator<JSONObject> newest = Comparator.comparingLong(DiscoveryMethods::timestamp)
                    .thenComparingLong(item -> item.optLong("product_id"));
            found.sort(newest.reversed());
            int start = 0;
            if (params.get("product_id") != null) {
                JSONObject cursor = new JSONObject().put("timestamp", params.get("timestamp"))
                        .put("product_id", params.get("product_id"));
                while (start < found.size() && newest.compare(found.get(start), cursor) >= 0) {
                    start++;
                }
            }
            return BackendMethods.wrap("products", "product",
                    MerchantMethods.page(found.subList(start, found.size()), null, params.get("limit")));
        });

        server.on("popular.tickets.get", (params, user) -> {
            JSONArray tickets = new JSONArray();
            List<String> seen = new ArrayList<>();
            JSONArray movies = data.getJSONArray("movies");
            for (int i = 0; i < movies.length(); i++) {
                JSONArray shown = movies.getJSONObject(i).getJSONObject("tickets").getJSONArray("ticket");
                for (int j = 0; j < shown.length(); j++) {
                    JSONObject product = BackendMethods.find(data, "products", "product_id", shown.getJSONObject(j).get("id"));
                    if (product != null && !seen.contains(product.getString("product_id"))) {
                        seen.add(product.getString("product_id"));
                        tickets.put(new JSONObject().put("id", product.getString("product_id"))
                                .put("name", product.getString("title")).put("img_url", product.getString("pic_url"))
                                .put("price", product.getString("pay_prize")).put("sell_count", product.getString("buy_count"))
                                .put("remain_number", product.getString("remain_number")));
                    }
                }
            }
            return BackendMethods.wrap("tickets", "ticket", tickets);
        });
    }

    private static long timestamp(JSONObject item) {
        return Long.parseLong(item.optString("timestamp", "0"));
    }
}
