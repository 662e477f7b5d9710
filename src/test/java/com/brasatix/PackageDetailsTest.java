/*
 * Drives the package details screen against the test backend. open builds the activity for a
 * product id and waits until the package scroll view shows. The single test then logs in and
 * checks the package's texts and item rows. It follows the first item into its own details screen
 * and on to the next item, shares, and buys through the quantity and success dialogs. It ends on
 * the order the backend recorded. Tapping by text, the quantity dialog and purchase confirmation
 * come from ProductDetailsTest's helpers.
 */
package com.brasatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasatix.v1_4.PackageDetailsActivity;
import com.brasatix.v1_4.ProductsDetailsActivity;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J15: a package's details from product.package.detail, its items, free-get and buying. */
@RunWith(RobolectricTestRunner.class)
public class PackageDetailsTest extends DetailsTestSupport {

    static PackageDetailsActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PackageDetailsActivity.class)
                .putExtra(ProductsDetailsActivity.EXTRA_PRODUCT_ID, id);
        PackageDetailsActivity details = Robolectric.buildActivity(PackageDetailsActivity.class, intent).setup().get();
        // The asserts that follow run only after this wait, so they read the loaded package and
        // not the layout's defaults.
        waitFor(() -> details.findViewById(R.id.package_scroll).getVisibility() == View.VISIBLE);
        return details;
    }

    @Test
    public void packageShowsItsItemsOpensThemAndBuys() throws Exception {
        logIn();
        PackageDetailsActivity details = open("7");
        assertEquals("周末亲子套票", text(details, R.id.product_title));
        assertEquals("市场价：260.00", text(details, R.id.old_prize));
        // 92.00 matches 260.00 less 168.00, the paid price ProductDetailsTest gives this package's
        // row.
        assertEquals("92.00", text(details, R.id.save_prize));
        LinearLayout items = details.findViewById(R.id.package_good_layout);
        assertEquals(3, items.getChildCount());
        View first = items.getChildAt(0);
        assertEquals("KTV欢唱三小时", ((TextView) first.findViewById(R.id.package_good_name)).getText().toString());
        assertEquals("星光KTV", ((TextView) first.findViewById(R.id.merchant_name)).getText().toString());
        assertEquals("2", ((TextView) items.getChildAt(2).findViewById(R.id.count)).getText().toString());

        // Tapping an item opens its product details with the item's id and the list of the
        // package's goods ids, 4 and 5, which the item screen steps through.
        first.performClick();
        Intent item = nextStarted();
        assertEquals("4", item.getStringExtra(ProductsDetailsActivity.EXTRA_PRODUCT_ID));
        assertEquals(Arrays.asList("4", "5"), item.getSerializableExtra(PackageDetailsActivity.goodsIdKey));
        ProductsDetailsActivity product = Robolectric.buildActivity(ProductsDetailsActivity.class, item).setup().get();
        waitFor(() -> product.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        assertEquals("KTV欢唱三小时", text(product, R.id.product_title));
        // The title button counts through the two goods ids passed in, starting at 1 of 2. An item
        // opened from a package hides its buy footer.
        assertEquals("下一个1/2", text(product, R.id.title_button));
        assertEquals(View.GONE, product.findViewById(R.id.footer_layout).getVisibility());
        product.findViewById(R.id.title_button).performClick();
        Intent next = nextStarted();
        assertEquals("5", next.getStringExtra(ProductsDetailsActivity.EXTRA_PRODUCT_ID));
        // The next item opens with id 5 and goodLayoutIdKey 1, its index in the list of goods.
        assertEquals(1, next.getIntExtra(PackageDetailsActivity.goodLayoutIdKey, 0));

        ProductDetailsTest.tap(details.getWindow().getDecorView(), "分享");
        String share = nextStarted().getStringExtra("SHARED_MSG");
        assertTrue(share.endsWith("周末亲子套票\n电话:028-86660005"));

        assertEquals("立即购买", text(details, R.id.foot_btn));
        Dialog quantity = ProductDetailsTest.quantityDialog(details);
        // The package allows one per person, so the quantity dialog offers at most one.
        assertEquals("限购1件", ((TextView) quantity.findViewById(R.id.buy_limit)).getText().toString());
        Intent orders = ProductDetailsTest.confirmPurchase(quantity);
        assertEquals(UserOrderHomePageActivity.class.getName(), orders.getComponent().getClassName());
        JSONObject order = lastOrder();
        assertEquals(7, order.getInt("product_id"));
        assertEquals(1, order.getInt("status"));
        // A bought order is stored with status 1 and read false, while free gets elsewhere in
        // these tests store status 0.
        assertFalse(order.getBoolean("read"));
    }
}
