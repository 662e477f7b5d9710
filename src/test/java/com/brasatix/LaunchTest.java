/*
 * Follows the app's launch path. On a first run the splash starts the four-page guide and
 * finishes; the guide's last page leads to the tab screen, which offers the update that start-up
 * found. On a later start the splash goes straight to the tab screen, and the update is not
 * offered again. A second test switches the four tabs and checks Back: from any other tab it
 * returns to Nearby, and on Nearby it asks to exit.
 */
package com.brasatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;

import com.brasatix.model.ShareInfo;
import com.brasatix.v1_4.BrasatixTabActivity;
import com.brasatix.v1_4.IntroduceActivity;
import com.brasatix.v1_4.discovery.DiscoveryActivity;
import com.brasatix.v1_4.nearby.NearbyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** J01: splash, the first-run guide, the tab screen and its Back handling. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends BackendTestSupport {

    @Test
    public void guideShowsOnFirstRunOnlyAndLeadsToTheTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On a first run the splash starts the guide, and the test waits until the splash finishes
        // itself.
        Intent next = nextStarted();
        assertEquals(IntroduceActivity.class.getName(), next.getComponent().getClassName());
        waitFor(splash::isFinishing);

        IntroduceActivity guide = Robolectric.buildActivity(IntroduceActivity.class, next).setup().get();
        // The pager is the first child of the guide's content view; the last of its four pages is
        // at index 3 and holds the 立即体验 button.
        ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        waitFor(() -> true);
        ArrayList<View> buttons = new ArrayList<>();
        pager.findViewsWithText(buttons, "立即体验", View.FIND_VIEWS_WITH_TEXT);
        ((Button) buttons.get(0)).performClick();
        // The guide's own started intent is read here, so only the guide's button counts.
        Intent tabs = shadowOf(guide).getNextStartedActivity();
        assertEquals(BrasatixTabActivity.class.getName(), tabs.getComponent().getClassName());
        // the update that the start-up check found during the splash is offered once per app start
        Robolectric.buildActivity(BrasatixTabActivity.class, tabs).setup();
        Intent upgrade = nextStarted();
        assertEquals(UpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        assertEquals(BrasatixApplication.getUpdateInfo().getUrl(), ((ShareInfo) upgrade.getSerializableExtra("pkginfo")).getUrl());

        // A second splash in the same run skips the guide: its next started intent is the tab
        // screen. Building that tab screen starts nothing more, because the update was already
        // offered during this app start.
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Robolectric.buildActivity(BrasatixTabActivity.class, nextStarted()).setup();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void tabsSwitchAndBackReturnsToNearbyThenAsksToExit() {
        BrasatixTabActivity tabs = Robolectric.buildActivity(BrasatixTabActivity.class).setup().get();
        // Four tabs, and Nearby is the one shown first.
        assertEquals(4, tabs.getTabWidget().getTabCount());
        assertTrue(tabs.getCurrentActivity() instanceof NearbyActivity);

        tabs.findViewById(R.id.radio_button1).performClick();
        assertTrue(tabs.getCurrentActivity() instanceof DiscoveryActivity);
        tabs.findViewById(R.id.radio_button2).performClick();
        // radio_button2 is the Mine tab, which shows LoginActivity while no one is logged in.
        assertTrue(tabs.getCurrentActivity() instanceof LoginActivity);
        tabs.findViewById(R.id.radio_button3).performClick();
        assertTrue(tabs.getCurrentActivity() instanceof OptionsActivity);

        // The first Back from the Options tab only switches back to Nearby, with no dialog.
        tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(tabs.getCurrentActivity() instanceof NearbyActivity);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        // A second Back, now on Nearby, shows the exit dialog with the show_exit message.
        tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertEquals(tabs.getString(R.string.show_exit), shadowOf(exit).getMessage().toString());
    }
}
