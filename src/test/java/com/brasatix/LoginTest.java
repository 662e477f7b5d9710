/*
 * Covers login through xAuth. It checks a login from the Mine tab, where the token and encoded
 * password are stored and the user's code is fetched by a signed user.privacy.get, and the order
 * of the input checks and the e-mail suffix list. It checks that an unknown account and a wrong
 * password give different toasts and add no token to the backend. It checks that an expired token
 * clears the session and restarts the app, and that the OAuth signature and header are built over
 * sorted parameters. Every test starts logged out.
 */
package com.brasatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brasatix.api.PrivacyRequest;
import com.brasatix.v1_4.BrasatixTabActivity;
import com.taldatec.download.PasswordEncoder;
import com.taldatec.media.OAuthClient;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J20: login by xAuth from the Mine tab, its checks and answers, and session expiry. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends BackendTestSupport {

    /**
     * loggedIn is static, so each test resets it before running rather than inheriting a value
     * from an earlier test.
     */
    @Before
    public void loggedOut() {
        BrasatixApplication.loggedIn = false;
    }

    /**
     * Fills the account and password fields and presses confirm; the checks and the request all
     * start from that click.
     */
    static void logIn(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.input_accountnumber)).setText(account);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.confirm).performClick();
    }

    /**
     * Row 0 of the backend's users table, the demo account that these tests log in with.
     */
    static JSONObject demoUser() throws Exception {
        return backend.data().getJSONArray("users").getJSONObject(0);
    }

    @Test
    public void loginOnTheMineTabShowsTheUserHome() throws Exception {
        BrasatixTabActivity tabs = Robolectric.buildActivity(BrasatixTabActivity.class).setup().get();
        // radio_button2 is the Mine tab; logged out, its current activity is LoginActivity.
        tabs.findViewById(R.id.radio_button2).performClick();
        logIn((LoginActivity) tabs.getCurrentActivity(), "demo@example.com", "123456");

        waitFor(() -> tabs.getCurrentActivity() instanceof UserHomePageActivity);
        String token = BrasatixApplication.getSettings().getMopXauthToken();
        // The token is searched for with its quotes, so it has to match a whole entry of the JSON
        // array, not just part of another token.
        assertTrue(demoUser().getJSONArray("tokens").toString().contains("\"" + token + "\""));
        // The stored password is the encoded form of 123456, not the plain text.
        assertEquals(PasswordEncoder.encode("123456"), BrasatixApplication.getSettings().getPassword());
        // user.privacy.get is signed with the new token; its field decodes to the user's code
        waitFor(() -> "13800138000".equals(BrasatixApplication.getAccount()));

        // after a second login of the account elsewhere, this session's code still decodes
        synchronized (backend.data()) {
            // Adds a second token and secret for the same user, as a login on another device
            // would, under the data object's lock.
            demoUser().getJSONArray("tokens").put("other-device");
            demoUser().getJSONObject("secrets").put("other-device", "other-device-secret");
        }
        // Clears the stored account first, so the wait below can only succeed once this new
        // request has decoded the code again.
        BrasatixApplication.setAccount(null);
        new PrivacyRequest().requestPrivacy();
        waitFor(() -> "13800138000".equals(BrasatixApplication.getAccount()));
    }

    @Test
    public void inputChecksRunInTheCodesOrderAndSuffixesComplete() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each case fails at a different check, in the order the code checks them. A password of
        // one space counts as empty. " 12345 " is seven characters long, yet it fails the length
        // check, so the password is trimmed before its length is counted. With both fields
        // passing, "abc" then fails as an account that is neither a phone number nor an e-mail
        // address.
        String[][] cases = {
            {"", "", "请输入您的手机号码或邮箱地址。"},
            {"abc", " ", login.getString(R.string.empty_pwd)},
            {"abc", " 12345 ", login.getString(R.string.lesslenght_pwd)},
            {"abc", "123456", login.getString(R.string.invalid_account)},
        };
        for (String[] c : cases) {
            logIn(login, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // None of these inputs gets as far as a request, so the loading dialog never shows.
            assertFalse(login.loadingDialog.isShowing());
        }

        EditText account = login.findViewById(R.id.input_accountnumber);
        ListView suffixes = login.findViewById(R.id.dropdown_list);
        // After "tom@si", only two suffixes remain in the list, and item 1 is @sina.cn; choosing
        // it completes the address and hides the list.
        account.setText("tom@si");
        waitFor(() -> suffixes.getAdapter() != null && suffixes.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, suffixes.getVisibility());
        assertEquals("@sina.cn", suffixes.getAdapter().getItem(1));
        suffixes.performItemClick(null, 1, 1);
        assertEquals("tom@sina.cn", account.getText().toString());
        assertEquals(View.GONE, suffixes.getVisibility());
    }

    @Test
    public void unknownAccountAndWrongPasswordAreToldApartThenTheCallerGetsItsResult() throws Exception {
        // With the "finish" extra, a successful login finishes LoginActivity and sets result code
        // 3001 instead of showing the user home.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("finish", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The token count taken before the attempts shows that the two failed logins add no token
        // and the successful one adds exactly one.
        int tokens = demoUser().getJSONArray("tokens").length();

        logIn(login, "nobody@example.com", "123456");
        waitFor(() -> "登录失败，帐号不存在。".equals(ShadowToast.getTextOfLatestToast()));
        logIn(login, "demo@example.com", "654321");
        waitFor(() -> "密码错误。".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> !login.loadingDialog.isShowing());
        assertFalse(login.isFinishing());
        assertEquals(tokens, demoUser().getJSONArray("tokens").length());

        logIn(login, "demo@example.com", "123456");
        waitFor(login::isFinishing);
        assertEquals(3001, shadowOf(login).getResultCode());
        assertEquals(tokens + 1, demoUser().getJSONArray("tokens").length());
    }

    @Test
    public void rejectedTokenClearsTheLoginAndRestartsTheApp() {
        // a session from an earlier login that the backend no longer accepts
        BrasatixApplication.getSettings().setMopXauthToken("expired");
        BrasatixApplication.getSettings().setMopXauthTokenSecret("expired-secret");
        BrasatixApplication.getOAuthClient().setAccessToken("expired");
        BrasatixApplication.getOAuthClient().setTokenSecret("expired-secret");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog restart = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.authentication_failed_need_restart), shadowOf(restart).getTitle());
        // Once the backend rejects the token, both copies of it are emptied and the login flag is
        // cleared before the user confirms.
        assertEquals("", BrasatixApplication.getSettings().getMopXauthToken());
        assertEquals("", BrasatixApplication.getOAuthClient().getAccessToken());
        assertFalse(BrasatixApplication.loggedIn);

        // Confirming sends the EXIT_APPLICATION broadcast and starts the splash again.
        restart.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "EXIT_APPLICATION".equals(i.getAction())));
        Intent started;
        // Other activities may have been started before the restart, so intents are skipped until
        // the SplashActivity one is found.
        do {
            started = shadowOf(splash).getNextStartedActivity();
        } while (!started.getComponent().getClassName().equals(SplashActivity.class.getName()));

        BrasatixTabActivity tabs = Robolectric.buildActivity(BrasatixTabActivity.class).setup().get();
        // With the login cleared, the Mine tab shows LoginActivity again.
        tabs.findViewById(R.id.radio_button2).performClick();
        assertTrue(tabs.getCurrentActivity() instanceof LoginActivity);
    }

    @Test
    public void xAuthRequestIsSignedOverTheSortedParameters() throws Exception {
        OAuthClient client = new OAuthClient();
        HashMap<String, String> params = client.buildXAuthParams("NOR", "demo@example.com", "123456");
        // A fixed nonce and timestamp make the signature deterministic, so the test can compute
        // the same value itself.
        params.put("oauth_nonce", "n0nce");
        params.put("oauth_timestamp", "1700000000000");
        HttpPost post = new HttpPost(AppConfig.tokenUrl);
        // A successful exchange with the backend's token endpoint answers with a form body that
        // begins with oauth_token=.
        assertTrue(client.executeSigned(post, params).startsWith("oauth_token="));

        // The port is taken from tokenUrl, since the signature base string contains the exact URL.
        String port = AppConfig.tokenUrl.replaceAll(".*:(\\d+)/.*", "$1");
        // The base string is the method, the encoded URL and the parameters sorted by name, joined
        // with & and encoded once more. The username is encoded twice: @ becomes %40 in the
        // parameter, and its % becomes %25 in the base string, which gives %2540.
        String base = "POST&http%3A%2F%2F127.0.0.1%3A" + port + "%2Foauth%2Faccess_token&"
                + "oauth_consumer_key%3Dbrasatix_android%26oauth_nonce%3Dn0nce"
                + "%26oauth_signature_method%3DHMAC-SHA1%26oauth_timestamp%3D1700000000000"
                + "%26oauth_version%3D1.0%26x_auth_mode%3Dclient_auth%26x_auth_passtype%3D1"
                + "%26x_auth_password%3D123456%26x_auth_type%3DNOR%26x_auth_username%3Ddemo%2540example.com";
        Mac mac = Mac.getInstance("HmacSHA1");
        // The HMAC key is the consumer secret followed by "&" and an empty token secret, since no
        // token exists before the exchange.
        mac.init(new SecretKeySpec("brasatix_android_secret&".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String signature = Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));

        String header = post.getFirstHeader("Authorization").getValue();
        assertTrue(header.startsWith("OAuth "));
        // The header after "OAuth " (six characters) is split on commas into a set, so parameter
        // order does not matter. The Base64 signature appears URL-encoded in the header.
        assertEquals(new HashSet<>(Arrays.asList(
                "oauth_consumer_key=\"brasatix_android\"", "oauth_nonce=\"n0nce\"",
                "oauth_signature_method=\"HMAC-SHA1\"", "oauth_timestamp=\"1700000000000\"",
                "oauth_version=\"1.0\"", "x_auth_mode=\"client_auth\"", "x_auth_passtype=\"1\"",
                "x_auth_password=\"123456\"", "x_auth_username=\"demo%40example.com\"",
                "oauth_signature=\"" + java.net.URLEncoder.encode(signature, "UTF-8") + "\"")),
                new HashSet<>(Arrays.asList(header.substring(6).split(","))));
    }
}
