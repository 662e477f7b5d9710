/*
 * Walks the sign-up and password screens by clicking, then reads toasts, started Intents and the
 * backend's user data. open() taps a view, checks that the started Intent names the expected
 * screen and builds that screen from it, so screens chain the way the app opens them. fill() and
 * register() type into fields and press the register button. The mail path goes on through login,
 * a profile edit and a comment on an order added to the backend. Other tests check the order of
 * the mail form's checks, a duplicate account, the SMS Intents for registration and recovery, and
 * the agreement page.
 */
package com.brasatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.brasatix.model.OrderItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J21: registration by mail and by SMS, the user agreement, password recovery. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends BackendTestSupport {

    /** Taps the view and starts the screen it opens. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        // Only activities started from this screen are seen, and each is consumed once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup() takes the new screen through create, start and resume, so its views exist on
        // return.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static void fill(Activity screen, int viewId, String text) {
        ((EditText) screen.findViewById(viewId)).setText(text);
    }

    static void register(RegisterByMailActivity screen, String email, String password, String confirm) {
        fill(screen, R.id.input_email, email);
        fill(screen, R.id.input_password, password);
        fill(screen, R.id.confirm_password, confirm);
        screen.findViewById(R.id.regist).performClick();
    }

    @Test
    public void registerByMailThenLogIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity chooser = open(login, R.id.register, RegisterActivity.class);
        RegisterByMailActivity mail = open(chooser, R.id.regist_mail, RegisterByMailActivity.class);
        register(mail, "new@example.com", "secret1", "secret1");
        // The screen finishes only after the backend accepts the account, so this waits for that
        // reply.
        waitFor(mail::isFinishing);
        assertEquals("激活邮件已发送至new@example.com，请查收", ShadowToast.getTextOfLatestToast());
        // user() returns the backend's own JSONObject, so later reads see what the backend writes
        // to it.
        JSONObject user = user("new@example.com");
        assertEquals("secret1", user.getString("password"));

        // Clearing the flag makes the wait below see this login, not an earlier one.
        BrasatixApplication.loggedIn = false;
        LoginTest.logIn(login, "new@example.com", "secret1");
        waitFor(() -> BrasatixApplication.loggedIn);
        // One login must leave exactly one token on the new user.
        assertEquals(1, user.getJSONArray("tokens").length());
        // Waits until the user's "privacy" value in the backend matches the account the app has
        // stored.
        waitFor(() -> user.optString("privacy").equals(BrasatixApplication.getAccount()));

        // the new user's home, a nickname saved without a photo, and a comment after which the
        // product's page still opens
        UserHomePageActivity home = Robolectric.buildActivity(UserHomePageActivity.class).setup().get();
        // The home screen shows "new", the part of the mail address before "@".
        waitFor(() -> "new".equals(text(home, R.id.user_name)));
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class,
                new Intent().putExtra("nick_name", "new")).setup().get();
        fill(edit, R.id.user_name, "新朋友");
        edit.findViewById(R.id.refresh).performClick();
        waitFor(edit::isFinishing);
        assertEquals("修改个人信息成功。", ShadowToast.getTextOfLatestToast());
        // Locks the data object while the order is added, since the backend may be reading it from
        // its own thread.
        synchronized (backend.data()) {
            backend.data().getJSONArray("orders").put(new JSONObject().put("id", 90).put("user_id", user.getInt("id"))
                    .put("product_id", 1).put("status", 2).put("number", 1));
        }
        OrderItem order = new OrderItem();
        // Only the order id is parsed into the item handed to the comment screen.
        order.parse(new JSONObject().put("order_id", "90"));
        CommentEdActivity comment = Robolectric.buildActivity(CommentEdActivity.class,
                new Intent().putExtra("userOrder", order)).setup().get();
        ((RatingBar) comment.findViewById(R.id.ratingBar1)).setRating(5);
        fill(comment, R.id.content, "第一次来，很满意");
        MineTestSupport.tapText(comment, "发送");
        // Sending the comment opens the sharing screen.
        assertEquals(SharedUnEdActivity.class.getName(), nextStarted().getComponent().getClassName());
        ProductDetailsTest.open("1");
    }

    @Test
    public void mailRegistrationChecksRunInTheCodesOrder() {
        RegisterByMailActivity mail = Robolectric.buildActivity(RegisterByMailActivity.class).setup().get();
        // In each case every earlier check passes and only the named one fails, so the toasts show
        // the order: a blank email (a single space counts), a blank password, an empty
        // confirmation, an address at gmial.com refused while example.com passes, mismatched
        // passwords, and then five characters, which is below six.
        String[][] cases = {
            {" ", "", "", "请输入您的邮箱。"},
            {"x@gmial.com", " ", "", "请输入您的密码。"},
            {"x@gmial.com", "12345", "", "请输入确认密码。"},
            {"x@gmial.com", "12345", "54321", "请输入正确的邮箱地址。"},
            {"x@example.com", "12345", "54321", "您两次输入的密码不一致。"},
            {"x@example.com", "12345", "12345", "密码长度至少6位。"},
        };
        for (String[] c : cases) {
            register(mail, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // No loading dialog for rejected input, so nothing was sent to the backend.
            assertFalse(mail.loadingDialog.isShowing());
        }
    }

    @Test
    public void anExistingAccountIsNotRegisteredAgain() throws Exception {
        RegisterByMailActivity mail = Robolectric.buildActivity(RegisterByMailActivity.class).setup().get();
        int users = backend.data().getJSONArray("users").length();
        register(mail, "demo@example.com", "abcdef", "abcdef");
        // The refusal toast comes from the backend's answer, so it is waited for.
        waitFor(() -> "该邮箱已被注册。".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(mail.isFinishing());
        assertEquals(users, backend.data().getJSONArray("users").length());
        // The existing user's stored password is left as it was.
        assertEquals("123456", user("demo@example.com").getString("password"));
    }

    @Test
    public void smsRegistrationComposesTheSmsAndShowsTheAgreement() {
        RegisterActivity chooser = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        RegisteByMsgActivity sms = open(chooser, R.id.regist_msg, RegisteByMsgActivity.class);
        sms.findViewById(R.id.send_msg).performClick();
        // With an empty password the screen shows a toast and composes no SMS.
        assertEquals(sms.getString(R.string.empty_pwd), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sms).getNextStartedActivity());
        fill(sms, R.id.input_password, "abc123");
        sms.findViewById(R.id.send_msg).performClick();
        // The SMS body is the typed password with "p" in front.
        assertSms(shadowOf(sms).getNextStartedActivity(), "pabc123");

        UserTreatyActivity treaty = open(sms, R.id.link, UserTreatyActivity.class);
        WebView page = treaty.findViewById(R.id.treaty);
        assertEquals("file:///android_asset/agreement.html", shadowOf(page).getLastLoadedUrl());
        treaty.findViewById(R.id.back).performClick();
        assertTrue(treaty.isFinishing());
    }

    @Test
    public void passwordRecoveryByMailAndBySms() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LostPasswordActivity lost = open(login, R.id.find_psd, LostPasswordActivity.class);
        FindPasswordActivity byMail = open(lost, R.id.find_by_email, FindPasswordActivity.class);
        // The same activity opened for mail recovery has no send button.
        assertNull(byMail.findViewById(R.id.send_msg));
        byMail.findViewById(R.id.back).performClick();
        assertTrue(byMail.isFinishing());

        FindPasswordActivity bySms = open(lost, R.id.find_by_msg, FindPasswordActivity.class);
        // the field is read as the new password, so it asks for one and hides it
        EditText field = bySms.findViewById(R.id.input_password);
        assertEquals("请输入新密码", field.getHint().toString());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType());
        bySms.findViewById(R.id.send_msg).performClick();
        assertEquals(bySms.getString(R.string.empty_pwd), ShadowToast.getTextOfLatestToast());
        // " abc " is not empty but is too short, so it gets the length message rather than the
        // empty one.
        fill(bySms, R.id.input_password, " abc ");
        bySms.findViewById(R.id.send_msg).performClick();
        assertEquals(bySms.getString(R.string.lesslenght_pwd), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(bySms).getNextStartedActivity());
        fill(bySms, R.id.input_password, "new123");
        bySms.findViewById(R.id.send_msg).performClick();
        assertSms(shadowOf(bySms).getNextStartedActivity(), "pnew123");
        // The agreement link also opens the agreement from the recovery screen.
        open(bySms, R.id.link, UserTreatyActivity.class);
        bySms.findViewById(R.id.back).performClick();
        assertTrue(bySms.isFinishing());
        lost.findViewById(R.id.back).performClick();
        assertTrue(lost.isFinishing());
    }

    /**
     * Linear search by "account"; the first match is returned, and a missing user fails the test.
     */
    static JSONObject user(String account) throws Exception {
        JSONArray users = backend.data().getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (account.equals(users.getJSONObject(i).getString("account"))) {
                return users.getJSONObject(i);
            }
        }
        throw new AssertionError("no user " + account);
    }

    static void assertSms(Intent sms, String body) {
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // Both SMS flows address the same fixed number through an smsto: URI.
        assertEquals("smsto:10000000000", sms.getDataString());
        assertEquals(body, sms.getStringExtra("sms_body"));
    }
}
