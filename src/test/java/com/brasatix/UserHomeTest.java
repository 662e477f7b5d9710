/*
 * Drives the Mine tab against the test backend. It opens the home page inside the tab activity,
 * waits for the profile to load, and checks that the order, prize and message entries each start
 * their own screen. It then opens the profile editor from the avatar, changes the nickname,
 * returns a picked photo and submits it. Finally it checks the stored user record and the served
 * avatar bytes, feeds the editor's result back to the home page, and refreshes twice.
 */
package com.brasatix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasatix.v1_4.BrasatixTabActivity;
import com.taldatec.download.CacheStore;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J22: the Mine tab shows the user's home from the backend; the profile edit changes name and avatar. */
@RunWith(RobolectricTestRunner.class)
public class UserHomeTest extends MineTestSupport {

    @Test
    public void homeShowsCountsAndLeadsOnAndTheProfileEditIsStored() throws Exception {
        // setup() runs the activity through create, start and resume so the tabs exist.
        // radio_button2 then switches to the Mine tab, whose current activity is the home page.
        BrasatixTabActivity tabs = Robolectric.buildActivity(BrasatixTabActivity.class).setup().get();
        tabs.findViewById(R.id.radio_button2).performClick();
        UserHomePageActivity home = (UserHomePageActivity) tabs.getCurrentActivity();
        TextView name = home.findViewById(R.id.user_name);
        ImageView icon = home.findViewById(R.id.user_icon);
        // Name, icon bitmap and prize entry arrive from the backend later, so all three are
        // awaited before any count is read.
        waitFor(() -> "小明".equals(name.getText().toString()) && home.iconBitmap != null
                && home.findViewById(R.id.my_prize).getVisibility() == View.VISIBLE);
        assertEquals("魔豆：80", ((TextView) home.findViewById(R.id.user_mobi)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.icon_new_prompt_order).getVisibility());
        // Identity (==) checks that the view shows the very Bitmap the page stored, not merely an
        // equal one.
        waitFor(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap() == home.iconBitmap);

        // Each tap is checked against the next started intent, so taps and checks must stay in
        // this order.
        tapText(home, "我的订单");
        assertEquals(UserOrderHomePageActivity.class.getName(), nextStarted().getComponent().getClassName());
        tapText(home, "我的奖品");
        assertEquals(UserPrizeHomePageActivity.class.getName(), nextStarted().getComponent().getClassName());
        tapText(home, "我的消息");
        assertEquals(UserMessageActivity.class.getName(), nextStarted().getComponent().getClassName());

        icon.performClick();
        // Kept because the editor's result is later delivered to the home page against this same
        // intent.
        Intent editIntent = nextStarted();
        // Robolectric only records started intents, so the editor is built here from the captured
        // intent.
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class, editIntent).setup().get();
        EditText nick = edit.findViewById(R.id.user_name);
        assertEquals("小明", nick.getText().toString());
        nick.setText("小红帽");
        edit.findViewById(R.id.user_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.loc_photo).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Bitmap photo = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The picked photo comes back as a 120x120 red Bitmap under "data", as a camera-style
        // result.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        edit.findViewById(R.id.refresh).performClick();
        waitFor(edit::isFinishing);
        assertEquals("修改个人信息成功。", ShadowToast.getTextOfLatestToast());

        JSONObject user = backend.data().getJSONArray("users").getJSONObject(0);
        assertEquals("小红帽", user.getString("nickname"));
        // The stored head_url holds a {base} placeholder; the API URL without "/api" turns it into
        // a URL that can be fetched.
        String headUrl = user.getString("head_url").replace("{base}", backend.apiUrl().replace("/api", ""));
        byte[] sent = shadowOf(edit).getResultIntent().getByteArrayExtra("user_icon_data");
        try (InputStream served = new URL(headUrl).openStream()) {
            // The bytes the editor handed back must be exactly what the backend now serves for the
            // avatar.
            assertArrayEquals(sent, served.readAllBytes());
        }
        assertEquals(headUrl, shadowOf(edit).getResultIntent().getStringExtra("image_url"));

        // Passing the editor's result and code to the home page must update the name without a
        // reload.
        shadowOf(home).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("小红帽", name.getText().toString());
        byte[] cached = CacheStore.getBytes(headUrl);
        home.findViewById(R.id.refresh).performClick();
        // After refresh, the shown icon's bytes must equal those cached for the new avatar URL.
        waitFor(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap() == home.iconBitmap
                && Arrays.equals(home.iconData, cached));

        // a profile reply that cannot be read leaves the profile shown as it was
        backend.badReplies.put("user.info.get", "<html>502 Bad Gateway</html>");
        home.findViewById(R.id.refresh).performClick();
        // Waits until the bad reply has left badReplies and no dialog is showing, so the name
        // check runs after that refresh has settled.
        waitFor(() -> !backend.badReplies.containsKey("user.info.get") && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("小红帽", name.getText().toString());
    }
}
