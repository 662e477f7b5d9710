/*
 * Runs the app's alarm-driven push service against a local PushServer that is started before each
 * test and stopped after it. Constants.setServer points the service's UDP heartbeat and HTTP calls
 * at that server, and the phone-state permission and device id give it an identity. start() builds
 * the service from the Intent the app started and waits for its alarm. tick() fires that alarm and
 * waits for a condition read from the server's call log or, through reflection, from the service's
 * private "state" and "error_num". The heartbeat test answers a UdpApiAwake packet on its own
 * socket to check the bytes sent and how the reply is reported.
 */
package com.brasatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;

import com.altevel.app.Constants;
import com.altevel.app.service.CommuniateAlarmService;
import com.altevel.app.service.UdpApiAwake;
import com.altevel.app.service.action.ActionListener;
import com.altevel.app.udp.UdpDeviceMsg;
import com.brasatix.stub.PushServer;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * J30: the push service registers with the replacement push server, sends the UDP heartbeat,
 * fetches the news, shows it as notifications, and a tap opens the app. The test does the
 * platform's part: it creates the service from the started Intent, sends the connectivity
 * broadcast, and fires the alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest extends BackendTestSupport {

    /**
     * The shadow of this Application records the services, broadcasts and receivers the app under
     * test starts and registers.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private PushServer push;

    @Before
    public void startPushServer() throws Exception {
        // A new server for each test, so push.calls starts empty every time.
        push = new PushServer(PushServer.DEFAULT_DATA);
        push.start();
        // The UDP port and HTTP port are both those of this test's server; individual tests
        // override one of them before creating the service.
        Constants.setServer("127.0.0.1", push.udpPort(), push.httpPort());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The permission lets the telephony id be read; the heartbeat test passes the same id to
        // UdpDeviceMsg.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("000000000000000");
    }

    @After
    public void stopPushServer() {
        // Stopping here frees the server's ports before the next test starts its own.
        push.stop();
    }

    @Test
    public void newsFromTheServerIsShownAndATapOpensTheApp() throws Exception {
        // push is on by default, so the Application started the service
        ServiceController<CommuniateAlarmService> controller = start(shadowOf(app).getNextStartedService());
        CommuniateAlarmService service = controller.get();
        // Each tick is one alarm and must produce exactly one more server call; checking "state"
        // with the count fails a step that advanced without its call, or the reverse.
        tick(() -> push.calls.size() == 1 && field(service, "state") == 3);
        tick(() -> push.calls.size() == 2 && field(service, "state") == 4);
        tick(() -> push.calls.size() == 3 && field(service, "state") == 3);
        tick(() -> push.calls.size() == 4);
        // The first heartbeat is answered "1", which the heartbeat test shows is the only reply
        // reported as news, so the news fetch follows it; the next heartbeat is answered "0".
        assertEquals(Arrays.asList("device.register", "heartbeat 1", "push.news.get", "heartbeat 0"), push.calls);
        // the news goes to this app's receivers only
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.altevel.app.show.notification".equals(sent.getAction())) {
                assertEquals(app.getPackageName(), sent.getPackage());
            }
        }

        // The notification is posted after the broadcast is handled, so it is waited for.
        waitFor(() -> notifications().getNotification(0) != null);
        Notification news = notifications().getNotification(0);
        assertEquals("消息提醒", shadowOf(news).getContentTitle());
        assertEquals("春熙路火锅双人套餐今日八折", shadowOf(news).getContentText());
        // Sending the content PendingIntent acts as a tap on the notification.
        news.contentIntent.send();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Queued news makes the next heartbeat answer "1" again, which returns the service to the
        // same step as after the first news heartbeat.
        push.queue("电影票买一送一");
        tick(() -> push.calls.size() == 5 && field(service, "state") == 4);
        assertEquals("heartbeat 1", push.calls.get(4));

        // The heartbeat socket is taken before destroy so that its closing can be checked
        // afterwards.
        DatagramSocket heartbeat = (DatagramSocket) member(member(service, "udpApiAwake"), "client");
        controller.destroy();
        // After destroy, the server lists no devices, no alarm remains and the heartbeat socket is
        // closed.
        assertEquals(0, push.devices().length());
        assertEquals(0, alarms().getScheduledAlarms().size());
        assertTrue(heartbeat.isClosed());
    }

    @Test
    public void aWifiOnlyDevicePollsAndAStartWithoutThisAppsDataStopsCleanly() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wifi is connected and mobile has no network info, so the service sees only wifi.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        start(shadowOf(app).getNextStartedService()).destroy(); // start waits for the polling alarm

        // Receiver count before the second start; the bare start must leave it unchanged.
        int receivers = shadowOf(app).getRegisteredReceivers().size();
        // This Intent carries no extras, unlike the one the app started, and create,
        // onStartCommand and destroy must leave no receiver registered.
        Robolectric.buildService(CommuniateAlarmService.class, new Intent(app, CommuniateAlarmService.class))
                .create().startCommand(0, 1).destroy();
        assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
    }

    @Test
    public void heartbeatCarriesTheDeviceKeyAndOnlyOneMeansNews() throws Exception {
        // Port 0 binds any free loopback port; the 10-second timeout makes receive fail instead of
        // hanging if no packet comes.
        try (DatagramSocket server = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            server.setSoTimeout(10000);
            // Only the UDP port moves to this socket; the HTTP port stays on the push server.
            Constants.setServer("127.0.0.1", server.getLocalPort(), push.httpPort());
            List<Object> heard = new ArrayList<>();
            // Records each outcome: the reply object on success, "fail" on failure.
            ActionListener listener = new ActionListener() {
                public void ActionSucc(Object reply) {
                    heard.add(reply);
                }

                public void ActionFail() {
                    heard.add("fail");
                }
            };
            UdpDeviceMsg device = new UdpDeviceMsg("brasatix", "", "android_push_key", "000000000000000", 60000, 3000, "android", 0, "", 0, 1, 0);
            // md5("android_push_key" + "brasatix" + "000000000000000") = 0d517cd5 c02ae2ac3ca76533 5d735e7f
            assertEquals("c02ae2ac3ca76533", heartbeat(server, device, listener, "1"));
            // Setting the user id makes the service append its bytes after the first eight.
            device.userid = "42";
            assertEquals("c02ae2ac3ca76533" + "7c3432", heartbeat(server, device, listener, "0")); // then "|42"
            // Only the reply "1" reached ActionSucc; the "0" reply added neither a success nor a
            // failure entry.
            assertEquals(Arrays.asList("1"), heard);
        }
    }

    @Test
    public void failedRegistrationIsRetriedAndTheEleventhErrorStopsTheAlarm() throws Exception {
        int closedPort;
        // Binding and then closing a socket yields a port with no listener, so every HTTP
        // registration is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Constants.setServer("127.0.0.1", push.udpPort(), closedPort);
        CommuniateAlarmService service = start(shadowOf(app).getNextStartedService()).get();
        // Each tick is one failed registration: error_num rises by exactly one and state stays 2,
        // for errors 1 to 10.
        for (int i = 1; i <= 10; i++) {
            int errors = i;
            tick(() -> field(service, "error_num") == errors);
            assertEquals(2, field(service, "state"));
        }
        // After ten errors the alarm is still scheduled; the eleventh tick must leave none.
        assertNotNull(alarms().peekNextScheduledAlarm());
        tick(() -> alarms().peekNextScheduledAlarm() == null);
    }

    @Test
    public void notificationSoundFollowsTheSetting() {
        // Clearing removes services already started, so the one started on leaving the settings
        // screen is the next one.
        shadowOf(app).clearStartedServices();
        for (boolean sound : new boolean[] {true, false}) {
            SettingPushActivity settings = Robolectric.buildActivity(SettingPushActivity.class).setup().get();
            CheckBox music = settings.findViewById(R.id.music_status);
            // The box is clicked only when its state differs from the wanted one, so each pass
            // sets the setting explicitly.
            if (music.isChecked() != sound) {
                music.performClick();
            }
            ArrayList<View> back = new ArrayList<>();
            // The back button has no id to look up; it is found by its content description "返回".
            settings.getWindow().getDecorView().findViewsWithText(back, "返回", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            // Leaving the settings screen starts the service again.
            back.get(0).performClick();
            ServiceController<CommuniateAlarmService> controller = start(shadowOf(app).getNextStartedService());
            // A hand-made news broadcast whose MO_DATA_APP names this package, like the app's own.
            app.sendBroadcast(new Intent("com.altevel.app.show.notification").putExtra("MO_DATA_APP", app.getPackageName())
                    .putExtra("notification_msg", "{\"new\":[{\"msg\":\"有新消息\"}]}"));
            waitFor(() -> notifications().getNotification(0) != null);
            // DEFAULT_SOUND is set in the notification's defaults exactly when the sound box was
            // checked.
            assertEquals(sound, (notifications().getNotification(0).defaults & Notification.DEFAULT_SOUND) != 0);
            ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            // The notifications were cancelled just above, so the next pass reads its own
            // notification at index 0.
            controller.destroy();
        }
    }

    /** Creates the service from the started Intent and hands it the connectivity broadcast. */
    private ServiceController<CommuniateAlarmService> start(Intent intent) {
        // onStartCommand runs with flags 0 and start id 1.
        ServiceController<CommuniateAlarmService> controller =
                Robolectric.buildService(CommuniateAlarmService.class, intent).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Waiting for the alarm lets callers call tick() immediately after start() returns.
        waitFor(() -> alarms().peekNextScheduledAlarm() != null);
        return controller;
    }

    /** Fires the polling alarm once and waits until its step is done. */
    private void tick(BooleanSupplier done) {
        // Fires the alarm that is scheduled next; each service step schedules the following one.
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        waitFor(done);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The service's step ("state") or error count ("error_num"). */
    private static int field(CommuniateAlarmService service, String name) {
        try {
            // getDeclaredField finds only fields declared on CommuniateAlarmService itself, and
            // getInt requires an int field.
            java.lang.reflect.Field field = CommuniateAlarmService.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.getInt(service);
        } catch (ReflectiveOperationException e) {
            // A renamed or removed field fails the test as an assertion rather than a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** A private field of one of the service's objects. */
    private static Object member(Object owner, String name) throws ReflectiveOperationException {
        // Looks the field up on the runtime class of owner, so inherited fields are not found.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Lets the device's heartbeat reach the socket, answers it, and returns the packet as hex. */
    private static String heartbeat(DatagramSocket server, UdpDeviceMsg device, ActionListener listener, String reply)
            throws Exception {
        // sendUdpSocket waits for the reply, so it runs on its own thread while this thread
        // receives and answers.
        Thread client = new Thread(new UdpApiAwake(null, listener, device)::sendUdpSocket);
        client.start();
        // A 100-byte buffer; a longer packet would be cut off at 100 bytes.
        DatagramPacket packet = new DatagramPacket(new byte[100], 100);
        server.receive(packet);
        // reply.length() equals the byte count only for ASCII replies such as "0" and "1".
        server.send(new DatagramPacket(reply.getBytes(), reply.length(), packet.getSocketAddress()));
        // Joining makes sure the listener has recorded the outcome before the caller checks it.
        client.join();
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < packet.getLength(); i++) {
            // Masking with 0xff keeps negative bytes at two digits; for example, byte -1 gives
            // "ff" rather than "ffffffff".
            hex.append(String.format("%02x", packet.getData()[i] & 0xff));
        }
        return hex.toString();
    }
}
