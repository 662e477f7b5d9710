/*
 * Exercises sharing end to end with Robolectric: the SelectSharerActivity chooser in its editor
 * and direct modes, the ShareEditActivity editor, the older SharedUnEdActivity chooser, and the
 * bind buttons of SettingShareActivity. Tests move from screen to screen by catching the intent
 * each click starts with startedNow and building the next activity from it, and tap finds a
 * control by its visible text. What the Sina sharer posted is read back from the sns log tag,
 * where a line starting with SINASharer onComplete: carries a JSON body with the text and the
 * picture path. Binding state set in settings is seen by the choosers, so a tap authorizes, opens
 * the editor or posts at once, depending on binding and mode.
 */
package com.brasatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import com.brasatix.v1_4.MerchantsDetailsActivity;

import mobo.sns.SelectSharerActivity;
import mobo.sns.sharer.RenrenSharer;
import mobo.sns.sharer.SharerType;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** J29: the share chooser, the editor, the old chooser and account binding in Settings. */
@RunWith(RobolectricTestRunner.class)
public class SharingTest extends BackendTestSupport {

    /**
     * Share text and page URL used by the editor-mode chooser; the SMS case expects them joined as
     * TEXT, a newline and URL.
     */
    static final String TEXT = "好店推荐：老街火锅";
    static final String URL = "http://127.0.0.1/product/1";

    /**
     * The Renren client is a static field, so clearing it before each test keeps one test's
     * authorization from carrying into the next.
     */
    @Before
    public void freshRenrenClient() {
        RenrenSharer.renren = null;
    }

