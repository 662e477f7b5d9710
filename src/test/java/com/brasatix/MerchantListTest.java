/*
 * Drives the nearby merchant list against the test backend. The device is placed at shop 101, and
 * the list is opened either through the Nearby tab's food entry or directly with a category extra.
 * Rows are read back through the list's own adapter. The tests cover dropdown picks for range and
 * category, load-more paging, and the empty, network-error and retry states. The static helpers
 * here are reused by the map and search tests. addBranches changes the shared backend data, so
 * every caller pairs it with removeBranches in a finally block.
 */
package com.brasatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brasatix.v1_4.BrasatixTabActivity;
import com.brasatix.v1_4.MerchantsDetailsActivity;
import com.brasatix.v1_4.nearby.MerchantListActivity;
import com.brasatix.v1_4.nearby.NearbyActivity;
import com.brasatix.widget.PullToRefreshListView;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J04: nearby merchants of a category within a range, with dropdowns, paging and states. */
@RunWith(RobolectricTestRunner.class)
public class MerchantListTest extends BackendTestSupport {

    /** The device stands at shop 101 (春熙路). */
    static void locateDevice() {
        placeDevice(30.6574, 104.0802, "锦江区", "春熙路");
        // Waiting for the stored location keeps list requests from going out before the app holds
        // a position.
        waitFor(() -> BrasatixApplication.getStorage().getLocation() != null);
    }

    /** Adds 13 copies of shop 101, 分店0 to 分店12, each a little further north. */
    static void addBranches() throws JSONException {
        // Each copy starts from a fresh parse of the first shop's JSON, so editing it leaves the
        // original untouched. For i = 9 the latitude is 30.6580 + 9 × 0.0005 = 30.6625, which is
        // 0.0051 degrees or about 567 m north of the device.
        for (int i = 0; i < 13; i++) {
            backend.data().getJSONArray("shops").put(new JSONObject(backend.data().getJSONArray("shops")
                    .getJSONObject(0).toString()).put("merchant_id", "9" + i).put("shop_name", "分店" + i)
                    .put("latitude", String.format("%.6f", 30.6580 + i * 0.0005)));
        }
    }

    /** Removes the copies addBranches added after the data's 5 shops. */
    static void removeBranches() throws JSONException {
        for (int i = 0; i < 13; i++) {
            // Removing index 5 thirteen times works because each removal shifts the next copy down
            // into that slot. This relies on the branches sitting directly after the five original
            // shops.
            backend.data().getJSONArray("shops").remove(5);
        }
    }

    /** Opens the Nearby tab and taps the food entry; returns the merchant list it starts. */
    private MerchantListActivity openFoodList() {
        waitFor(() -> BrasatixApplication.getRecommendCache().hasValue());
        BrasatixTabActivity tabs = Robolectric.buildActivity(BrasatixTabActivity.class).setup().get();
        // The cast relies on the Nearby tab being the tab that is current when the tab screen
        // starts.
        NearbyActivity nearby = (NearbyActivity) tabs.getCurrentActivity();
        locateDevice();
        // The food entry is tapped only once the address shows 春熙路, so the list it starts is built
        // for the located place.
        waitFor(() -> ((TextView) nearby.findViewById(R.id.address)).getText().toString().contains("春熙路"));
        nearby.onBtnCategoryFoodClick(null);
        Intent intent = nextStarted();
        return Robolectric.buildActivity(MerchantListActivity.class, intent).setup().get();
    }

    private static MerchantListActivity openList(String category) {
        locateDevice();
        // The category travels under the key MERCHANT_CATEOGRY. The tests use 21, which lists the
        // food shops, and 26, which lists none of the data's shops.
        Intent intent = new Intent().putExtra("MERCHANT_CATEOGRY", category);
        return Robolectric.buildActivity(MerchantListActivity.class, intent).setup().get();
    }

