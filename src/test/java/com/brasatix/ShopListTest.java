/*
 * Tests ShopListActivity's paging. The first ten shops arrive in the intent as StoreLocation
 * objects, a more button sits at the end of the list, and tapping it loads the next page while a
 * loading dialog is shown. The test also checks that cancelling that dialog does not stop a later
 * tap from loading, and that tapping a shop's phone row starts a dial intent.
 */
package com.brasatix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.brasatix.model.StoreLocation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J18: an activity's shops, page 1 from the intent, further pages from activity.shops.get. */
@RunWith(RobolectricTestRunner.class)
public class ShopListTest extends DetailsTestSupport {

    @Test
    public void shopListPagesAndDialsAShop() throws Exception {
        // Page one is copied from the fixture's first ten shops, keeping only their name, address
        // and phone.
        JSONArray shops = row("activities", 0).getJSONArray("shops");
        ArrayList<StoreLocation> first = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            JSONObject shop = shops.getJSONObject(i);
            StoreLocation location = new StoreLocation();
            location.setName(shop.getString("name"));
            location.setAddress(shop.getString("address"));
            location.setPhone(shop.getString("phone"));
            first.add(location);
        }
        // page 2 also holds an entry without a phone: it is left out, not listed as an empty row
        shops.put(new JSONObject().put("name", "无电话的店").put("address", "高新区天府大道"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopListActivity.class)
                .putExtra("MERCHANT_NAME", "老码头火锅").putExtra("ACTIVITY_ID", 1)
                .putExtra("TITLE", "春季美食节").putExtra("SHOP_LIST", first);
        ShopListActivity activity = Robolectric.buildActivity(ShopListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.shop_list);
        assertEquals("春季美食节", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // Ten shops plus the more button give 11 entries, with the button at index 10.
        assertEquals(11, list.getAdapter().getCount());
        assertEquals(activity.moreButton, list.getAdapter().getView(10, null, list));

        // closing the loading dialog drops that page; the next tap asks for the same page again
        activity.moreButton.performClick();
        ShadowDialog.getLatestDialog().dismiss();
        // Idling lets the effects of the dismissal run before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        activity.moreButton.performClick();
        // After the second page loads the list holds 12 entries, and index 11 is a shop from that
        // page.
        waitFor(() -> list.getAdapter().getCount() == 12);
        TextView last = list.getAdapter().getView(11, null, list).findViewById(R.id.name);
        assertEquals("悠然咖啡馆(高新店)", last.getText().toString());

        TextView phone = list.getAdapter().getView(0, null, list).findViewById(R.id.phone);
        // The row shows the number behind a label prefix, while the dial URI carries only the
        // number, for example tel:028-86660001.
        assertEquals("电话：028-86660001", phone.getText().toString());
        phone.performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:028-86660001", dial.getDataString());
    }
}
