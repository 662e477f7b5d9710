/*
 * Drives the hot-food list and the keyword results screen against the test backend and compares
 * each list row as one string. rows() binds every product row through the list's inner adapter and
 * joins name, shop, price and the visible sold count with "|", while text() turns image spans into
 * "[图]". The first test goes from the discovery screen to the hot list and from rows to the detail
 * screens. The second adds twelve products to the backend data, loads one more page, and removes
 * them again in a finally block.
 */
package com.brasatix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brasatix.v1_4.PackageDetailsActivity;
import com.brasatix.v1_4.ProductsDetailsActivity;
import com.brasatix.v1_4.discovery.HotProductListActivity;
import com.brasatix.v1_4.discovery.ProductSearchResultActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J08: hot products of a category and product keyword results, with cursor paging. */
@RunWith(RobolectricTestRunner.class)
public class ProductSearchTest extends BackendTestSupport {

    /** "name|shop|price|sold" of each row, bound by the list's own adapter. */
    private static List<String> rows(Activity activity) {
        ListView list = activity.findViewById(R.id.list);
        // The list's adapter is a HeaderViewListAdapter; unwrapping it counts only product rows,
        // so the load-more footer used in the paging test never appears in the result.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter inflate and bind a fresh row for position i,
            // whatever is on screen at the time.
            View row = adapter.getView(i, null, list);
            TextView sold = row.findViewById(R.id.sold_count);
            // A hidden sold count gives an empty fourth field, so such a row ends with "|".
            rows.add(String.join("|", text(row, R.id.name), text(row, R.id.shop), text(row, R.id.price),
                    sold.getVisibility() == View.VISIBLE ? sold.getText() : ""));
        }
        return rows;
    }

    /** The text, with "[图]" for an image span (the coupon icon). */
    private static String text(View row, int id) {
        CharSequence text = ((TextView) row.findViewById(id)).getText();
        if (text instanceof Spanned) {
            // The characters each image span covers are replaced by "[图]" in the plain text; for
            // example, a coupon title whose icon sits before the name reads "[图] 招牌川菜免费品尝".
            for (ImageSpan image : ((Spanned) text).getSpans(0, text.length(), ImageSpan.class)) {
                text = text.toString().replace(text.subSequence(((Spanned) text).getSpanStart(image),
                        ((Spanned) text).getSpanEnd(image)), "[图]");
            }
        }
        return text.toString();
    }

    /**
     * Opens the results screen directly, with the keyword in the "KEYWORD" extra, which is the
     * extra the search screen sets.
     */
    private static ProductSearchResultActivity searchProducts(String keyword) {
        Intent intent = new Intent().putExtra("KEYWORD", keyword);
        return Robolectric.buildActivity(ProductSearchResultActivity.class, intent).setup().get();
    }

    @Test
    public void hotFoodAndKeywordResultsShowProductsThatOpenTheirDetails() {
        DiscoveryTest.openDiscovery().findViewById(R.id.btn_hot_food).performClick();
        // The discovery button only records an Intent, so the hot list is built from that recorded
        // Intent and gets exactly the extras the app sent.
        HotProductListActivity hot = Robolectric.buildActivity(HotProductListActivity.class,
                nextStarted()).setup().get();
        // Rows arrive from the backend asynchronously, so the list is read only after it shows.
        waitFor(() -> MerchantListTest.shows(hot, R.id.list));
        assertEquals("热门美食", ((TextView) hot.findViewById(R.id.key_word)).getText().toString());
        assertEquals(Arrays.asList("火锅双人套餐|老码头火锅(春熙路店)|￥128.00|56人已获取",
                "[图] 招牌川菜免费品尝|蜀香小馆|免费获取|120人已获取"), rows(hot));
        // ListView click positions count any header views ahead of the rows, so the expected id
        // "1" and type "food" are those of the hot-pot row.
        shadowOf((ListView) hot.findViewById(R.id.list)).performItemClick(1);
        Intent details = nextStarted();
        assertEquals(ProductsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra(ProductsDetailsActivity.EXTRA_PRODUCT_ID));
        assertEquals("food", details.getStringExtra(ProductsDetailsActivity.EXTRA_PRODUCT_TYPE));

        ProductSearchResultActivity results = searchProducts("套");
        waitFor(() -> MerchantListTest.shows(results, R.id.list));
        assertEquals(Arrays.asList("周末亲子套票|太平洋影城|￥168.00|12人已获取",
                "火锅双人套餐|老码头火锅(春熙路店)|￥128.00|56人已获取"), rows(results));
        // goods_type 6 is a package
        shadowOf((ListView) results.findViewById(R.id.list)).performItemClick(1);
        // The package screen is still given the id through ProductsDetailsActivity's id extra.
        Intent pack = nextStarted();
        assertEquals(PackageDetailsActivity.class.getName(), pack.getComponent().getClassName());
        assertEquals("7", pack.getStringExtra(ProductsDetailsActivity.EXTRA_PRODUCT_ID));
        // The row after the package is an ordinary product, so it opens the normal detail screen.
        shadowOf((ListView) results.findViewById(R.id.list)).performItemClick(2);
        assertEquals(ProductsDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loadMoreContinuesAfterTheLastRowsIdAndTimestamp() throws Exception {
        // Each copy of the first product gets id 100+i, title "特惠i" and a timestamp of 1765000000
        // + i/2*100, so pairs share a time: i=0,1 give +0, i=2,3 give +100, up to i=10,11 at +500.
        // Paging therefore cannot go by timestamp alone.
        for (int i = 0; i < 12; i++) {
            backend.data().getJSONArray("products").put(new JSONObject(backend.data().getJSONArray("products")
                    .getJSONObject(0).toString()).put("product_id", 100 + i).put("title", "特惠" + i)
                    .put("timestamp", String.valueOf(1765000000 + i / 2 * 100)));
        }
        try {
            ProductSearchResultActivity results = searchProducts("特惠");
            waitFor(() -> MerchantListTest.shows(results, R.id.list));
            // The first page holds ten rows, leaving two of the twelve for the next load.
            assertEquals(10, rows(results).size());
            ListView list = results.findViewById(R.id.list);
            ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
            // The first page ends at 特惠2, which shares its timestamp with 特惠3 already shown, so
            // the next page must start after both the time and the id to yield only 特惠1 and 特惠0.
            waitFor(() -> rows(results).size() == 12);
            List<String> titles = new ArrayList<>();
            for (String row : rows(results)) {
                // The title is the field before the first "|".
                titles.add(row.substring(0, row.indexOf('|')));
            }
            assertEquals(Arrays.asList("特惠11", "特惠10", "特惠9", "特惠8", "特惠7", "特惠6", "特惠5", "特惠4",
                    "特惠3", "特惠2", "特惠1", "特惠0"), titles);
        } finally {
            // The copies were appended after the seed products, so removing index 6 twelve times
            // drops exactly them as long as the seed list holds six products.
            for (int i = 0; i < 12; i++) {
                backend.data().getJSONArray("products").remove(6);
            }
        }
    }
}
