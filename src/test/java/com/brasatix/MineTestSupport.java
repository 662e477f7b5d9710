package com.brasatix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasatix.stub.BackendServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * The Mine tab's tests: user 1 logged in without the login screen (a token the backend knows,
 * stored where the client keeps it) against the backend's data as the data file has it, and
 * logged out again after each test.
 */
public abstract class MineTestSupport extends BackendTestSupport {

    @Before
    public void logIn() throws Exception {
        JSONObject fresh = new JSONObject(new String(
                Files.readAllBytes(BackendServer.DEFAULT_DATA.toPath()), StandardCharsets.UTF_8));
        synchronized (backend.data()) {
            JSONArray old = backend.data().names();
            for (int i = 0; i < old.length(); i++) {
                backend.data().remove(old.getString(i));
            }
            JSONArray keys = fresh.names();
            for (int i = 0; i < keys.length(); i++) {
                backend.data().put(keys.getString(i), fresh.get(keys.getString(i)));
            }
            JSONObject user = backend.data().getJSONArray("users").getJSONObject(0);
            user.getJSONArray("tokens").put("mine-token");
            user.put("secrets", new JSONObject().put("mine-token", "mine-secret"));
        }
        BrasatixApplication.clearUserData(RuntimeEnvironment.getApplication());
        BrasatixApplication.getSettings().setMopXauthToken("mine-token");
        BrasatixApplication.getSettings().setMopXauthTokenSecret("mine-secret");
        BrasatixApplication.getOAuthClient().setAccessToken("mine-token");
        BrasatixApplication.getOAuthClient().setTokenSecret("mine-secret");
        BrasatixApplication.debugEnabled = true;
    }

    /** The app's own log-out: it also drops the cached profile and messages, which outlive a test. */
    @After
    public void logOut() {
        BrasatixApplication.clearUserData(RuntimeEnvironment.getApplication());
        BrasatixApplication.debugEnabled = false;
        BrasatixApplication.user = null;
    }

    /**
     * Like waitFor, and lets the app's clock run on (in steps of 50 ms), so that its delayed
     * messages (the lists load 200 ms after they open) are delivered.
     */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app started (waiting for it). */
    static Intent nextStarted() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Taps the clickable view around the text shown. */
    static void tapText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
