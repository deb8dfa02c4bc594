/*
 * Drives the settings screen for three seeded users: changing the login password and then logging
 * out, changing and then resetting the pay password, and binding Alipay. Each test enters through
 * settings(), which reaches SettingActivity from the mine page's right toolbar button, and then
 * opens rows with open(). Each test logs in with its own phone number, so the password one test
 * changes is never needed by another. SMS codes come from server.lastSmsCode, so each read of a
 * code comes after the wait for the success toast of its verify click.
 */
package com.xy.magicplanet;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.xy.magicplanet.AuthenticationTest.pick;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the settings screen from the mine page's toolbar button. */
public class SettingsTest extends AppTestCase {

    /**
     * Reaches the mine page through AuthenticationTest.mine and then takes its right button; the
     * instanceof check fails the test at once if that button leads anywhere but SettingActivity.
     */
    private static Activity settings(String name, String password) {
        Activity main = AuthenticationTest.mine(name, password);
        click(main, R.id.right);
        Activity settings = follow();
        assertTrue(settings instanceof SettingActivity);
        return settings;
    }

    /**
     * Clicks a row of from and returns the screen that follow() yields; callers keep both screens,
     * so later steps can check which of them has finished.
     */
    private static Activity open(Activity from, int row) {
        click(from, row);
        return follow();
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void loginPasswordAndLogout() {
        // User 13 starts with 123456 and ends this test with n654321.
        Activity settings = settings("13800000013", "123456");
        Activity change = open(settings, R.id.relative2);
        // The change screen fills in the account's phone number only after it loads, so the test
        // waits for it before asking for a code.
        assertTrue(waitFor(() -> text(change, R.id.textview).equals("13800000013")));
        click(change, R.id.verify);
        assertTrue(waitFor(() -> "短信验证码发送成功".equals(toast())));
        // The code is read after the success toast, so it is the one that this verify click made
        // the server send.
        type(change, R.id.edittext1, server.lastSmsCode("13800000013"));
        type(change, R.id.edittext2, "n654321");
        // The confirmation differs from the new password by its last character, to reach the
        // mismatch check; that toast is asserted without waitFor.
        type(change, R.id.edittext3, "n654320");
        click(change, R.id.submit);
        assertEquals("两次输入的密码不一致", toast());
        type(change, R.id.edittext3, "n654321");
        click(change, R.id.submit);
        assertTrue(waitFor(change::isFinishing));
        assertEquals("登录密码修改成功", toast());
        // logout returns to login, where only the new password lets the user in
        click(settings, R.id.submit);
        // The wait needs the latest dialog to be showing and to hold the confirm button before
        // that button is clicked.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Activity login = follow();
        assertTrue(login instanceof LoginActivity);
        assertTrue(settings.isFinishing());
        type(login, R.id.phone, "13800000013");
        type(login, R.id.password, "123456");
        click(login, R.id.login);
        // The old password must now be refused.
        assertTrue(waitFor(() -> "用户名或密码错误".equals(toast())));
        type(login, R.id.password, "n654321");
        click(login, R.id.login);
        assertTrue(follow() instanceof MainActivity);
    }

    @Test
    public void payPassword() {
        Activity settings = settings("13800000014", "123456");
        Activity change = open(settings, R.id.relative1);
        type(change, R.id.edittext1, "123456");
        type(change, R.id.edittext2, "654321");
        type(change, R.id.edittext3, "654321");
        click(change, R.id.submit);
        assertTrue(waitFor(() -> "原支付密码错误".equals(toast())));
        assertFalse(change.isFinishing());
        type(change, R.id.edittext1, "000000");
        click(change, R.id.submit);
        assertTrue(waitFor(change::isFinishing));
        assertEquals("支付密码修改成功", toast());
        // forgotten: reset by SMS code; the change screen closes with it
        Activity again = open(settings, R.id.relative1);
        Activity reset = open(again, R.id.right);
        assertTrue(waitFor(() -> text(reset, R.id.textview).equals("13800000014")));
        click(reset, R.id.verify);
        assertTrue(waitFor(() -> "短信验证码发送成功".equals(toast())));
        // Types a code that is surely wrong: 111111 if the server's code happens to be 000000,
        // else 000000, so the wrong-or-expired toast always follows.
        type(reset, R.id.edittext1, "000000".equals(server.lastSmsCode("13800000014")) ? "111111" : "000000");
        type(reset, R.id.edittext2, "135790");
        type(reset, R.id.edittext3, "135790");
        click(reset, R.id.submit);
        assertTrue(waitFor(() -> "验证码错误或已过期".equals(toast())));
        type(reset, R.id.edittext1, server.lastSmsCode("13800000014"));
        click(reset, R.id.submit);
        assertTrue(waitFor(reset::isFinishing));
        assertEquals("支付密码重置成功", toast());
        // The reset also closes the change screen it was opened from.
        assertTrue(again.isFinishing());
        // the pay-password dialog now takes the new one
        Activity types = open(settings, R.id.relative3);
        // The first row of the pay-type screen asks for the pay password on a screen of its own;
        // 654321 from the first change is refused and 135790 from the reset passes with RESULT_OK.
        Activity dialog = open(types, R.id.linear1);
        type(dialog, R.id.edittext, "654321");
        click(dialog, R.id.submit);
        assertTrue(waitFor(() -> "支付密码错误".equals(toast())));
        type(dialog, R.id.edittext, "135790");
        click(dialog, R.id.submit);
        assertTrue(waitFor(dialog::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
    }

    @Test
    public void bindAlipay() throws Exception {
        Activity settings = settings("13800000008", "123456");
        Activity types = open(settings, R.id.relative3);
        // This user starts with neither Alipay nor WeChat bound.
        assertTrue(waitFor(() -> screenText(types).contains("支付宝 | 未绑定 | 微信 | 未绑定")));
        Activity dialog = open(types, R.id.linear1);
        type(dialog, R.id.edittext, "000000");
        click(dialog, R.id.submit);
        assertTrue(waitFor(dialog::isFinishing));
        // Robolectric does not hand a finished screen's result back to its caller by itself, so
        // the test delivers it; that result is what opens BindPayActivity.
        shadowOf(types).receiveResult(dialog.getIntent(), shadowOf(dialog).getResultCode(), null);
        Activity bind = follow();
        assertTrue(bind instanceof BindPayActivity);
        assertEquals("支付宝", text(bind, R.id.title));
        type(bind, R.id.edittext1, "王五");
        type(bind, R.id.edittext2, "wangwu@example.com");
        click(bind, R.id.submit);
        // Name and account alone are refused until a payment screenshot is uploaded.
        assertEquals("请上传收款截图", toast());
        // The label turns to its uploaded text only after the upload finishes, hence the wait.
        pick(bind, R.id.linear);
        assertTrue(waitFor(() -> text(bind, R.id.textview_image).equals("已上传")));
        click(bind, R.id.submit);
        assertTrue(waitFor(bind::isFinishing));
        assertEquals("支付宝绑定成功", toast());
        // PayRefreshEvent reloads the pay-type screen
        assertTrue(waitFor(() -> text(types, R.id.textview1).equals("已绑定：wangwu@example.com")));
        assertEquals("未绑定", text(types, R.id.textview2));
    }
}
