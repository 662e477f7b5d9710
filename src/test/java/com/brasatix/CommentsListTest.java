/*
 * Seeds the backend with eleven comments on product 3 and opens the comments list for that
 * product. The test checks that the first page shows ten comments, newest first, and that the
 * load-more footer brings in the rest and then hides. It then adds a newer comment and checks that
 * pulling the list down reloads the first page with that comment on top. Comments are added
 * straight into the backend's data under its lock, in the shape order.comment.submit stores them.
 */
package com.brasatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;

import com.brasatix.v1_4.CommentsListActivity;
import com.brasatix.v1_4.entity.Comment;
import com.brasatix.widget.PullToRefreshListView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J12: a product's comments from comments.get, ten at a time, reloaded by pulling down. */
@RunWith(RobolectricTestRunner.class)
public class CommentsListTest extends DetailsTestSupport {

    /** A comment on product 3 as order.comment.submit stores it. */
    private static void submitted(int id, String content, long timestamp) throws JSONException {
        // Holds the data object's lock while appending, so the append cannot interleave with other
        // code that locks the same object.
        synchronized (backend.data()) {
            backend.data().getJSONArray("comments").put(new JSONObject().put("id", id).put("user_id", 1)
                    .put("product_id", 3).put("shop_id", "103").put("order_id", 1).put("content", content)
                    .put("grade", 60).put("timestamp", String.valueOf(timestamp)));
        }
    }

    /** A finger drags the list down from its top and lets go. */
    private static void pullDown(PullToRefreshListView list) {
        // Starts at y = 5, near the list's top, and moves down step by step through 30, 60 and 300
        // before lifting the finger. The list therefore sees a continuous downward drag of 295 px
        // rather than a single jump.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 30, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 60, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_MOVE, 50, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 300, 0));
    }

    @Test
    public void commentsLoadTenAtATimeAndReloadOnPullDown() throws Exception {
        // Creates ids 101 to 111 with timestamps that grow with i, so 评价11 is the newest. Eleven
        // comments are one more than a page of ten, so a second page exists.
        for (int i = 1; i <= 11; i++) {
            submitted(100 + i, "评价" + i, 1765200000L + i);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsListActivity.class)
                .putExtra(CommentsListActivity.EXTRA_COMMENT_ID, "3").putExtra(CommentsListActivity.EXTRA_COMMENT_FROM, 0);
        CommentsListActivity activity = Robolectric.buildActivity(CommentsListActivity.class, intent).setup().get();
        PullToRefreshListView list = activity.findViewById(R.id.merchant_comment_list);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        waitFor(() -> list.getVisibility() == View.VISIBLE && adapter.getWrappedAdapter().getCount() == 10);
        // Newest first: 评价11 carries the largest seeded timestamp, 1765200011.
        assertEquals("评价11", ((Comment) adapter.getWrappedAdapter().getItem(0)).content);

        // HeaderViewListAdapter counts headers and footers too, so its last position is the
        // load-more footer; that footer's first child is the view that is clicked.
        View more = ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // The second page adds two rows, 评价1 and a comment the backend already held for product 3,
        // which is the oldest and lands at index 11. Since nothing is left to load, the footer
        // hides.
        waitFor(() -> adapter.getWrappedAdapter().getCount() == 12);
        assertEquals("咖啡豆很新鲜，环境安静。", ((Comment) adapter.getWrappedAdapter().getItem(11)).content);
        assertEquals(View.GONE, more.getVisibility());

        // The timestamp 1765300000 is later than every seeded one, so after the reload this
        // comment sorts first and the list goes back to a single page of ten.
        submitted(200, "刚提交的评价", 1765300000L);
        pullDown(list);
        waitFor(() -> adapter.getWrappedAdapter().getCount() == 10
                && "刚提交的评价".equals(((Comment) adapter.getWrappedAdapter().getItem(0)).content));
        assertEquals(View.VISIBLE, more.getVisibility());
        // After the refresh, position 0, the pull-to-refresh header, is pushed out of sight by a
        // negative top padding.
        assertTrue(adapter.getView(0, null, list).getPaddingTop() < 0);
    }
}
