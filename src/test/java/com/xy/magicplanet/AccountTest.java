/*
 * Drives the account screens as a user would, typing into fields, clicking, following each started
 * activity and reading the latest toast, against the replacement server shared by the whole run.
 * Because that server keeps its accounts between tests, each test that creates or changes an
 * account uses a mobile number of its own, and SMS codes are read back from the server.
 */
package com.xy.magicplanet;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galnovex.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs: login, register, reset login password, bind mobile, logout. */
public class AccountTest extends AppTestCase {

    @Test
    public void loginChecksEmptyFieldsAndPassword() {
        // Empty fields are caught on the screen itself, phone before password, so their toasts are
        // there at once without waiting.
        Activity login = launch(LoginActivity.class);
        click(login, R.id.login);
        assertEquals("请输入手机号", toast());
        type(login, R.id.phone, "13800000002");
        click(login, R.id.login);
        assertEquals("请输入密码", toast());

        // A wrong password goes to the server, so the test waits for the answer, and the app stays
        // logged out.
        type(login, R.id.password, "b654321");
        click(login, R.id.login);
        assertTrue(waitFor(() -> "用户名或密码错误".equals(toast())));
        assertFalse(App.getInstance().isLogin());

        type(login, R.id.password, "b123456");
        click(login, R.id.login);
        assertTrue(follow() instanceof MainActivity);
        assertTrue(login.isFinishing());
        assertEquals("13800000002", App.getInstance().getUserName());
    }

    @Test
    public void registerWithPrintedCodeThenLogIn() {
        Activity login = launch(LoginActivity.class);
        click(login, R.id.right);
        Activity register = follow();
        assertTrue(register instanceof RegisterActivity);

        // a number already taken gets no code
        type(register, R.id.edittext1, "13800000002");
        click(register, R.id.verify);
        assertTrue(waitFor(() -> "该手机号已注册".equals(toast())));

        String mobile = "13912340001";
        type(register, R.id.edittext1, mobile);
        click(register, R.id.verify);
        // The code is requested in the background; the stub server records the last one per
        // mobile.
        assertTrue(waitFor(() -> server.lastSmsCode(mobile) != null));
        String code = server.lastSmsCode(mobile);
        type(register, R.id.edittext2, wrong(code));
        // The third field is the login password, as the later login with abc123 shows.
        type(register, R.id.edittext3, "abc123");
        type(register, R.id.edittext4, "123456");
        click(register, R.id.submit);
        assertTrue(waitFor(() -> "验证码错误或已过期".equals(toast())));
        // A refused code leaves the register screen open for another try.
        assertFalse(register.isFinishing());

        type(register, R.id.edittext2, code);
        click(register, R.id.submit);
        // Success closes the register screen; the new account then logs in with the password typed
        // there.
        assertTrue(waitFor(register::isFinishing));
        assertEquals("注册成功", toast());
        assertTrue(login(mobile, "abc123") instanceof MainActivity);
    }

    @Test
    public void resetLoginPasswordThenLogInWithTheNewOne() throws IOException {
        String mobile = "13912340002";
        // Sets up the account straight through the server: the SMS code has to be sent first so
        // that registration has one to present.
        post("sendRegSmsCode", "mobile=" + mobile);
        post("regist", "mobile=" + mobile + "&password=old123&payPassword=123456&invitationCode=&smsCode=" + server.lastSmsCode(mobile));

        Activity login = launch(LoginActivity.class);
        click(login, R.id.forget_password);
        Activity reset = follow();
        assertTrue(reset instanceof ResetPasswordActivity);
        // Resetting refuses a number with no account as soon as the code is requested.
        type(reset, R.id.edittext1, "13912349999");
        click(reset, R.id.verify);
        assertTrue(waitFor(() -> "该手机号未注册".equals(toast())));

        type(reset, R.id.edittext1, mobile);
        click(reset, R.id.verify);
        assertTrue(waitFor(() -> "短信验证码发送成功".equals(toast())));
        type(reset, R.id.edittext2, server.lastSmsCode(mobile));
        type(reset, R.id.edittext3, "new123");
        type(reset, R.id.edittext4, "new123");
        click(reset, R.id.submit);
        assertTrue(waitFor(reset::isFinishing));
        assertEquals("密码重置成功", toast());

        // The old password must now fail and the new one succeed.
        Activity again = launch(LoginActivity.class);
        type(again, R.id.phone, mobile);
        type(again, R.id.password, "old123");
        click(again, R.id.login);
        assertTrue(waitFor(() -> "用户名或密码错误".equals(toast())));
        assertTrue(login(mobile, "new123") instanceof MainActivity);
    }

