/*
 * Exercises the system message list and the feedback screen against the test backend, comparing
 * what the adapter shows with what the backend still stores. Each tap on a message row toggles its
 * checked state, and the delete bar shows while rows are checked. 删除 removes the checked ids, and
 * 全部删除 asks for confirmation first. backend.badReplies serves an unreadable reply for a named
 * call, and the tests wait until that entry is gone before checking how the screen handled it.
 */
package com.brasatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brasatix.model.MessageItem;
import com.brasatix.v1_4.BrasatixTabActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J25: the system messages, paged, deleting the checked ones; feedback. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends MineTestSupport {

    static UserMessageActivity open() {
        UserMessageActivity messages = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        // Loading ends either with rows on the list or with the no-data view, so waiting on both
        // states covers empty and non-empty backends.
        waitFor(() -> messages.findViewById(R.id.msg_list).getVisibility() == View.VISIBLE && messages.adapter.getCount() > 0
                || messages.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        return messages;
    }

    static List<String> shown(UserMessageActivity messages) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < messages.adapter.getCount(); i++) {
            ids.add(((MessageItem) messages.adapter.getItem(i)).getId());
        }
        return ids;
    }

    /** The ids the backend still holds. */
    static List<String> stored() throws Exception {
        List<String> ids = new ArrayList<>();
        JSONArray all = backend.data().getJSONArray("messages");
        for (int i = 0; i < all.length(); i++) {
            ids.add(all.getJSONObject(i).getString("id"));
        }
        return ids;
    }

    /** Taps the row at the adapter's position (the list's position 0 is the pull header). */
    static void tapRow(UserMessageActivity messages, int row) {
        ListView list = messages.findViewById(R.id.msg_list);
        // The ListView position is the adapter position plus one, for the pull header.
        list.performItemClick(null, row + 1, 0);
    }

    @Test
    public void messagesArePagedAndTheCheckedOnesDeleted() throws Exception {
        // Appending under the data object's lock keeps the ten new messages from being written
        // while other code synchronized on the same object is reading them.
        synchronized (backend.data()) {
            for (int id = 100; id < 110; id++) {
                backend.data().getJSONArray("messages").put(new JSONObject().put("id", id).put("user_id", 1)
                        .put("content", "活动通知" + id).put("time", "2026-11-" + (id - 80) + " 08:00").put("read", false));
            }
        }
        UserMessageActivity messages = open();
        // The first page holds ten messages: the two existing ones, then 109 down to 102. 101 and
        // 100 are left for the next page.
        assertEquals("[2, 1, 109, 108, 107, 106, 105, 104, 103, 102]", shown(messages).toString());
        assertEquals("您的订单即将过期。", ((MessageItem) messages.adapter.getItem(0)).getContent());
        ListView list = messages.findViewById(R.id.msg_list);
        // The list's last item is the load-more footer, and its first child is the button tapped
        // here.
        View more = ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
        more.performClick();
        waitFor(() -> messages.adapter.getCount() == 12);
        assertEquals("[101, 100]", shown(messages).subList(10, 12).toString());

        // Rows 0 and 3 hold ids 2 and 108. Deleting them leaves ten shown, and ten of the twelve
        // still stored.
        tapRow(messages, 0);
        tapRow(messages, 3);
        assertEquals(View.VISIBLE, messages.findViewById(R.id.del_layout).getVisibility());
        tapText(messages, "删除");
        waitFor(() -> "删除消息成功。".equals(ShadowToast.getTextOfLatestToast()) && messages.adapter.getCount() == 10);
        assertEquals("[1, 109, 107, 106, 105, 104, 103, 102, 101, 100]", shown(messages).toString());
        assertEquals(10, stored().size());
    }

    @Test
    public void onlyTheCheckedIdsAreDeletedAndDeletingAllLeavesTheEmptyList() throws Exception {
        // a list reply that cannot be read is an error, not "no messages"
        backend.badReplies.put("notifications.get", "{\"mocube_response\":{\"result\":0}}");
        // result 0 with no message list must put the screen in the error state, not the no-data
        // state.
        UserMessageActivity unreadable = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        // The wait needs the bad reply to have been served and loading to have ended before the
        // error view is checked.
        waitFor(() -> !backend.badReplies.containsKey("notifications.get")
                && unreadable.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, unreadable.findViewById(R.id.network_error).getVisibility());

        UserMessageActivity messages = open();
        tapRow(messages, 0);
        // Cancelling clears the checks and hides the delete bar.
        tapText(messages, "取消");
        assertEquals(View.GONE, messages.findViewById(R.id.del_layout).getVisibility());
        // Tapping row 1, row 0, then row 1 again leaves only row 0 checked, which is id 2, because
        // a second tap unchecks a row.
        tapRow(messages, 1);
        tapRow(messages, 0);
        tapRow(messages, 1);
        // a delete reply that cannot be read is a failure: the rows stay checked, to delete again
        backend.badReplies.put("notifications.delete", "<html>502 Bad Gateway</html>");
        tapText(messages, "删除");
        // Waiting for both the bad reply to be used and the progress dialog to close makes sure
        // the toast checked next belongs to this delete.
        waitFor(() -> !backend.badReplies.containsKey("notifications.delete") && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("删除失败。", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.del_layout).getVisibility());
        tapText(messages, "删除");
        waitFor(() -> "删除消息成功。".equals(ShadowToast.getTextOfLatestToast()) && messages.adapter.getCount() == 1);
        assertEquals("[1]", stored().toString());
        assertEquals("[1]", shown(messages).toString());

        // Two taps on the same row leave nothing checked, so 删除 opens no progress dialog.
        tapRow(messages, 0);
        tapRow(messages, 0);
        tapText(messages, "删除");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        tapText(messages, "全部删除");
        // 全部删除 goes through the confirmation dialog, and the positive button carries out the
        // removal.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> messages.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        assertEquals("[]", stored().toString());
        assertEquals("你没有任何系统消息哦~",
                ((TextView) messages.findViewById(R.id.nodata).findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void feedbackFromTheMoreTabIsStoredAndEmptyFeedbackIsRefused() throws Exception {
        // the More tab offers feedback to everyone: a logged-out user's is stored without a user
        logOut();
        BrasatixTabActivity tabs = Robolectric.buildActivity(BrasatixTabActivity.class).setup().get();
        // The fourth radio button opens the More tab, whose feedback row starts the feedback
        // screen.
        tabs.findViewById(R.id.radio_button3).performClick();
        tabs.getCurrentActivity().findViewById(R.id.feedback_layout).performClick();
        Intent intent = nextStarted();
        UserFeedbackActivity feedback = Robolectric.buildActivity(UserFeedbackActivity.class, intent).setup().get();
        tapText(feedback, "发送");
        // Empty content is refused before anything reaches the backend, which still has no
        // feedback array.
        assertEquals("反馈内容不能为空。", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.data().optJSONArray("feedback") == null);

        ((EditText) feedback.findViewById(R.id.content)).setText("希望增加更多电影票");
        // a reply that cannot be read is no success: the screen stays, to send again
        backend.badReplies.put("user.message.feedback", "<html>502 Bad Gateway</html>");
        tapText(feedback, "发送");
        // Waiting for either outcome keeps the test from hanging if the screen closed on the bad
        // reply. The next line then requires that it stayed open.
        waitFor(() -> "提交失败。".equals(ShadowToast.getTextOfLatestToast()) || feedback.isFinishing());
        assertFalse(feedback.isFinishing());
        tapText(feedback, "发送");
        waitFor(feedback::isFinishing);
        assertEquals("提交成功。", ShadowToast.getTextOfLatestToast());
        JSONObject stored = backend.data().getJSONArray("feedback").getJSONObject(0);
        assertEquals("希望增加更多电影票", stored.getString("content"));
        // The entry is stored with type 0 and without user_id because the sender is logged out.
        assertEquals("0", stored.getString("type"));
        assertFalse(stored.has("user_id"));
    }
}
