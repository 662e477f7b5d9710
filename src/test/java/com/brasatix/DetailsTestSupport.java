package com.brasatix;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;

/**
 * The detail screens' tests: user 1 logged in without the login screen where a test needs it (a
 * token the backend knows, stored where the client keeps it), logged out after each test.
 */
public abstract class DetailsTestSupport extends BackendTestSupport {

    static void logIn() throws JSONException {
        logIn("details-token", "details-secret");
    }

    @After
    public void logOut() {
        BrasatixApplication.resetOAuth();
        BrasatixApplication.loggedIn = false;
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
