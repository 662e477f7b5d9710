/*
 * Drives the tab screen's bat overlay with the password requirement switched on and a logged-in
 * account. The test opens the overlay, enters a wrong password and then the right one through the
 * dialog, and checks the toast and the hint. It then checks the splash's fade, the samples counted
 * by HostShadows.HostAudioTrack and that every track was released, and finally dismisses the
 * overlay with a touch. The static login flag the test sets is cleared after each test, so the
 * next test starts logged out.
 */
package com.brasatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.brasatix.v1_4.BrasatixTabActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J26: the bat overlay from the tab screen: password gate, the code as a sound signal, fade, dismiss. */
@RunWith(RobolectricTestRunner.class)
public class BatOverlayTest extends BackendTestSupport {

    /**
     * BrasatixApplication.loggedIn is a static field that the test sets to true, so it has to be
     * put back here or it would stay set for later tests.
     */
    @After
    public void logOut() {
        BrasatixApplication.loggedIn = false;
    }

    /**
     * Returns the first Button under the window's decor view whose text matches the search text.
     * If no Button matches, get(0) throws an IndexOutOfBoundsException. It is package-visible so
     * other tests can find buttons by their label.
     */
    static Button button(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText also collects plain TextViews that carry the same text, so only
        // Buttons are kept.
        found.removeIf(view -> !(view instanceof Button));
        return (Button) found.get(0);
    }

    /**
     * The click on go is expected to open the password dialog; the newest AlertDialog is taken as
     * that dialog, its R.id.ed field is filled, and its positive button is pressed.
     */
    private static void typePassword(View go, String password) {
        go.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.ed)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition is already true, so waitFor is used here only for what it does before it
        // first checks.
        waitFor(() -> true);
    }

    @Test
    public void batOverlayAsksThePasswordThenPlaysTheUsersCodeAndFades() {
        // logged in as the login stores it; the code as the privacy request stores it
        BrasatixApplication.loggedIn = true;
        BrasatixApplication.getSettings().setPassword("123456");
        BrasatixApplication.setAccount("13800138000");
        BrasatixApplication.getSettings().setRequiredPasswordOpenBat(true);
        // The tab screen is built only after the recommend cache holds a value.
        waitFor(() -> BrasatixApplication.getRecommendCache().hasValue());
        BrasatixTabActivity tabs = Robolectric.buildActivity(BrasatixTabActivity.class).setup().get();

        button(tabs, "验证").performClick();
        // These views are reached upward from the send button, so the casts depend on the layout
        // nesting: the button sits inside the hint, the hint sits inside the overlay, and the
        // splash is the overlay's child at index 1.
        View go = button(tabs, "发送");
        View hint = (View) go.getParent();
        ViewGroup overlay = (ViewGroup) hint.getParent();
        View splash = overlay.getChildAt(1);

        // A wrong password, 654321 against the stored 123456, keeps the hint on screen and reports
        // its failure only by a toast.
        typePassword(go, "654321");
        assertEquals("密码无效，请重试。", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, hint.getVisibility());

        // samplesPlayed is static and only grows, so the count taken here lets the later check
        // measure only this playback.
        long before = HostShadows.HostAudioTrack.samplesPlayed.get();
        typePassword(go, "123456");
        assertEquals(View.GONE, hint.getVisibility());
        assertEquals(View.VISIBLE, splash.getVisibility());
        // the splash fades in and out while the signal plays; after its 3 s the hint comes back
        int[] brightest = {0};
        // The splash fades in and then out, so a single read at the end would see a low alpha; the
        // loop keeps the highest alpha it saw, which lies in 0..255, until the hint returns.
        waitFor(() -> {
            brightest[0] = Math.max(brightest[0], ((ImageView) splash).getImageAlpha());
            return hint.getVisibility() == View.VISIBLE;
        });
        assertTrue(brightest[0] > 100);
        assertTrue(HostShadows.HostAudioTrack.samplesPlayed.get() > before);
        // each chunk's track is released once played
        assertTrue(HostShadows.HostAudioTrack.unreleased.isEmpty());
        // a second after the fade the splash hides
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, splash.getVisibility());
        assertEquals(0, ((ImageView) splash).getImageAlpha());

        // A touch-down at (5, 5) anywhere on the overlay is enough to detach it from its parent.
        long now = SystemClock.uptimeMillis();
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertNull(overlay.getParent());
    }
}
