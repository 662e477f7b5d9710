package com.brasatix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.robolectric.RuntimeEnvironment;

/**
 * The detail screens' tests: user 1 logged in without the login screen where a test needs it (a
 * token the backend knows, stored where the client keeps it), logged out after each test.
 */
public abstract class DetailsTestSupport extends BackendTestSupport {

    static void logIn() throws JSONException {
        synchronized (backend.data()) {
            backend.data().getJSONArray("users").getJSONObject(0).getJSONArray("tokens").put("details-token");
        }
        BrasatixApplication.getSettings().setMopXauthToken("details-token");
        BrasatixApplication.getSettings().setMopXauthTokenSecret("details-secret");
        BrasatixApplication.getOAuthClient().setAccessToken("details-token");
        BrasatixApplication.getOAuthClient().setTokenSecret("details-secret");
        BrasatixApplication.debugEnabled = true;
    }

    @After
    public void logOut() {
        BrasatixApplication.resetOAuth();
        BrasatixApplication.debugEnabled = false;
    }

    /** The next activity the app started, waiting for it. */
    static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Row `index` of a data table, as the backend holds it now. */
    static JSONObject row(String table, int index) throws JSONException {
        synchronized (backend.data()) {
            return backend.data().getJSONArray(table).getJSONObject(index);
        }
    }

    /** The last order in the backend's data (the one a test placed). */
    static JSONObject lastOrder() throws JSONException {
        synchronized (backend.data()) {
            JSONArray orders = backend.data().getJSONArray("orders");
            return orders.getJSONObject(orders.length() - 1);
        }
    }
}
