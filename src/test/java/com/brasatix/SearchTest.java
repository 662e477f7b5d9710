/*
 * Drives the search screen opened from discovery. search() types a keyword and releases Enter,
 * returning the Intent of the screen started or null, and history() reads the saved keywords shown
 * in its list. The tests cover trimming, the product or merchant target, refusal of a blank
 * keyword, a repeated keyword kept once with the newest first, deleting rows one at a time, and
 * clearing when the session ends.
 */
package com.brasatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brasatix.v1_4.discovery.MerchantSearchResultActivity;
import com.brasatix.v1_4.discovery.ProductSearchResultActivity;
import com.brasatix.v1_4.discovery.SearchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J07: keyword search with its history in the app's settings. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends BackendTestSupport {

    private static SearchActivity openSearch() {
        DiscoveryTest.openDiscovery().onBtnSearchClick(null);
        return Robolectric.buildActivity(SearchActivity.class, nextStarted()).setup().get();
    }

    /** Types the text and releases Enter; returns the screen started, or null. */
    private static Intent search(SearchActivity search, String text) {
        EditText input = search.findViewById(R.id.searchED);
        input.setText(text);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Reads from the Application's shadow, so an activity started by any screen is found; null
        // means nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static List<String> history(SearchActivity search) {
        ListView list = search.findViewById(R.id.search_list);
        List<String> rows = new ArrayList<>();
        // With no history the list has no adapter, and the result is an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text1)).getText().toString());
        }
        return rows;
    }

    @Test
    public void searchOpensProductResultsAndAHistoryRowSearchesAgain() {
        SearchActivity search = openSearch();
        // Choosing the product tab makes the search open product results instead of merchants.
        search.findViewById(R.id.product).performClick();
        // The spaces around the keyword are trimmed before it is sent and saved.
        Intent results = search(search, " 火锅 ");
        assertEquals(ProductSearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("火锅", results.getStringExtra("KEYWORD"));
        assertTrue(search.isFinishing());

        SearchActivity again = openSearch();
        assertEquals(Arrays.asList("火锅"), history(again));
        // A new search screen does not keep the product choice, so a history row opens merchant
        // results.
        shadowOf((ListView) again.findViewById(R.id.search_list)).performItemClick(0);
        Intent merchants = nextStarted();
        assertEquals(MerchantSearchResultActivity.class.getName(), merchants.getComponent().getClassName());
        assertEquals("火锅", merchants.getStringExtra("KEYWORD"));
    }

    @Test
    public void emptyKeywordIsRefusedAndHistoryIsAddedDeletedAndCleared() {
        SearchActivity search = openSearch();
        // A keyword of only spaces counts as empty: a toast, no screen started, and the search
        // screen stays open.
        assertNull(search(search, "   "));
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
        search(search, "火锅");
        search(openSearch(), "KTV");
        // Searching "火锅" again moves it to the front instead of adding a second entry, giving
        // "火锅", "KTV".
        search(openSearch(), "火锅");

        SearchActivity edit = openSearch();
        assertEquals(Arrays.asList("火锅", "KTV"), history(edit));
        ListView list = edit.findViewById(R.id.search_list);
        // Each delete acts on a freshly bound row 0 and removes that entry from the list the
        // adapter shows.
        list.getAdapter().getView(0, null, list).findViewById(R.id.delete).performClick();
        assertEquals(Arrays.asList("KTV"), history(edit));
        list.getAdapter().getView(0, null, list).findViewById(R.id.delete).performClick();
        assertEquals(Arrays.asList(), history(edit));
        // A new search screen shows the deletions as well, so they are saved, not only shown.
        assertEquals(Arrays.asList(), history(openSearch()));

        search(openSearch(), "咖啡馆");
        BrasatixApplication.resetOAuth(); // the session ends: credentials and history go
        assertEquals(Arrays.asList(), history(openSearch()));
    }
}
