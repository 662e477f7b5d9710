/*
 * Drives the More tab against the test backend and checks three things: which screen or URL each
 * row starts, what the update check does when the backend has a newer client and when it does not,
 * and the upgrade download that a found update opens. openMoreTab builds the tabbed home, switches
 * to the third tab and clears earlier starts, so each startedNow call after a tap reads only that
 * tap's intent. tapRow finds a row by its label and clicks the label's parent. The update test
 * changes the backend's client version and puts it back in a finally block, because the static
 * backend's data outlives the test.
 */
package com.brasatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brasatix.model.ShareInfo;
import com.brasatix.v1_4.BrasatixTabActivity;
import com.brasatix.v1_4.api.UpdateHandler;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;

import mobo.sns.SelectSharerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J27: the More tab's rows, the update check, and the in-app upgrade from a found update. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest extends BackendTestSupport {

    /**
     * Each call removes one intent from Robolectric's queue of started activities and returns it,
     * or returns null when the queue is empty, so repeated calls read successive starts.
     */
    static Intent startedNow() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the row that shows this text. */
    static void tapRow(Activity activity, String text) {
        // FIND_VIEWS_WITH_TEXT matches any TextView whose text contains the given string, ignoring
        // case, and the first match in tree order is used; if nothing matches, get(0) throws
        // IndexOutOfBoundsException and the test fails there.
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
    }

    static OptionsActivity openMoreTab() {
        // The tabs are built only once the recommend cache holds a value, the same precondition
        // the Nearby and movie tests wait for.
        waitFor(() -> BrasatixApplication.getRecommendCache().hasValue());
        BrasatixTabActivity tabs = Robolectric.buildActivity(BrasatixTabActivity.class).setup().get();
        // The third radio button hosts the More tab, so after the click the tab host's current
        // activity can be cast to OptionsActivity.
        tabs.findViewById(R.id.radio_button3).performClick();
        // Drops whatever the tabs started during setup, so the first startedNow after a tap does
        // not read a start made while the screen was built.
        clearStarted();
        return (OptionsActivity) tabs.getCurrentActivity();
    }

    @Test
    public void moreTabRowsOpenHelpAboutRecommendFeedbackRateAndSettings() throws Exception {
        OptionsActivity more = openMoreTab();

        tapRow(more, "帮助");
        Intent help = startedNow();
        // The captured intent builds the real HelpActivity, so the test checks the page it loads
        // and not only the class it targets.
        HelpActivity helpScreen = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        WebView page = helpScreen.findViewById(R.id.treaty);
        assertEquals("file:///android_asset/help.html", shadowOf(page).getLastLoadedUrl());

        tapRow(more, "关于");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, startedNow()).setup().get();
        assertEquals("Mo立方 V1.4", ((TextView) about.findViewById(R.id.version)).getText().toString());

        tapRow(more, "推荐给好友");
        assertEquals(SelectSharerActivity.class.getName(), startedNow().getComponent().getClassName());
        tapRow(more, "意见反馈");
        assertEquals(UserFeedbackActivity.class.getName(), startedNow().getComponent().getClassName());
        // Settings is opened by calling the handler with a null view, so onSetting must not use
        // its argument.
        more.onSetting(null);
        assertEquals(SettingActivity.class.getName(), startedNow().getComponent().getClassName());

        tapRow(more, "给我们打分");
        // By default Robolectric records any started intent without resolving it, so the first tap
        // records the market URI.
        assertEquals("market://details?id=com.brasatix", startedNow().getDataString());
        // without a market app the rate row says so
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tapRow(more, "给我们打分");
        assertEquals("请安装电子市场,为小Mo打分吧.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateCheckShowsTheNewerVersionsLogOrSaysTheClientIsLatest() throws Exception {
        OptionsActivity more = openMoreTab();
        // Clearing the stored update info makes the check start with no update known. The later
        // assertNull depends on this, because an up-to-date check leaves the field null.
        BrasatixApplication.setUpdateInfo(null);
        tapRow(more, "检查更新");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The client sends its own version, 1.4, and the backend's client entry says 1.5. A newer
        // version is therefore found, and the entry's log text becomes the dialog message.
        assertEquals("1.4", backend.lastRequest("mobile.client.upgrade").get("version"));
        assertEquals(backend.data().getJSONObject("client").getString("log"), shadowOf(dialog).getMessage().toString());
        // The positive button is pressed with external storage reported as mounted. The test then
        // expects an ACTION_VIEW intent for the download URL.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        Intent view = startedNow();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(backend.apiUrl().replace("/api", "/download/brasatix.apk"), view.getDataString());

        // With the backend at 1.4, the same version the client sends, the second check finds
        // nothing newer. The finally block restores 1.5 even if an assertion fails, so later tests
        // still find the update.
        backend.data().getJSONObject("client").put("version", "1.4");
        try {
            OptionsActivity again = openMoreTab();
            BrasatixApplication.setUpdateInfo(null);
            // Resetting the toasts makes the wait below see only the toast from this check, not
            // one left by an earlier step.
            ShadowToast.reset();
            tapRow(again, "检查更新");
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("客户端已是最新版本", ShadowToast.getTextOfLatestToast());
            assertNull(BrasatixApplication.getUpdateInfo());
        } finally {
            backend.data().getJSONObject("client").put("version", "1.5");
        }
    }

    @Test
    public void foundUpdateOpensUpgradeWhichDownloadsThePackageOrReportsFailure() throws Exception {
        waitFor(() -> BrasatixApplication.getRecommendCache().hasValue());
        Robolectric.buildActivity(BrasatixTabActivity.class).setup();
        clearStarted();
        new UpdateHandler().start();
        // The lambda cannot assign a local variable, so a one-element array carries the polled
        // intent out of the wait, and the wait ends on the first non-null start.
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = startedNow()) != null);
        assertEquals(UpgradeActivity.class.getName(), found[0].getComponent().getClassName());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Setting up the activity shows the update dialog at once, so the latest alert dialog is
        // the one it built.
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class, found[0]).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(backend.data().getJSONObject("client").getString("log"), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The upgrade activity finishes after the positive press. The download's outcome is then
        // read only from its notifications.
        waitFor(upgrade::isFinishing);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // On success, notification id 1 carries the "download complete" ticker and id 0 is not
        // left posted.
        waitFor(() -> shadowOf(notifications).getNotification(1) != null);
        assertEquals("下载完成。", shadowOf(notifications).getNotification(1).tickerText.toString());
        assertNull(shadowOf(notifications).getNotification(0));
        // Inflating the notification's RemoteViews against the activity lets the test read the
        // percent text it last set, which is 100% here.
        View progress = upgrade.notification.contentView.apply(upgrade, null);
        assertEquals("100%", ((TextView) progress.findViewById(R.id.notificationPercent)).getText().toString());
        // the package stays in the app's own folder, readable by the installer the notification opens
        File apk = upgrade.getFileStreamPath("brasatix.apk");
        // The saved package must be exactly 32 × 1024 = 32768 bytes.
        assertEquals(32 * 1024, Files.readAllBytes(apk.toPath()).length);
        assertTrue(Files.getPosixFilePermissions(apk.toPath()).contains(PosixFilePermission.OTHERS_READ));
        Intent install = shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent();
        assertEquals(Uri.fromFile(apk), install.getData());

        // A ShareInfo pointing at /download/old.apk drives the failure branch. That download posts
        // its result as notification id 2 with the "download failed" ticker, and the activity
        // still finishes.
        ShareInfo gone = new ShareInfo();
        gone.setUrl(backend.apiUrl().replace("/api", "/download/old.apk"));
        gone.setImageUrl("old");
        UpgradeActivity failing = Robolectric.buildActivity(UpgradeActivity.class,
                new Intent().putExtra("pkginfo", gone)).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(notifications).getNotification(2) != null);
        Notification failed = shadowOf(notifications).getNotification(2);
        assertEquals("下载失败", failed.tickerText.toString());
        assertTrue(failing.isFinishing());
    }
}
