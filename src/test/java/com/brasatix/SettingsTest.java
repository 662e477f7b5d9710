/*
 * Drives the settings screens through Robolectric against the test backend: each test opens
 * SettingActivity or SettingPushActivity, clicks real views, and checks what lands in
 * BrasatixApplication.getSettings(), in toasts, in started activities and services, or in the next
 * mobile.client.upgrade request. The chosen picture mode is traced through to the iqt parameter a
 * VersionCheckTask sends. The bat switch is traced through its login gate and its password dialog,
 * and the push switch through onBack to the alarm service. The static loggedIn flag, which the bat
 * test sets, is cleared after every test.
 */
package com.brasatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.altevel.app.service.CommuniateAlarmService;
import com.altevel.app.udp.UdpDeviceMsg;
import com.brasatix.v1_4.api.VersionCheckTask;
import com.taldatec.download.CacheStore;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** J28: settings (picture mode, cache clear, bat password switch) and push settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends BackendTestSupport {

    /**
     * Runs after every test so that a login set by one test is not seen by the next; the flag is a
     * static field and outlives the test instance.
     */
    @After
    public void logOut() {
        BrasatixApplication.loggedIn = false;
    }

    /**
     * Opens settings the way a user does: the More tab's onSetting starts an activity, and the
     * intent it started is replayed into a new SettingActivity, so a change in how More launches
     * settings fails here.
     */
    private static SettingActivity openSettings() {
        OptionsActivity more = MoreTabTest.openMoreTab();
        more.onSetting(null);
        return Robolectric.buildActivity(SettingActivity.class, MoreTabTest.nextStarted()).setup().get();
    }

    @Test
    public void settingsSavePictureModeClearTheCacheAndLeadToPushSettings() {
        SettingActivity settings = openSettings();
        // On a fresh settings screen the first radio button is checked; the table in the next test
        // shows it acting as the automatic mode.
        assertTrue(settings.<RadioButton>findViewById(R.id.radiobutton0).isChecked());
        settings.findViewById(R.id.radiobutton2).performClick();
        assertEquals(2, BrasatixApplication.getSettings().getImageClarity());
        assertEquals("始终显示清晰图片，流量消耗较大", ((TextView) settings.findViewById(R.id.pic_solve)).getText().toString());
        // A second, independent SettingActivity reads the choice back, so the mode must have been
        // stored and not just held in the first screen's views.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(again.<RadioButton>findViewById(R.id.radiobutton2).isChecked());

        // Seeds one cached entry so that clearing has something to remove; the URL only serves as
        // the cache key.
        CacheStore.putBytes("http://127.0.0.1/img/a.png", new byte[] {1, 2, 3});
        MoreTabTest.tapRow(settings, "清除缓存");
        // The test waits for the success toast instead of asserting at once, and only then checks
        // that the entry is gone.
        waitFor(() -> "缓存清理成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CacheStore.contains("http://127.0.0.1/img/a.png"));

        MoreTabTest.tapRow(settings, "推送设置");
        assertEquals(SettingPushActivity.class.getName(), MoreTabTest.nextStarted().getComponent().getClassName());
    }

    @Test
    public void savedPictureModeDecidesTheIqtOfRequests() {
        SettingActivity settings = openSettings();
        ConnectivityManager cm = (ConnectivityManager) settings.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each index pairs a radio button with an active network type and the expected iqt. For
        // example, index 1 picks radiobutton2 on a mobile network and still expects high, while
        // indexes 2 and 3 show the automatic button moving from low to high once the network
        // becomes wifi.
        int[] buttons = {R.id.radiobutton1, R.id.radiobutton2, R.id.radiobutton0, R.id.radiobutton0};
        int[] networks = {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_MOBILE,
                ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI};
        String[] iqt = {"low", "high", "low", "high"}; // automatic: low on a mobile network, high on wifi
        for (int i = 0; i < buttons.length; i++) {
            // The active network is set before the click, so the click and the request both see
            // this case's network type.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    networks[i], 0, true, NetworkInfo.State.CONNECTED));
            settings.findViewById(buttons[i]).performClick();
            // The previous request map is kept so the wait below can tell a new request from the
            // old one by reference.
            Map<String, String> before = backend.lastRequest("mobile.client.upgrade");
            // An empty Map array fills the varargs; the task is only needed for the upgrade
            // request it sends.
            new VersionCheckTask().execute(new Map[0]);
            waitFor(() -> backend.lastRequest("mobile.client.upgrade") != before);
            assertEquals(iqt[i], backend.lastRequest("mobile.client.upgrade").get("iqt"));
        }
    }

    @Test
    public void batPasswordSwitchNeedsALoginAndTheLoginPasswordToTurnOff() {
        SettingActivity settings = openSettings();
        CheckBox bat = settings.findViewById(R.id.batCheckBox);
        // The click goes to the checkbox's parent row, the view that reacts to taps here.
        View row = (View) bat.getParent();
        row.performClick();
        assertEquals("您需要登录才能使用该功能", ShadowToast.getTextOfLatestToast());
        assertFalse(bat.isChecked());

        // logged in as the login stores it: the flag, and the password through setPassword
        BrasatixApplication.loggedIn = true;
        // The password stored here is the one the dialog below must match.
        BrasatixApplication.getSettings().setPassword("123456");
        row.performClick();
        assertTrue(bat.isChecked());
        assertTrue(BrasatixApplication.getSettings().isRequiredPasswordOpenBat());

        // Three attempts to turn the switch off. An empty entry and a wrong one each show a toast
        // and leave the box checked; the correct password shows no toast and unchecks it.
        String[] typed = {"", "654321", "123456"};
        String[] toasts = {"请输入登录密码进行验证", "密码无效，请重试。", null};
        for (int i = 0; i < typed.length; i++) {
            // Cleared each round so that a null toast on the third attempt cannot come from an
            // earlier one.
            ShadowToast.reset();
            row.performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.ed)).setText(typed[i]);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> true);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            // A toast means the attempt was refused, so the box must stay checked exactly when one
            // was shown.
            assertEquals(toasts[i] != null, bat.isChecked());
        }
        assertFalse(BrasatixApplication.getSettings().isRequiredPasswordOpenBat());
    }

    @Test
    public void pushOffStopsTheServiceAndPushOnStartsItWithTheSound() {
        Application app = RuntimeEnvironment.getApplication();
        // Drains the services started before this test, so the later null check sees only what
        // onBack does.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        SettingPushActivity push = Robolectric.buildActivity(SettingPushActivity.class).setup().get();
        CheckBox on = push.findViewById(R.id.push_status);
        assertTrue(on.isChecked());
        on.performClick();
        // Turning push off hides the layout that holds the further push options.
        assertEquals(View.GONE, push.findViewById(R.id.push_open_layout).getVisibility());
        // onBack is what applies the change: the alarm service is stopped, none is started, and
        // the setting is stored.
        push.onBack(null);
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(CommuniateAlarmService.class.getName(), stopped.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(BrasatixApplication.getSettings().isNotificationEnabled());

        // A fresh activity shows the stored off state, so the state survives the screen.
        push = Robolectric.buildActivity(SettingPushActivity.class).setup().get();
        on = push.findViewById(R.id.push_status);
        assertFalse(on.isChecked());
        on.performClick();
        // The sound checkbox is tapped once after push is turned on; the started service's message
        // then carries soundtype 0 and the sound setting reads true.
        push.<CheckBox>findViewById(R.id.music_status).performClick();
        push.onBack(null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CommuniateAlarmService.class.getName(), started.getComponent().getClassName());
        assertEquals(app.getPackageName(), started.getStringExtra("MO_DATA_APP"));
        assertEquals(0, ((UdpDeviceMsg) started.getSerializableExtra("MO_DATA")).soundtype);
        assertTrue(BrasatixApplication.getSettings().isNotificationEnabled());
        assertTrue(BrasatixApplication.getSettings().isNotificationEnabledWithSound());
    }
}
