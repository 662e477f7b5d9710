/*
 * Exercises the prize home screen's tabs against the test backend after seeding extra unused
 * prizes. openTab taps a tab's radio button, takes the list activity the home screen now hosts,
 * and waits for either a filled list or the no-data view. titles reads the titles of the loaded
 * prizes. The single test pages the unused tab, checks the expiry texts and using a prize, and
 * checks the other tabs' contents. It then makes the backend send an unreadable reply to bring up
 * the error view.
 */
package com.brasatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brasatix.model.ActivityNotification;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J24: the prize tabs by status, paged, and using an unused prize. */
@RunWith(RobolectricTestRunner.class)
public class PrizesTest extends MineTestSupport {

    static UserPrizeListActivity openTab(UserPrizeHomePageActivity home, int button) {
        home.findViewById(button).performClick();
        UserPrizeListActivity list = (UserPrizeListActivity) home.getCurrentActivity();
        // Either outcome ends the wait: a visible list holding at least one prize, or the no-data
        // view of an empty tab.
        waitFor(() -> list.findViewById(R.id.order_list).getVisibility() == View.VISIBLE && list.prizeData.getCount() > 0
                || list.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        return list;
    }

    static List<String> titles(UserPrizeListActivity list) {
        List<String> titles = new ArrayList<>();
        for (Object prize : list.prizeData.getPrizes()) {
            titles.add(((ActivityNotification) prize).getTitle());
        }
        return titles;
    }

    @Test
    public void prizeTabsShowTheirPrizesPagedAndAnUnusedPrizeIsUsed() throws Exception {
        // The backend's data is changed only under its lock. Ids 100 to 109 add ten unused (status
        // 0) prizes of product 4 for user 1.
        synchronized (backend.data()) {
            for (int id = 100; id < 110; id++) {
                backend.data().getJSONArray("prizes").put(new JSONObject().put("id", id).put("user_id", 1)
                        .put("product_id", 4).put("status", 0));
            }
        }
        UserPrizeHomePageActivity home = Robolectric.buildActivity(UserPrizeHomePageActivity.class).setup().get();
        UserPrizeListActivity unused = openTab(home, R.id.radio_button0);
        // The first load shows ten prizes, the first titled as product 4. The seeded rows leave
        // more to fetch.
        assertEquals(10, titles(unused).size());
        assertEquals("KTV欢唱三小时", titles(unused).get(0));
        ListView rows = unused.findViewById(R.id.order_list);
        // The list's last row is its footer; its first child is the load-more view.
        View more = ((ViewGroup) rows.getAdapter().getView(rows.getCount() - 1, null, rows)).getChildAt(0);
        more.performClick();
        // The next page adds a single prize, making eleven, after which the more view is gone.
        waitFor(() -> titles(unused).size() == 11);
        assertEquals("2D电影通兑票", titles(unused).get(10));
        assertEquals(View.GONE, more.getVisibility());
        // by the client's rule is_always "0" never expires; the others show their expiry date
        ListAdapter shown = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        assertTrue(((TextView) shown.getView(0, null, rows).findViewById(R.id.order_time)).getText().toString().startsWith("有效期至 "));
        assertEquals("永久有效", ((TextView) shown.getView(10, null, rows).findViewById(R.id.order_time)).getText().toString());

        waitFor(() -> find(unused.getWindow().getDecorView(), "使用") != null);
        // Using an unused prize leads on to a screen with a send button, and the stored account
        // stays the same.
        tapText(unused, "使用");
        waitFor(() -> find(unused.getWindow().getDecorView(), "发送") != null);
        assertEquals("13800138000", BrasatixApplication.getAccount());

        // The second tab holds just one prize. The third has none and shows its empty-state text.
        assertEquals("[招牌川菜免费品尝]", titles(openTab(home, R.id.radio_button1)).toString());
        UserPrizeListActivity given = openTab(home, R.id.radio_button2);
        assertEquals("你没有已转赠的奖品哦~", ((TextView) given.findViewById(R.id.nodata).findViewById(R.id.text)).getText().toString());

        // a list reply that cannot be read is a failure, not an empty tab
        backend.badReplies.put("user.prizes.get", "<html>502 Bad Gateway</html>");
        // Opening the last tab fetches its list while the bad reply is set.
        home.findViewById(R.id.radio_button3).performClick();
        UserPrizeListActivity expired = (UserPrizeListActivity) home.getCurrentActivity();
        // Both conditions must hold: the entry has left badReplies and the loading view is hidden.
        // The bad reply has then been served and handled before the error view is checked.
        waitFor(() -> !backend.badReplies.containsKey("user.prizes.get") && expired.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, expired.findViewById(R.id.network_error).getVisibility());
    }
}
