/*
 * Runs a keyword search from the discovery screen's keyword grid and checks that 咖啡馆 lists only
 * 悠然咖啡馆, with its distance from the device. The result row opens that merchant's details, and the
 * map button hands the keyword and a 搜索结果 title to the merchant map.
 */
package com.brasatix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.brasatix.v1_4.MerchantsDetailsActivity;
import com.brasatix.v1_4.discovery.MerchantSearchResultActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J09: a merchant keyword lists the merchants whose names or places hold it. */
@RunWith(RobolectricTestRunner.class)
public class MerchantSearchTest extends BackendTestSupport {

    @Test
    public void merchantKeywordListsMatchesThatOpenDetailsAndTheMap() {
        GridView keywords = DiscoveryTest.openDiscovery().findViewById(R.id.key_words);
        MerchantListTest.locateDevice();
        // Clearing the recorded intents drops any started while the discovery screen loaded, so
        // the next one read is the keyword tap's.
        clearStarted();
        shadowOf(keywords).performItemClick(2); // 咖啡馆
        MerchantSearchResultActivity results = Robolectric.buildActivity(MerchantSearchResultActivity.class,
                nextStarted()).setup().get();
        waitFor(() -> MerchantListTest.shows(results, R.id.list));
        assertEquals(Arrays.asList("悠然咖啡馆 2.8km"), MerchantListTest.rows(results, R.id.list));

        // Position 1 is the first result because position 0 is the list's header.
        shadowOf((ListView) results.findViewById(R.id.list)).performItemClick(1);
        assertEquals("103", nextStarted().getStringExtra(MerchantsDetailsActivity.EXTRA_MERCHANT_ID));
        results.findViewById(R.id.btn_map).performClick();
        Intent map = nextStarted();
        assertEquals(MapForMerchantActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("咖啡馆", map.getStringExtra("keyword"));
        assertEquals("搜索结果", map.getStringExtra("TITLE"));
    }
}
