/*
 * Opens the store list for product "1" once the device has a location and checks the two store
 * names the list binds. A row click must open the merchant detail screen with that store's id. The
 * map opened from the list must show one pin per store beside the device's own location, and
 * tapping the second pin shows its store name.
 */
package com.brasatix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.MapView;
import com.brasatix.v1_4.MapForMerchantShowActivity;
import com.brasatix.v1_4.MerchantListForProActivity;
import com.brasatix.v1_4.MerchantsDetailsActivity;
import com.brasatix.v1_4.ProductsDetailsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J16: the stores of a product, as a list and as pins on a map. */
@RunWith(RobolectricTestRunner.class)
public class ProductStoresTest extends BackendTestSupport {

    @Test
    public void productStoresListOpensDetailsAndShowsEveryStoreOnTheMap() {
        // The device is given a position before the screen is created, so the list and the map's
        // own-location marker have one to use.
        MerchantListTest.locateDevice();
        Intent intent = new Intent().putExtra(ProductsDetailsActivity.EXTRA_PRODUCT_ID, "1");
        MerchantListForProActivity stores = Robolectric.buildActivity(MerchantListForProActivity.class, intent).setup().get();
        ListView list = stores.findViewById(R.id.merchant_list_for_product);
        waitFor(() -> MerchantListTest.shows(stores, R.id.merchant_list_for_product));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText().toString());
        }
        assertEquals(Arrays.asList("老码头火锅(春熙路店)", "蜀香小馆"), names);

        // Position 1 in ListView terms must yield merchant id "102" in the started Intent.
        shadowOf(list).performItemClick(1);
        Intent details = nextStarted();
        assertEquals(MerchantsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("102", details.getStringExtra(MerchantsDetailsActivity.EXTRA_MERCHANT_ID));

        // The map button handler is called directly with a null view, so the handler must not
        // depend on the view it receives.
        stores.onBtnMapClick(null);
        MapForMerchantShowActivity map = Robolectric.buildActivity(MapForMerchantShowActivity.class,
                nextStarted()).setup().get();
        MapView mapView = map.findViewById(R.id.mapview);
        // The "shops" pins count one per store, two here for the two list rows.
        assertEquals(2, MerchantMapTest.pins(mapView, "shops").size());
        assertEquals(3, mapView.getChildCount()); // and my location
        // Tapping the second pin returns the view of its popup, whose text is that store's name.
        assertEquals("蜀香小馆", MerchantMapTest.tap(MerchantMapTest.pins(mapView, "shops").get(1)).getText().toString());
    }
}
