/*
 * The replacement backend's account part (see BackendServer): the xAuth token URL
 * (AppConfig.tokenUrl), user.privacy.get and user.register, computed from the "users" table.
 * A login adds a new token to the end of the user's "tokens" and keeps its secret (8 characters
 * or more) in the user's "secrets" object under the token; user.privacy.get writes the user's
 * "privacy" code in the form the client reads (digit/character pairs, DES-encrypted with the
 * secret of the request's token, Base64). A new user gets a placeholder head picture and 0 mobean.
 */
package com.brasatix.stub;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

final class AccountMethods {

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountMethods() {
    }

    static void register(BackendServer server) {
        JSONObject data = server.data;

        server.route("/oauth/access_token", exchange -> login(data, exchange));

        server.on("user.privacy.get", (params, user) -> {
            JSONObject me = BackendMethods.needUser(user);
            // the secret of the token that the request carries: the session the client holds
            String secret = me.getJSONObject("secrets").getString(server.token);
            return new JSONObject().put("privacy", encodePrivacy(me.getString("privacy"), secret));
        });

        server.on("user.register", (params, user) -> {
            String email = params.get("email");
            if (BackendMethods.find(data, "users", "account", email) != null) {
                return new JSONObject().put("result", 230);
            }
            JSONArray users = data.getJSONArray("users");
            int id = users.getJSONObject(users.length() - 1).getInt("id") + 1;
            users.put(new JSONObject().put("id", id).put("account", email)
                    .put("password", params.get("password"))
                    .put("nickname", email.substring(0, email.indexOf('@')))
                    .put("head_url", "{base}/img/head" + id + ".png").put("mobean", "0")
                    .put("privacy", String.format("139%08d", id)).put("tokens", new JSONArray()));
            return new JSONObject();
        });
    }

    /**
     * xAuth: the x_auth fields come in the Authorization header, x_auth_type in the body. Answers
     * oauth_token=..&oauth_token_secret=.., or an oautherrormessage whose description is 220 (no
     * such account) or 221 (wrong password).
     */
    private static void login(JSONObject data, HttpExchange exchange) throws IOException {
        Map<String, String> fields = BackendServer.parseForm(
                exchange.getRequestHeaders().getFirst("Authorization").replaceFirst("^OAuth\\s*", "")
                        .replace("\"", "").replace(',', '&'));
        String body = "";
        int status = 200;
        try {
            synchronized (data) {
                JSONObject user = BackendMethods.find(data, "users", "account", fields.get("x_auth_username"));
                if (user == null) {
                    exchange.getResponseHeaders().add("oautherrormessage", "401||no such account||220");
                    status = 401;
                } else if (!user.getString("password").equals(fields.get("x_auth_password"))) {
                    exchange.getResponseHeaders().add("oautherrormessage", "401||wrong password||221");
                    status = 401;
                } else {
                    String token = randomHex();
                    String secret = randomHex();
                    user.getJSONArray("tokens").put(token);
                    if (!user.has("secrets")) {
                        user.put("secrets", new JSONObject());
                    }
                    user.getJSONObject("secrets").put(token, secret);
                    body = "oauth_token=" + token + "&oauth_token_secret=" + secret;
                }
            }
        } catch (JSONException e) {
            status = 500;
            body = e.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String randomHex() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * The code as pairs of (index digit, table character): the table holds the code's distinct
     * characters (at most ten), padded to one less than the code's length, and the digits pick
     * the code's characters from it in order. Then DES keyed by the token secret, then Base64.
     */
    static String encodePrivacy(String code, String secret) throws JSONException {
        StringBuilder table = new StringBuilder();
        for (char c : code.toCharArray()) {
            if (table.indexOf(String.valueOf(c)) < 0) {
                table.append(c);
            }
        }
        while (table.length() < code.length() - 1) {
            table.append(table.charAt(0));
        }
        StringBuilder pairs = new StringBuilder();
        for (int i = 0; i < code.length(); i++) {
            pairs.append(table.indexOf(String.valueOf(code.charAt(i))));
            if (i < table.length()) {
                pairs.append(table.charAt(i));
            }
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(secret.getBytes(StandardCharsets.UTF_8))));
            return Base64.getEncoder().encodeToString(
                    cipher.doFinal(pairs.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new JSONException(e.toString());
        }
    }
}
