/*
 * Replacement for the app's backend (the real one can't be had here): a small HTTP server on
 * loopback that takes the app's OAuth-signed form POSTs at AppConfig.baseUrl, dispatches on
 * "method" and answers in the {"mocube_response": {"result": ...}} envelope, computed from its
 * data file (stubs/server/backend-data.json), which it loads at start and changes as calls come
 * in. It also serves plain one-colour placeholder images under /img/. Signatures are not checked;
 * the user is known by the oauth_token of the Authorization header. A test can have it answer a
 * method once with a body the app cannot read (badReplies).
 */
package com.brasatix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class BackendServer {

    /** An error answered with a non-200 status and the oautherrormessage header. */
    static class OAuthError extends Exception {
        final int code;
        OAuthError(int code, String title) { super(title); this.code = code; }
    }

    interface Method {
        JSONObject answer(Map<String, String> params, JSONObject user) throws JSONException, OAuthError;
    }

    public static final File DEFAULT_DATA = new File("stubs/server/backend-data.json");

    private final HttpServer http;
    private final Map<String, Method> methods = new HashMap<>();
    final JSONObject data;
    /** The file parts of the multipart request being answered, by field name. */
    Map<String, byte[]> files = new HashMap<>();
    /** The oauth_token of the request being answered, or null. */
    String token;
    /** The params of the last request of each method, by method name. */
    private final Map<String, Map<String, String>> received = new HashMap<>();
    /** For tests of a reply the app cannot read: a body answered once, by method name, in place of the method's answer. */
    public final Map<String, String> badReplies = new ConcurrentHashMap<>();
    private String base;

    public BackendServer(File dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/api", this::api);
        http.createContext("/img/", this::image);
        BackendMethods.register(this);
        DetailMethods.register(this);
        MoreMethods.register(this);
        UserMethods.register(this);
        AccountMethods.register(this);
        MerchantMethods.register(this);
        DiscoveryMethods.register(this);
    }

    void on(String name, Method method) {
        methods.put(name, method);
    }

    /** Serves another path of this server (the token URL, downloads). */
    void route(String path, HttpHandler handler) {
        http.createContext(path, handler);
    }

    /** "{base}" in data strings stands for this server's address. */
    String expand(String text) {
        return text.replace("{base}", base);
    }

    /** Starts on a free loopback port; returns the base URL ("http://127.0.0.1:port"). */
    public String start() {
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    public String apiUrl() {
        return base + "/api";
    }

    public JSONObject data() {
        return data;
    }

    /** The params of the last request of this method, or null. */
    public Map<String, String> lastRequest(String method) {
        synchronized (data) {
            return received.get(method);
        }
    }

    private void api(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] requestBody = exchange.getRequestBody().readAllBytes();
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> parts = new HashMap<>();
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(requestBody, type.substring(type.indexOf("boundary=") + 9), params, parts);
            } else {
                params = parseForm(new String(requestBody, StandardCharsets.UTF_8));
            }
            Method method = methods.get(params.get("method"));
            if (method == null) {
                throw new OAuthError(404, "unknown method " + params.get("method"));
            }
            String bad = badReplies.remove(params.get("method"));
            JSONObject answer = new JSONObject();
            synchronized (data) {
                files = parts;
                received.put(params.get("method"), params);
                if (bad == null) {
                    answer = method.answer(params, userOf(exchange));
                }
            }
            if (!answer.has("result")) {
                answer.put("result", 0);
            }
            body = bad != null ? bad : expand(new JSONObject().put("mocube_response", answer).toString());
        } catch (OAuthError e) {
            status = 401;
            body = "";
            exchange.getResponseHeaders().add("oautherrormessage", e.code + "||" + e.getMessage() + "||" + e.getMessage());
        } catch (JSONException e) {
            status = 500;
            body = e.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The user whose token the Authorization header carries, or null. */
    private JSONObject userOf(HttpExchange exchange) throws JSONException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        token = null;
        if (auth == null) {
            return null;
        }
        for (String field : auth.replaceFirst("^OAuth\\s*", "").split(",")) {
            String[] kv = field.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("oauth_token")) {
                token = URLDecoder.decode(kv[1].replace("\"", ""), StandardCharsets.UTF_8);
            }
        }
        if (token == null || token.isEmpty()) {
            return null;
        }
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.optJSONArray("tokens") != null && user.getJSONArray("tokens").toString().contains("\"" + token + "\"")) {
                return user;
            }
        }
        return null;
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].isEmpty()) {
                continue;
            }
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    /** Text parts go into params, file parts (those with a filename) into files. */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("\r?\n?--" + java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (end < 0 || !name.find()) {
                continue;
            }
            byte[] content = part.substring(end + 4).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, end).contains("filename=")) {
                files.put(name.group(1), content);
            } else {
                params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    /** /img/NAME.png: a 32x32 square of one colour, taken from the name so that images differ. */
    private void image(HttpExchange exchange) throws IOException {
        byte[] png = solidPng(32, 32, 0x404040 | (exchange.getRequestURI().getPath().hashCode() & 0xBFBFBF));
        exchange.getResponseHeaders().add("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(png);
        }
    }

    static byte[] solidPng(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[raw.size() + 64];
        int length = deflater.deflate(buffer);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[] {0, 0, 0, (byte) width, 0, 0, 0, (byte) height, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", java.util.Arrays.copyOf(buffer, length));
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] content) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        png.write(java.nio.ByteBuffer.allocate(4).putInt(content.length).array());
        png.write(typeBytes);
        png.write(content);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(content);
        png.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