    @Test
    public void unboundAccountBindsMobileThenReachesMain() {
        // An account with no bound mobile logs in but lands on the bind screen, which gets the
        // login name in its Intent; the session is already logged in at this point.
        Activity bind = login("legacy01", "e123456");
        assertTrue(String.valueOf(bind), bind instanceof BindMobileActivity);
        assertEquals("legacy01", bind.getIntent().getStringExtra("loginname"));
        assertTrue(App.getInstance().isLogin());

        String mobile = "13912340003";
        type(bind, R.id.edittext1, mobile);
        // Submitting without a code is refused on the screen, before any request.
        click(bind, R.id.submit);
        assertEquals("请输入验证码", toast());
        click(bind, R.id.verify);
        assertTrue(waitFor(() -> server.lastSmsCode(mobile) != null));
        type(bind, R.id.edittext2, wrong(server.lastSmsCode(mobile)));
        click(bind, R.id.submit);
        assertTrue(waitFor(() -> "验证码错误或已过期".equals(toast())));

        type(bind, R.id.edittext2, server.lastSmsCode(mobile));
        click(bind, R.id.submit);
        assertTrue(follow() instanceof MainActivity);
        assertTrue(bind.isFinishing());
        // now bound, the same login answers 登录成功
        assertTrue(login("legacy01", "e123456") instanceof MainActivity);
    }

    @Test
    public void logoutFromSettingsReturnsToLogin() {
        Activity main = login("13800000001", "a123456");
        tap(main, "我的");
        click(main, R.id.right);
        Activity settings = follow();
        assertTrue(settings instanceof SettingActivity);
        click(settings, R.id.submit);
        // Logout asks for confirmation in a dialog fragment tagged "DLG"; its confirm button does
        // the logout.
        DialogFragment confirm = (DialogFragment) ((FragmentActivity) settings).getSupportFragmentManager().findFragmentByTag("DLG");
        confirm.getDialog().findViewById(R.id.confirm).performClick();

        assertTrue(follow() instanceof LoginActivity);
        // Logout finishes the main and settings screens, clears the logged-in state and empties
        // the stored user_token.
        assertTrue(main.isFinishing() && settings.isFinishing());
        assertFalse(App.getInstance().isLogin());
        assertTrue(TextUtils.isEmpty(SharedPreferencesUtil.getString(RuntimeEnvironment.getApplication(), "user_token", "")));
    }

    private static String wrong(String code) {
        // Adds one and keeps six digits, so the code is surely wrong: "123456" gives "123457",
        // "999999" wraps to "000000".
        return String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
    }

    /** Clicks the view that shows exactly this text (or the clickable view holding it). */
    private static void tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // findViewsWithText matches any view whose text contains the string, ignoring case, so
            // only an exact match is taken.
            if (!text.equals(((TextView) v).getText().toString())) continue;
            while (!v.isClickable()) v = (View) v.getParent();
            v.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        throw new AssertionError("no view shows " + text);
    }

    /** A call straight to the server, to set up an account of this test's own. */
    private static void post(String endpoint, String form) throws IOException {
        // Endpoints live under mlxq/app/ on the server's base URL; the form goes as the request
        // body.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "mlxq/app/" + endpoint).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // getInputStream completes the request and waits for the reply; an error status makes it
        // throw IOException, so a failed setup fails the test.
        c.getInputStream().close();
    }
}