    /** "name distance" of each row, bound by the page's own adapter. */
    static List<String> rows(Activity activity, int listId) {
        ListView list = activity.findViewById(listId);
        // The ListView's adapter is wrapped to hold the pull header and footer. Unwrapping it
        // counts only merchant rows, so index i here is one less than the ListView position of the
        // same row.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with a null convertView, so its text comes from the
            // adapter's binding for that index. Rows whose layout has no distance view give the
            // name alone.
            View row = adapter.getView(i, null, list);
            TextView distance = row.findViewById(R.id.distance);
            rows.add(((TextView) row.findViewById(R.id.name)).getText()
                    + (distance == null ? "" : " " + distance.getText()));
        }
        return rows;
    }

    /** Taps a row of a dropdown: 0 is the first one the screen built (range), 1 the second. */
    static void pick(Activity activity, int dropdown, int position) {
        // The dropdown lists can appear in the window after the screen starts, so the tree walk is
        // repeated until the requested index exists.
        waitFor(() -> dropdowns(activity.getWindow().getDecorView(), new ArrayList<>()).size() > dropdown);
        ListView list = dropdowns(activity.getWindow().getDecorView(), new ArrayList<>()).get(dropdown);
        // The row position is passed both as the position and as the id of the click.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static List<ListView> dropdowns(View view, List<ListView> found) {
        // The pull-to-refresh list is the merchant list itself, so it is excluded. Every other
        // ListView is collected in depth-first order of the view tree, which gives each dropdown
        // its fixed index.
        if (view instanceof ListView && !(view instanceof PullToRefreshListView)) {
            found.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dropdowns(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    static boolean shows(Activity activity, int viewId) {
        return activity.findViewById(viewId).getVisibility() == View.VISIBLE;
    }

    static String stateText(Activity activity, int viewId) {
        // Each state view holds its message in a child with the id text.
        return ((TextView) activity.findViewById(viewId).findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void foodEntryListsNearbyFoodAndARowOpensItsMerchant() {
        MerchantListActivity list = openFoodList();
        waitFor(() -> shows(list, R.id.list_merchant));
        // Shop 101 is where the device stands, hence 0m. 蜀香小馆 at 1.0km falls inside the default
        // 附近2000米 range.
        assertEquals(Arrays.asList("老码头火锅(春熙路店) 0m", "蜀香小馆 1.0km"), rows(list, R.id.list_merchant));
        assertEquals("附近2000米", ((TextView) list.findViewById(R.id.text_select_range)).getText().toString());

        // ListView position 2 is the second merchant row, because position 0 is the pull header,
        // so this opens 102 (蜀香小馆).
        shadowOf((ListView) list.findViewById(R.id.list_merchant)).performItemClick(2);
        Intent details = nextStarted();
        assertEquals(MerchantsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("102", details.getStringExtra(MerchantsDetailsActivity.EXTRA_MERCHANT_ID));

        list.onBtnMapClick(null);
        Intent map = nextStarted();
        assertEquals(MapForMerchantActivity.class.getName(), map.getComponent().getClassName());
        // The map receives the list's current filters as indexes: food is category 1 and 附近2000米
        // is range 2.
        assertEquals(1, map.getIntExtra("categoryindex", -1));
        assertEquals(2, map.getIntExtra("distanceindex", -1));
    }

    @Test
    public void rangeKeepsOnlyShopsWithinItAndAllCategoriesSendsNoType() {
        MerchantListActivity list = openList("21");
        waitFor(() -> shows(list, R.id.list_merchant));
        // Only shop 101, at 0m, lies within 500 m.
        pick(list, 0, 0); // 附近500米
        waitFor(() -> rows(list, R.id.list_merchant).size() == 1);
        assertEquals(Arrays.asList("老码头火锅(春熙路店) 0m"), rows(list, R.id.list_merchant));

        // Category row 0 clears the type, so shops of every category return. Range row 4 then
        // lifts the distance limit, giving all five shops in order of distance.
        pick(list, 1, 0); // 全部: no category selected
        pick(list, 0, 4); // 不限距离
        waitFor(() -> rows(list, R.id.list_merchant).size() == 5);
        assertEquals(Arrays.asList("老码头火锅(春熙路店) 0m", "蜀香小馆 1.0km", "太平洋影城 1.3km",
                "悠然咖啡馆 2.8km", "星光KTV 4.0km"), rows(list, R.id.list_merchant));
        assertEquals("全部", ((TextView) list.findViewById(R.id.text_select_category)).getText().toString());
        list.onBtnMapClick(null);
        // After 全部 the category index handed to the map drops to 0.
        assertEquals(0, nextStarted().getIntExtra("categoryindex", -1));
    }

    @Test
    public void loadMoreAppendsPagesByOffsetUpToTheShortLastPage() throws Exception {
        // Branches are added before the try so that the finally block removes them even when an
        // assertion fails.
        addBranches();
        try {
            MerchantListActivity list = openList("21");
            waitFor(() -> shows(list, R.id.list_merchant));
            // Food now matches 15 shops: the 2 originals plus 13 branches. The first page stops at
            // 10.
            assertEquals(10, rows(list, R.id.list_merchant).size());

        PullToRefreshListView listView = list.findViewById(R.id.list_merchant);
        // The adapter's last item is the load-more footer, and its first child is the button whose
        // visibility tells whether another page is offered.
        View footer = ((ViewGroup) listView.getAdapter().getView(listView.getAdapter().getCount() - 1, null, listView)).getChildAt(0);
        assertEquals(View.VISIBLE, footer.getVisibility());
        footer.performClick();
        // The second page is fetched from offset 10 and adds the five farthest matches, 分店9 to
        // 分店12 and then 蜀香小馆.
        waitFor(() -> rows(list, R.id.list_merchant).size() == 15);
        List<String> rows = rows(list, R.id.list_merchant);
        assertEquals("分店9 567m", rows.get(10));
        assertEquals("蜀香小馆 1.0km", rows.get(14));
        // Fifteen distinct rows show that the offset advanced and no row was loaded twice.
        assertEquals(15, rows.stream().distinct().count());
        // A page shorter than 10 (here 5) hides the footer.
        assertEquals(View.GONE, footer.getVisibility());
        } finally {
            removeBranches();
        }
    }

    @Test
    public void emptyResultShowsNoDataAndAnUnreachableBackendShowsRetry() throws Exception {
        // Category 26 matches no shop, so the no-data view shows instead of the list.
        MerchantListActivity empty = openList("26");
        waitFor(() -> shows(empty, R.id.nodata));
        assertEquals("没有找到这里的生活服务信息", stateText(empty, R.id.nodata));

        String api = backend.apiUrl();
        int closed;
        // Binding to port 0 takes a free port. Closing the socket at the end of the try leaves
        // nothing listening there, so requests to it fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        AppConfig.setServer("127.0.0.1", closed);
        MerchantListActivity list = openList("21");
        waitFor(() -> shows(list, R.id.network_error));
        assertEquals("无法获取附近的美食，请检查你的网络是否给力", stateText(list, R.id.network_error));

        // The working port is taken back out of the API URL: for a URL ending in :54321/api, the
        // pattern yields 54321.
        AppConfig.setServer("127.0.0.1", Integer.parseInt(api.replaceAll(".*:(\\d+)/api", "$1")));
        // Retry reloads on the same screen, which then shows the two food shops.
        list.findViewById(R.id.btn_retry).performClick();
        waitFor(() -> shows(list, R.id.list_merchant));
        assertTrue(rows(list, R.id.list_merchant).size() == 2);
    }
}
