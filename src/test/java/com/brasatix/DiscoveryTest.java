/*
 * Opens the Discover tab from the tab screen once the start-up hot keywords are cached. The test
 * checks the keyword grid, which marks a keyword as new only on the first visit, and the
 * hot-products button. Taps are checked through the intents they start: a keyword of type two
 * opens merchant results and any other keyword opens product results. Each test builds its own tab
 * screen through openDiscovery.
 */
package com.brasatix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brasatix.v1_4.BrasatixTabActivity;
import com.brasatix.v1_4.api.Category;
import com.brasatix.v1_4.discovery.DiscoveryActivity;
import com.brasatix.v1_4.discovery.HotProductListActivity;
import com.brasatix.v1_4.discovery.MerchantSearchResultActivity;
import com.brasatix.v1_4.discovery.ProductSearchResultActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J06: the Discover tab shows the start-up hot keywords and the hot-product categories. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest extends BackendTestSupport {

    /** Starts the app's tab screen once start-up has synced, and taps the Discover tab. */
    static DiscoveryActivity openDiscovery() {
        // The grid is filled from the hot keyword cache, so the tab screen is built only after
        // start-up has stored those keywords.
        waitFor(() -> BrasatixApplication.getHotKeywordCache().hasValue());
        BrasatixTabActivity tabs = Robolectric.buildActivity(BrasatixTabActivity.class).setup().get();
        tabs.findViewById(R.id.radio_button1).performClick();
        // Drops the activities started while the tab screen was built, so that nextStarted
        // afterwards returns only what the test's own taps start.
        clearStarted();
        return (DiscoveryActivity) tabs.getCurrentActivity();
    }

    /** "name" or "name*" (marked new) for each keyword of the grid. */
    private static List<String> keywords(GridView grid) {
        // Turns each grid cell into its label, with a "*" appended when the cell's new_mark is
        // visible, so a whole visit can be compared as one list.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            shown.add(((TextView) item.findViewById(R.id.keyword)).getText()
                    + (item.findViewById(R.id.new_mark).getVisibility() == View.VISIBLE ? "*" : ""));
        }
        return shown;
    }

    @Test
    public void discoverShowsNewKeywordsAndOpensTheirResultsAndHotProducts() {
        DiscoveryActivity discovery = openDiscovery();
        GridView grid = discovery.findViewById(R.id.key_words);
        // On the first visit all four keywords are marked new.
        assertEquals(Arrays.asList("火锅*", "电影*", "咖啡馆*", "KTV*"), keywords(grid));

        clearStarted();
        discovery.findViewById(R.id.btn_hot_food).performClick();
        Intent hot = nextStarted();
        assertEquals(HotProductListActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals(Category.food, hot.getSerializableExtra("TYPE"));

        // a keyword seen on an earlier visit is no longer new
        assertEquals(Arrays.asList("火锅", "电影", "咖啡馆", "KTV"), keywords(openDiscovery().findViewById(R.id.key_words)));
    }

    @Test
    public void keywordOfTypeTwoOpensMerchantResultsAnyOtherProductResults() {
        GridView grid = openDiscovery().findViewById(R.id.key_words);
        clearStarted();
        // Position 2 is 咖啡馆, a keyword of type two, so it opens merchant results; position 0, 火锅,
        // opens product results.
        shadowOf(grid).performItemClick(2);
        Intent merchants = nextStarted();
        assertEquals(MerchantSearchResultActivity.class.getName(), merchants.getComponent().getClassName());
        assertEquals("咖啡馆", merchants.getStringExtra("KEYWORD"));
        shadowOf(grid).performItemClick(0);
        Intent products = nextStarted();
        assertEquals(ProductSearchResultActivity.class.getName(), products.getComponent().getClassName());
        assertEquals("火锅", products.getStringExtra("KEYWORD"));
    }
}
