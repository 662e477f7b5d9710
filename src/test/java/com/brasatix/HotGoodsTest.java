/*
 * Opens the hot goods list for shop 105 and waits until its rows arrive from the backend. The test
 * checks one product row's price and count text, then taps that row and checks that the product
 * details screen is started for product 7.
 */
package com.brasatix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brasatix.v1_4.MerchantHotCommoditiesActivity;
import com.brasatix.v1_4.MerchantsDetailsActivity;
import com.brasatix.v1_4.ProductsDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J13: a merchant's hot goods from hotgoods.get; a row opens the product. */
@RunWith(RobolectricTestRunner.class)
public class HotGoodsTest extends DetailsTestSupport {

    @Test
    public void hotGoodsListTheShopsProductsAndOpenThem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantHotCommoditiesActivity.class)
                .putExtra(MerchantsDetailsActivity.EXTRA_MERCHANT_ID, "105");
        MerchantHotCommoditiesActivity activity = Robolectric.buildActivity(MerchantHotCommoditiesActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.hot_commodity_list);
        // a header row, the two products of shop 105 and the load-more footer
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 4);
        // Position 0 is the header row, so position 2 is the second of the shop's two products.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("￥168.00", ((TextView) row.findViewById(R.id.price)).getText().toString());
        assertEquals("12人已获取", ((TextView) row.findViewById(R.id.buy_num)).getText().toString());

        // Clicking position 2 starts ProductsDetailsActivity with that row's product id, 7, passed
        // as a string extra.
        list.performItemClick(row, 2, list.getItemIdAtPosition(2));
        Intent product = nextStarted();
        assertEquals(ProductsDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("7", product.getStringExtra(ProductsDetailsActivity.EXTRA_PRODUCT_ID));
    }
}
