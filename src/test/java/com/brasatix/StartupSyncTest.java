/*
 * Checks what the application's start-up chain leaves behind: update info with the download URL,
 * the banner list, the hot keywords, and the new-item mark on the tab bar. Tests wait on the
 * keyword cache as the sign that the chain has run, then read BrasatixApplication's caches. One
 * case reruns the chain through UpdateHandler with the backend's client version changed. The last
 * test drives HotKeywordCache directly to pin down when a keyword counts as new.
 */
package com.brasatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brasatix.v1_4.BrasatixTabActivity;
import com.brasatix.v1_4.api.UpdateHandler;
import com.brasatix.v1_4.cache.HotKeywordCache;
import com.brasatix.v1_4.entity.Banner;
import com.brasatix.v1_4.entity.Filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J02: the start-up chain fills the update info, the banner and keyword caches, and the mark. */
@RunWith(RobolectricTestRunner.class)
public class StartupSyncTest extends BackendTestSupport {

    @Test
    public void startupChainFillsCachesAndMarksDiscover() throws Exception {
        // The keyword cache is the value waited on before anything else is read.
        waitFor(() -> BrasatixApplication.getHotKeywordCache().hasValue());
        assertTrue(BrasatixApplication.getUpdateInfo().getUrl().endsWith("/download/brasatix.apk"));

        List<String> banners = new ArrayList<>();
        for (Banner banner : BrasatixApplication.getRecommendCache().getRecommends()) {
            banners.add(banner.id + ":" + banner.type);
        }
        // Banners keep the backend's order, each written as id:type.
        assertEquals(Arrays.asList("1:pro", "7:pro", "30:top"), banners);

        List<String> keywords = new ArrayList<>();
        for (Filter keyword : BrasatixApplication.getHotKeywordCache().getKeywords()) {
            keywords.add(keyword.name);
        }
        assertEquals(Arrays.asList("火锅", "电影", "咖啡馆", "KTV"), keywords);

        BrasatixTabActivity tabs = Robolectric.buildActivity(BrasatixTabActivity.class).setup().get();
        // The mark is the tab_new view on a freshly built tab activity.
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.tab_new).getVisibility());
    }

    @Test
    public void upToDateClientStoresNoUpdateInfo() throws Exception {
        waitFor(() -> BrasatixApplication.getHotKeywordCache().hasValue());
        // With the backend's client version at 1.4 no update info should result; the finally block
        // puts 1.5 back even if an assertion fails, because other tests read the same backend
        // data.
        backend.data().getJSONObject("client").put("version", "1.4");
        try {
            // Both values are cleared first, so a null update info and a refilled banner cache can
            // only come from this run.
            BrasatixApplication.setUpdateInfo(null);
            BrasatixApplication.getRecommendCache().save(null);
            new UpdateHandler().start();
            // the banners step runs only after the upgrade step has answered
            waitFor(() -> BrasatixApplication.getRecommendCache().hasValue());
            assertNull(BrasatixApplication.getUpdateInfo());
        } finally {
            backend.data().getJSONObject("client").put("version", "1.5");
        }
    }

    @Test
    public void onlyKeywordsNotStoredBeforeAreNew() {
        HotKeywordCache cache = BrasatixApplication.getHotKeywordCache();
        // Worked through: the second save holds 火锅, stored by the first save, and 烧烤, which was
        // not stored, so only the second entry is new. Saving the same list a third time finds
        // both already stored, so nothing is new.
        cache.saveKeywords(Arrays.asList(keyword("火锅"), keyword("电影")));
        cache.saveKeywords(Arrays.asList(keyword("火锅"), keyword("烧烤")));
        List<Filter> saved = cache.getKeywords();
        assertFalse(saved.get(0).isNew);
        assertTrue(saved.get(1).isNew);
        assertTrue(cache.hasHotKeyword());

        cache.saveKeywords(Arrays.asList(keyword("火锅"), keyword("烧烤")));
        assertFalse(cache.hasHotKeyword());
    }

    /**
     * Only the name is set; the other Filter fields keep their defaults.
     */
    private static Filter keyword(String name) {
        Filter filter = new Filter();
        filter.name = name;
        return filter;
    }
}