    /**
     * Pops the next activity intent the application started, or null when none was; tests use the
     * null to show that a tap started nothing.
     */
    static Intent startedNow() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Clicks the first view in the window whose text matches and fails with an index error if none
     * does, so a wrong label fails here instead of clicking nothing.
     */
    static void tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        waitFor(() -> true);
    }

    /** Starts the chooser from the intent and lets its panel slide in. */
    static SelectSharerActivity chooser(Intent intent) {
        SelectSharerActivity chooser = Robolectric.buildActivity(SelectSharerActivity.class, intent).setup().get();
        // Idling advances Robolectric's virtual clock, so the 500 ms pass without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return chooser;
    }

    /** The chooser as the product and package details open it: editor mode, with the page URL. */
    static SelectSharerActivity chooserFromDetails() {
        // A plain, empty Activity is enough as the caller; the true argument selects editor mode.
        SelectSharerActivity.launch(Robolectric.buildActivity(Activity.class).setup().get(), TEXT, URL, true);
        return chooser(startedNow());
    }

    static ShareEditActivity editor(Intent intent) {
        // Checks the target first, so a chooser that starts the wrong screen fails with a clear
        // assertion instead of building the wrong activity.
        assertEquals(ShareEditActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ShareEditActivity.class, intent).setup().get();
    }

    static SettingShareActivity settingsShare() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ArrayList<View> row = new ArrayList<>();
        settings.getWindow().getDecorView().findViewsWithText(row, "分享设置", View.FIND_VIEWS_WITH_TEXT);
        ((View) row.get(0).getParent()).performClick();
        return Robolectric.buildActivity(SettingShareActivity.class, startedNow()).setup().get();
    }

    @Test
    public void merchantShareAuthorizesSinaThenPostsFromTheEditor() throws Exception {
        Intent intent = MerchantsDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), "101", "1");
        MerchantsDetailsActivity details = Robolectric.buildActivity(MerchantsDetailsActivity.class, intent).setup().get();
        // The share button becomes visible only once the details have loaded, so the test waits
        // for that before clicking it.
        waitFor(() -> details.findViewById(R.id.title_share).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.title_share).performClick();
        Intent launch = startedNow();
        // The share text comes from the details screen and must name the merchant; it is later
        // compared with the editor content and with the posted text.
        String text = launch.getStringExtra("SHARED_MSG");
        assertTrue(text, text.contains("老码头火锅(春熙路店)"));
        SelectSharerActivity chooser = chooser(launch);
        // Sina is not bound in this test, so the first tap only authorizes and starts no activity;
        // the second tap opens the editor.
        tap(chooser, "新浪微博");
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertNull(startedNow());

        tap(chooser, "新浪微博");
        ShareEditActivity editor = editor(startedNow());
        assertEquals("分享到新浪微博", ((TextView) editor.findViewById(R.id.title)).getText().toString());
        assertEquals(text, ((TextView) editor.findViewById(R.id.content)).getText().toString());
        // The counter shows 100 minus the text length; a 30-character text, for instance, leaves
        // 70.
        assertEquals("还可以输入" + (100 - text.length()) + "字",
                ((TextView) editor.findViewById(R.id.content_num)).getText().toString());
        // A small real JPEG is written so that the path handed back by the picker points to an
        // actual file.
        File picture = new File(editor.getCacheDir(), "shop.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        tap(editor, "图片");
        ShadowDialog.getLatestDialog().findViewById(R.id.loc_photo).performClick();
        // The picture entry starts a GET_CONTENT request for a result, and the file URI is
        // delivered back as if it had been chosen in a gallery.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        tap(editor, "发送");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        // The posted body is recovered from the sns log line and parsed as JSON from its first
        // brace.
        String posted = ShadowLog.getLogsForTag("sns").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("SINASharer onComplete:")).findFirst().get();
        JSONObject post = new JSONObject(posted.substring(posted.indexOf('{')));
        // The posted text is the share text with a fixed account suffix appended, and pic is the
        // file path, not the URI.
        assertEquals(text + " @ExampleBrand", post.getString("text"));
        assertEquals(picture.getPath(), post.getString("pic"));
    }

    /** Picks the picture through the editor's gallery entry (the screen made anew meanwhile, if asked) and sends it. */
    static void pickFromGallery(ActivityController<ShareEditActivity> controller, boolean turnMeanwhile, Uri picture) {
        tap(controller.get(), "图片");
        ShadowDialog.getLatestDialog().findViewById(R.id.loc_photo).performClick();
        Intent pick = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // With turnMeanwhile the activity is recreated after the pick starts and before the result
        // arrives; controller.get() then returns the new instance, so the result and the send both
        // reach the recreated screen.
        if (turnMeanwhile) {
            controller.recreate();
        }
        shadowOf(controller.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        tap(controller.get(), "发送");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void picturesWithEscapedNamesOrFromOtherAppsAreSentAlsoWhenTheScreenTurns() throws Exception {
        // Binding Sina in settings first lets the editor send without an authorization step.
        settingsShare().findViewById(R.id.bind_sina).performClick();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareEditActivity.class)
                .putExtra("sharer_type", SharerType.SHARER_SINA).putExtra("share_content", TEXT);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The file name has a space and non-ASCII characters, so Uri.fromFile percent-encodes it;
        // the sent pic must still equal the plain path.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "老街 火锅.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(jpeg.toByteArray());
        }
        pickFromGallery(Robolectric.buildActivity(ShareEditActivity.class, intent).setup(), true, Uri.fromFile(picture));
        // A content URI from another app has no file path; the stream registered with the shadow
        // resolver is the only way the editor can read it.
        Uri other = Uri.parse("content://com.example.photos/picture/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(other, new ByteArrayInputStream(jpeg.toByteArray()));
        pickFromGallery(Robolectric.buildActivity(ShareEditActivity.class, intent).setup(), false, other);
        String[] sent = ShadowLog.getLogsForTag("sns").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("SINASharer onComplete:")).map(m -> m.substring(m.indexOf('{')))
                .toArray(String[]::new);
        assertEquals(picture.getPath(), new JSONObject(sent[0]).getString("pic"));
        // For the content URI, the sent pic must be an existing file and not the URI itself.
        assertTrue(new File(new JSONObject(sent[1]).getString("pic")).isFile());

        // a picture picked before the screen turns is still the one sent (as a photo the camera
        // returns to a turned screen is)
        ActivityController<ShareEditActivity> turned = Robolectric.buildActivity(ShareEditActivity.class, intent).setup();
        tap(turned.get(), "图片");
        ShadowDialog.getLatestDialog().findViewById(R.id.loc_photo).performClick();
        shadowOf(turned.get()).receiveResult(shadowOf(turned.get()).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Recreation happens after the picture is set, so the selection must survive the
        // activity's saved and restored state.
        turned.recreate();
        tap(turned.get(), "发送");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        String last = ShadowLog.getLogsForTag("sns").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("SINASharer onComplete:")).reduce((a, b) -> b).get();
        assertEquals(picture.getPath(), new JSONObject(last.substring(last.indexOf('{'))).getString("pic"));
    }

    @Test
    public void accountsBoundInSettingsAreSeenByTheChoosersAndUnbindForgetsThem() {
        SettingShareActivity settings = settingsShare();
        Button sina = settings.findViewById(R.id.bind_sina);
        Button tencent = settings.findViewById(R.id.bind_qqweibo);
        Button renren = settings.findViewById(R.id.bind_renren);
        assertEquals("绑定", sina.getText().toString());
        sina.performClick();
        tencent.performClick();
        renren.performClick();
        // The test waits on the Renren label before checking the other two labels.
        waitFor(() -> "取消绑定".equals(renren.getText().toString()));
        assertEquals("取消绑定", sina.getText().toString());
        assertEquals("取消绑定", tencent.getText().toString());
        // A newly opened settings screen still shows Sina as bound, so the binding is stored and
        // not just reflected on the first screen's buttons.
        assertEquals("取消绑定", ((Button) settingsShare().findViewById(R.id.bind_sina)).getText().toString());

        SelectSharerActivity chooser = chooserFromDetails();
        // With all three accounts bound, each tap goes straight to the editor.
        for (String network : new String[] {"新浪微博", "腾讯微博", "人人网"}) {
            tap(chooser, network);
            assertEquals(ShareEditActivity.class.getName(), startedNow().getComponent().getClassName());
        }
        // The older chooser, given only a message, also opens the editor for a bound account, and
        // sending from it succeeds.
        Intent old = new Intent(RuntimeEnvironment.getApplication(), SharedUnEdActivity.class)
                .putExtra("share_message", TEXT);
        SharedUnEdActivity oldChooser = Robolectric.buildActivity(SharedUnEdActivity.class, old).setup().get();
        oldChooser.findViewById(R.id.shared_sina).performClick();
        ShareEditActivity editor = editor(startedNow());
        tap(editor, "发送");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // Tapping a bound button unbinds it, and the label returns to its unbound text.
        sina.performClick();
        tencent.performClick();
        renren.performClick();
        assertEquals("绑定", sina.getText().toString());
        assertEquals("绑定", tencent.getText().toString());
        assertEquals("绑定", renren.getText().toString());
        // The same chooser, still open, now starts no editor, so it checks binding at tap time;
        // the taps fall back to authorizing, as the final toast shows.
        for (String network : new String[] {"新浪微博", "腾讯微博", "人人网"}) {
            tap(chooser, network);
            assertNull(startedNow());
        }
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreRecommendPostsAtOnceWhileDetailsOpenTheEditorAndSmsCarriesTheText() {
        // Only Tencent is bound in this test.
        settingsShare().findViewById(R.id.bind_qqweibo).performClick();
        String recommend = RuntimeEnvironment.getApplication().getString(R.string.share_context_xiaomo);
        OptionsActivity more = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        more.findViewById(R.id.recommend_layout).performClick();
        Intent launch = startedNow();
        // With a default of true, this assertion passes only if the launch explicitly puts false,
        // which is direct mode.
        assertFalse(launch.getBooleanExtra("SHARED_IS_TO_ED", true));
        SelectSharerActivity direct = chooser(launch);
        // In direct mode a bound network posts at once: a success toast appears and no editor
        // starts.
        tap(direct, "腾讯微博");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertNull(startedNow());
        tap(direct, "短信");
        Intent sms = startedNow();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS intent has an empty smsto: recipient and the recommendation string as its body.
        assertEquals("smsto:", sms.getDataString());
        assertEquals(recommend, sms.getStringExtra("sms_body"));

        SelectSharerActivity chooser = chooserFromDetails();
        tap(chooser, "腾讯微博");
        Intent edit = startedNow();
        // In editor mode the Tencent tap hands the sharer type, the content and the URL to the
        // editor.
        assertEquals(SharerType.SHARER_TENC, edit.getSerializableExtra("sharer_type"));
        assertEquals(TEXT, edit.getStringExtra("share_content"));
        assertEquals(URL, edit.getStringExtra("share_url"));
        tap(chooser, "短信");
        // The editor-mode chooser puts TEXT and URL on two lines of the SMS body.
        assertEquals(TEXT + "\n" + URL, startedNow().getStringExtra("sms_body"));
    }

    @Test
    public void unknownSharerTypeClosesTheEditor() {
        // No sharer_type extra is given, so the editor has no sharer to use.
        ShareEditActivity editor = Robolectric.buildActivity(ShareEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareEditActivity.class)
                        .putExtra("share_content", TEXT)).setup().get();
        assertEquals("暂不支持该分享", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void weChatNotInstalledIsReportedInBothModes() {
        String notInstalled = "抱歉，您需要先安装微信客户端。";
        // Direct mode with no URL: WeChat is reported as not installed and nothing starts.
        SelectSharerActivity.launch(Robolectric.buildActivity(Activity.class).setup().get(), TEXT, null, false);
        SelectSharerActivity direct = chooser(startedNow());
        tap(direct, "微信朋友圈");
        assertEquals(notInstalled, ShadowToast.getTextOfLatestToast());
        assertNull(startedNow());

        // Reset so that the later toast assertion cannot be met by the first toast.
        ShadowToast.reset();
        Intent old = new Intent(RuntimeEnvironment.getApplication(), SharedUnEdActivity.class)
                .putExtra("share_message", TEXT).putExtra("share_url", URL);
        Robolectric.buildActivity(SharedUnEdActivity.class, old).setup().get()
                .findViewById(R.id.shared_wx).performClick();
        // The older chooser opens the editor for WeChat even though it is not installed; the check
        // happens when sending.
        ShareEditActivity editor = editor(startedNow());
        assertEquals("分享到微信", ((TextView) editor.findViewById(R.id.title)).getText().toString());
        tap(editor, "发送");
        assertEquals(notInstalled, ShadowToast.getTextOfLatestToast());
        // After a refused send the editor stays open.
        assertFalse(editor.isFinishing());
    }
}
