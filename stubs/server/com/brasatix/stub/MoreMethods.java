/*
 * The replacement backend's More-tab part (see BackendServer): the download of the client package
 * that mobile.client.upgrade names as program_url. The package is not a real one: the server makes
 * 32 KiB of bytes from the client version in its data, sent with a Content-Length so the client
 * can show progress. Any other file under /download/ is answered 404.
 */
package com.brasatix.stub;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class MoreMethods {

    static final int PACKAGE_SIZE = 32 * 1024;

    private MoreMethods() {
    }

    static void register(BackendServer server) {
        server.route("/download/", exchange -> download(server.data, exchange));
    }

    /** The bytes of the package of this client version. */
    static byte[] packageBytes(String version) {
        byte[] seed = ("client " + version + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[PACKAGE_SIZE];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = seed[i % seed.length];
        }
        return bytes;
    }

    private static void download(JSONObject data, HttpExchange exchange) throws IOException {
        byte[] body;
        synchronized (data) {
            try {
                JSONObject client = data.getJSONObject("client");
                String name = client.getString("url").substring(client.getString("url").lastIndexOf('/'));
                body = exchange.getRequestURI().getPath().endsWith(name) ? packageBytes(client.getString("version")) : null;
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().add("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
