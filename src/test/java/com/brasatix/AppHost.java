/*
 * Follows the app's launch chain one activity at a time, starting each activity the current one
 * starts, until the tab activity appears. On a guide screen it jumps to the last page and taps the
 * enter button. Once the address line shows the district placed at the start, it prints the tab
 * labels, the current tab's class and the texts that tab shows.
 */
package com.brasatix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brasatix.v1_4.BrasatixTabActivity;
import com.brasatix.v1_4.entity.Banner;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): runs the app under Robolectric against the replacement backend,
 * from the splash through the first-run guide to the tab screen, and prints what the screen shows.
 * Not a test: surefire's default includes leave it out, and `-Dtest=AppHost` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost extends BackendTestSupport {

    @Test
    public void start() {
        // The district given here is what the wait after the loop looks for in the address view.
        placeDevice(30.6574, 104.0802, "锦江区", "春熙路");
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("screen: " + screen.getClass().getName());
        while (!(screen instanceof BrasatixTabActivity)) {
            // A one-element array lets the lambda hand the started intent back out.
            Intent[] next = new Intent[1];
            Activity current = screen;
            waitFor(() -> (next[0] = shadowOf(current).getNextStartedActivity()) != null);
            // Built from the started intent itself, so its extras reach the new activity.
            screen = Robolectric.buildActivity(activityClass(next[0]), next[0]).setup().get();
            System.out.println("screen: " + screen.getClass().getName());
            // A guide screen is recognized by a ViewPager as the first child of the content view.
            if (screen.findViewById(android.R.id.content) != null
                    && ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0) instanceof ViewPager) {
                ViewPager pager = (ViewPager) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
                System.out.println("  guide: " + pager.getAdapter().getCount() + " pages");
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                // Runs the looper once more so the last page is shown before its views are
                // searched.
                waitFor(() -> true);
                ArrayList<View> enter = new ArrayList<>();
                pager.findViewsWithText(enter, "立即体验", View.FIND_VIEWS_WITH_TEXT);
                // get(0) throws if no view carries the button text, which ends the run.
                enter.get(0).performClick();
            }
        }
        BrasatixTabActivity tabs = (BrasatixTabActivity) screen;
        // Waits until the current tab's address view names the district placed above.
        waitFor(() -> ((TextView) tabs.getCurrentActivity().findViewById(R.id.address)).getText().toString().contains("锦江区"));
        StringBuilder labels = new StringBuilder();
        // The four tab buttons, in order, with the checked one marked.
        for (int id : new int[] {R.id.radio_button0, R.id.radio_button1, R.id.radio_button2, R.id.radio_button3}) {
            RadioButton tab = tabs.findViewById(id);
            labels.append(tab.getText()).append(tab.isChecked() ? " [selected]  " : "  ");
        }
        System.out.println("tabs: " + labels);
        System.out.println("current tab: " + tabs.getCurrentActivity().getClass().getName());
        System.out.println("Nearby tab shows:\n" + texts(tabs.getCurrentActivity().getWindow().getDecorView(), new StringBuilder()));
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The class named by the intent's component; a missing class fails the run as an
            // AssertionError.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The visible texts under a view, one a line; a banner shows as its title. */
    private static StringBuilder texts(View view, StringBuilder out) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        // A banner image is recognized by a Banner object set as its tag.
        if (view instanceof ImageView && view.getTag() instanceof Banner) {
            out.append("  [banner] ").append(((Banner) view.getTag()).title).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
