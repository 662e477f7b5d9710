/*
 * Checks the merchant map screen, which adds one pin view tagged merchant per merchant to the map
 * view. The screen is reached from the food list, from a keyword, and across pages of results.
 * pins reads the tagged pins back in the order they were added, and tap clicks a pin and returns
 * whichever popup became visible, so name checks go through the popup text. Each test first places
 * the device at shop 101. The paging test adds the branch shops and removes them in a finally
 * block to restore the shared backend data.
 */
package com.brasatix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.MapView;
import com.brasatix.v1_4.MerchantsDetailsActivity;
import com.brasatix.v1_4.nearby.MerchantListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J05: the merchant map shows a page of merchants as pins, with filters and paging. */
@RunWith(RobolectricTestRunner.class)
public class MerchantMapTest extends BackendTestSupport {

    /** The pins of the map carrying this tag, in the order they were added. */
    static List<View> pins(View map, String tag) {
        List<View> pins = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) map).getChildCount(); i++) {
            // Only children with the given tag count, so popups and other overlay children on the
            // map are skipped.
            if (tag.equals(((ViewGroup) map).getChildAt(i).getTag())) {
                pins.add(((ViewGroup) map).getChildAt(i));
            }
        }
        return pins;
    }

    /** Taps the pin and returns its popup (the visible child showing a name). */
    static TextView tap(View pin) {
        pin.performClick();
        ViewGroup map = (ViewGroup) pin.getParent();
        for (int i = 0; i < map.getChildCount(); i++) {
            View popup = map.getChildAt(i).findViewById(R.id.text);
            // Hidden children are passed over, so the popup found is one that is showing after the
            // tap. null means no visible child held a text view.
            if (popup != null && map.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (TextView) popup;
            }
        }
        return null;
    }

    private static MapForMerchantActivity openMapFromList(String category) {
        // The list is opened first so that its filters are carried into the map intent.
        MerchantListActivity list = Robolectric.buildActivity(MerchantListActivity.class,
                new Intent().putExtra("MERCHANT_CATEOGRY", category)).setup().get();
        waitFor(() -> MerchantListTest.shows(list, R.id.list_merchant));
        list.onBtnMapClick(null);
        // The map is built from the intent the list's map button started, so it inherits the
        // list's category and range indexes.
        return Robolectric.buildActivity(MapForMerchantActivity.class, nextStarted()).setup().get();
    }

    @Test
    public void listMapShowsPinsWhosePopupOpensTheMerchant() {
        MerchantListTest.locateDevice();
        MapForMerchantActivity map = openMapFromList("21");
        MapView mapView = map.findViewById(R.id.mapview);
        waitFor(() -> pins(mapView, "merchant").size() == 2);
        assertEquals("看看附近", ((TextView) map.findViewById(R.id.title)).getText().toString());
        assertEquals("美食", ((TextView) map.findViewById(R.id.text_select_category)).getText().toString());
        // 30657400 is the device's latitude, 30.6574, in millionths of a degree, so the map is
        // centred on the device.
        assertEquals(30657400, mapView.getMapCenter().getLatitudeE6());

        // Pin 1 is the second one added, 蜀香小馆. Tapping its popup's parent opens merchant 102.
        TextView popup = tap(pins(mapView, "merchant").get(1));
        assertEquals("蜀香小馆", popup.getText().toString());
        ((View) popup.getParent()).performClick();
        Intent details = nextStarted();
        assertEquals(MerchantsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("102", details.getStringExtra(MerchantsDetailsActivity.EXTRA_MERCHANT_ID));

        MerchantListTest.pick(map, 1, 0); // 全部
        // With 全部 and the 2000 m range the map holds three pins, the shops up to 1.3km. 附近500米
        // then leaves only shop 101.
        waitFor(() -> pins(mapView, "merchant").size() == 3);
        MerchantListTest.pick(map, 0, 0); // 附近500米
        waitFor(() -> pins(mapView, "merchant").size() == 1);
    }

    @Test
    public void keywordMapShowsOnlyMatchesWithoutFilters() {
        MerchantListTest.locateDevice();
        Intent intent = new Intent().putExtra("keyword", "咖啡馆").putExtra("TITLE", "搜索结果");
        MapForMerchantActivity map = Robolectric.buildActivity(MapForMerchantActivity.class, intent).setup().get();
        MapView mapView = map.findViewById(R.id.mapview);
        waitFor(() -> pins(mapView, "merchant").size() == 1);
        // A keyword map hides the category and range filters.
        assertEquals(View.GONE, map.findViewById(R.id.category_container).getVisibility());
        assertEquals("悠然咖啡馆", tap(pins(mapView, "merchant").get(0)).getText().toString());
    }

    @Test
    public void nextAndPreviousPageBySentOffsetsUpToTheShortLastPage() throws Exception {
        MerchantListTest.addBranches();
        try {
            MerchantListTest.locateDevice();
            MapForMerchantActivity map = openMapFromList("21");
            MapView mapView = map.findViewById(R.id.mapview);
            // The 15 food matches fill a first page of 10 pins.
            waitFor(() -> pins(mapView, "merchant").size() == 10);
            assertEquals("老码头火锅(春熙路店)", tap(pins(mapView, "merchant").get(0)).getText().toString());
            map.onBtnNextGroupClick(null);
            // The next page starts at the 11th match by distance, 分店9, and holds the last 5.
            waitFor(() -> pins(mapView, "merchant").size() == 5);
            assertEquals("分店9", tap(pins(mapView, "merchant").get(0)).getText().toString());
            map.onBtnNextGroupClick(null);
            // Asking past the short last page only raises the last-page toast.
            assertEquals(map.getString(R.string.map_activity_this_is_least_page), ShadowToast.getTextOfLatestToast());
            map.onBtnLastGroupClick(null);
            // Going back reloads the first page of 10, again led by shop 101.
            waitFor(() -> pins(mapView, "merchant").size() == 10);
            assertEquals("老码头火锅(春熙路店)", tap(pins(mapView, "merchant").get(0)).getText().toString());
            map.onBtnLastGroupClick(null);
            // Asking before the first page raises the first-page toast.
            assertEquals(map.getString(R.string.map_activity_this_is_first_page), ShadowToast.getTextOfLatestToast());
        } finally {
            MerchantListTest.removeBranches();
        }
    }
}
