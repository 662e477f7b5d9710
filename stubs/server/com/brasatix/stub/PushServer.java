/*
 * Replacement for the app's push server (the real one can't be had here): on loopback, an HTTP
 * endpoint at /mopush (com.altevel.app.Constants.HTTP_POLL_URL) that answers the GETs
 * device.register and push.news.get in the {"mopush_response": {"result": ...}} envelope, and a
 * UDP port (Constants.udp_server_port) that answers a heartbeat with "1" when news is queued for
 * the device and "0" otherwise. Devices are kept by their key, the bytes 4..11 of
 * md5(pushkey + protype + device) that the heartbeat carries; allow=1 unregisters. Each device gets
 * its own queue, filled from the data file's "news" when it registers and by queue(msg); a fetch
 * hands the queue out once.
 */
package com.brasatix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PushServer {

    public static final File DEFAULT_DATA = new File("stubs/server/push-data.json");

    private final HttpServer http;
    private final DatagramSocket udp;
    private final JSONObject data;
    private final JSONObject devices = new JSONObject();
    /** What was asked, in order: the HTTP method names, and "heartbeat 1" / "heartbeat 0". */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    public PushServer(File dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/mopush", this::http);
        udp = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
    }

    /** Starts both ports on loopback. */
    public void start() {
        http.start();
        Thread heartbeats = new Thread(this::heartbeats, "push-udp");
        heartbeats.setDaemon(true);
        heartbeats.start();
    }

    public void stop() {
        http.stop(0);
        udp.close();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int udpPort() {
        return udp.getLocalPort();
    }

    /** The registered devices by key. */
    public synchronized JSONObject devices() {
        return devices;
    }

    /** Queues a message for every registered device; returns how many got it. */
    public synchronized int queue(String msg) throws JSONException {
        for (Iterator<String> keys = devices.keys(); keys.hasNext(); ) {
            devices.getJSONObject(keys.next()).getJSONArray("queue").put(new JSONObject().put("msg", msg));
        }
        return devices.length();
    }

    /** The device key as hex: bytes 4..11 of md5(pushkey + protype + device). */
    static String deviceKey(String pushkey, String protype, String device) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((pushkey + protype + device).getBytes(StandardCharsets.UTF_8));
            return hex(md5, 4, 8);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes, int from, int count) {
        StringBuilder hex = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            hex.append(String.format("%02x", bytes[i] & 0xff));
        }
        return hex.toString();
    }

    private synchronized JSONObject answer(Map<String, String> params) throws JSONException {
        String key = deviceKey(params.get("pushkey"), params.get("protype"), params.get("device"));
        JSONObject device = devices.optJSONObject(key);
        if ("device.register".equals(params.get("method"))) {
            if ("1".equals(params.get("allow"))) {
                devices.remove(key);
                return new JSONObject().put("result", 0);
            }
            if (device == null) {
                devices.put(key, new JSONObject(params).put("queue", new JSONArray(data.getJSONArray("news").toString())));
                return new JSONObject().put("result", 0);
            }
            for (Map.Entry<String, String> param : params.entrySet()) {
                device.put(param.getKey(), param.getValue());
            }
            return new JSONObject().put("result", 2);
        }
        if ("push.news.get".equals(params.get("method")) && device != null) {
            JSONArray queue = device.getJSONArray("queue");
            device.put("queue", new JSONArray());
            return new JSONObject().put("result", 0).put("news", new JSONObject().put("new", queue));
        }
        return new JSONObject().put("result", 1);
    }

    private void http(HttpExchange exchange) throws IOException {
        Map<String, String> params = BackendServer.parseForm(String.valueOf(exchange.getRequestURI().getRawQuery()));
        calls.add(params.get("method"));
        byte[] body;
        try {
            body = new JSONObject().put("mopush_response", answer(params)).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            body = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Answers each heartbeat (the 8 key bytes, then "|userid" when there is one) to its sender. */
    private void heartbeats() {
        byte[] buffer = new byte[256];
        while (!udp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                udp.receive(packet);
                String news;
                synchronized (this) {
                    JSONObject device = packet.getLength() < 8 ? null : devices.optJSONObject(hex(packet.getData(), 0, 8));
                    news = device != null && device.getJSONArray("queue").length() > 0 ? "1" : "0";
                }
                byte[] reply = news.getBytes(StandardCharsets.US_ASCII);
                udp.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                calls.add("heartbeat " + news);
            } catch (IOException | JSONException e) {
                if (!udp.isClosed()) {
                    calls.add("heartbeat failed: " + e);
                }
            }
        }
    }
}
