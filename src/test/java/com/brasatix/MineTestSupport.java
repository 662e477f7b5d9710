package com.brasatix;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasatix.stub.BackendServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
        }
        BrasatixApplication.clearUserData(RuntimeEnvironment.getApplication());
        logIn("mine-token", "mine-secret");
    }

    /** The app's own log-out: it also drops the cached profile and messages, which outlive a test. */
    @After
    public void logOut() {
        BrasatixApplication.clearUserData(RuntimeEnvironment.getApplication());
        BrasatixApplication.loggedIn = false;
        BrasatixApplication.unreadCounts = null;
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
