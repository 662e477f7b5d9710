package com.brasatix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.brasatix.stub.BackendServer;

import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the replacement backend on a free loopback port before the Application is created, and
 * points AppConfig at it.
 */
public abstract class BackendTestSupport {

    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer(BackendServer.DEFAULT_DATA);
        String base = backend.start();
        AppConfig.setServer("127.0.0.1", Integer.parseInt(base.substring(base.lastIndexOf(':') + 1)));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Puts the device at a place: a GPS fix there, and the host geocoder's address for it. */
    public static void placeDevice(double latitude, double longitude, String district, String street) {
        Address address = new Address(Locale.CHINA);
        address.setLocality("成都市");
        address.setSubLocality(district);
        address.setThoroughfare(street);
        HostShadows.HostGeocoder.address = address;
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
    }

    /** The next activity the app started, waiting for it. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The text of the activity's TextView with that id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Forgets the activities started so far. */
    public static void clearStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Logs user 1 in without the login screen: a token the backend knows, stored where the client keeps it. */
    public static void logIn(String token, String secret) throws JSONException {
        synchronized (backend.data()) {
            JSONObject user = backend.data().getJSONArray("users").getJSONObject(0);
            user.getJSONArray("tokens").put(token);
            JSONObject secrets = user.optJSONObject("secrets") != null ? user.getJSONObject("secrets") : new JSONObject();
            user.put("secrets", secrets.put(token, secret));
        }
        BrasatixApplication.getSettings().setMopXauthToken(token);
        BrasatixApplication.getSettings().setMopXauthTokenSecret(secret);
        BrasatixApplication.getOAuthClient().setAccessToken(token);
        BrasatixApplication.getOAuthClient().setTokenSecret(secret);
        BrasatixApplication.loggedIn = true;
    }

    /**
     * Runs the main looper until the condition holds, letting background work finish and the
     * app's clock run on (in steps of 50 ms), so that its delayed messages are delivered.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
