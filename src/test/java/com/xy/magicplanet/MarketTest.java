package com.xy.magicplanet;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the market floor, publishing a buy order and selling to a listing. */
@Config(qualifiers = "w360dp-h800dp")
public class MarketTest extends AppTestCase {

    @Test
    public void publishBuyOrder() {
        Activity main = login("13800000002", "b123456");
        Activity dialog = publishForm(main);
        // (?s) lets .* span line breaks. The figures may contain '-'. Typing waits until both the
        // header and the available-bean count are shown.
        assertTrue(waitFor(() -> screenText(main).matches("(?s).*均价\\(昨/今\\)\n[-\\d.]+/[-\\d.]+ \\| 最高.*当前可用魔豆：\\d+ \\|.*")));
        type(dialog, R.id.edittext1, "0.31");
        type(dialog, R.id.edittext2, "12");
        // Focus goes to the quantity field first, so that moving on to edittext3 is a real focus
        // change away from it.
        dialog.findViewById(R.id.edittext2).requestFocus();
        dialog.findViewById(R.id.edittext3).requestFocus();   // leaving the quantity shows the totals
        // 0.31 x 12 = 3.72, and the RMB sum is 3.72 x 7 = 26.04, shown with four decimals. The
        // double space belongs to the labels.
        assertTrue(screenText(dialog).contains("总价  | 3.72 | 约合人民币  | 26.0400 |"));
        type(dialog, R.id.edittext3, "222222");
        click(dialog, R.id.submit);
        assertTrue(waitFor(dialog::isFinishing));
        assertEquals("买单发布成功", toast());
        // The market refreshes and lists the new order under the buyer's login name.
        assertTrue(waitFor(() -> screenText(main).contains("13800000002 | 0.31 | 12 | 12")));
        clickRow(main, "0.31");   // one's own order can't be sold to
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void sellToListingWithPayPassword() throws IOException {
        // Another account seeds the buy order straight through the API, before the seller logs in,
        // so the list has it on its first load.
        api(token("13800000002", "b123456"), "publishOrder", "mbPrice", "0.45", "mbQuantity", "7", "payPassword", "222222", "ifPhone", "10");

        Activity main = login("13800000001", "a123456");
        clickText(main, "市场");
        click(main, R.id.sell);
        Activity list = follow();
        assertTrue(screenText(list).startsWith("买单列表"));
        assertTrue(waitFor(() -> !rowText(list, "0.45").isEmpty()));
        clickRow(list, "0.45");
        Activity sell = follow();
        // 22.05 is 0.45 x 7 = 3.15 multiplied by the same factor of 7 as the publish form's RMB
        // sum.
        assertTrue(waitFor(() -> screenText(sell).contains("22.05 | 单价 | 0.45$ | 数量 | 7个 | 会员等级 | v2 | 手续费 | 20.0%")));
        click(sell, R.id.submit);
        Activity auth = follow();
        // "12ab" fails the six-digit check without a request, so the toast is read without
        // waiting.
        type(auth, R.id.edittext, "12ab");
        click(auth, R.id.submit);
        assertEquals("支付密码必须是6位数字", toast());
        type(auth, R.id.edittext, "123456");
        click(auth, R.id.submit);
        // A wrong password is only known after the server answers, so wait. The screen stays open
        // for another try.
        assertTrue(waitFor(() -> "支付密码错误".equals(toast())));
        assertFalse(auth.isFinishing());
        type(auth, R.id.edittext, "111111");
        click(auth, R.id.submit);
        assertTrue(waitFor(auth::isFinishing));
        // Robolectric does not pass results between activities, so auth's result goes to sell by
        // hand, under the intent sell started it with.
        shadowOf(sell).receiveResult(auth.getIntent(), shadowOf(auth).getResultCode(), null);
        assertTrue(waitFor(() -> "出售成功，等待买家付款".equals(toast())));
        assertTrue(sell.isFinishing());
        // The sold order leaves the floor.
        assertTrue(waitFor(() -> rowText(list, "0.45").isEmpty()));
    }

    /** The server's answers the publish form branches on, and its own checks. */
    @Test
    public void publishGates() {
        Activity main = login("13800000003", "c123456");
        Activity dialog = publishForm(main);
        // Each submit shows only the first check that fails, in this order: price given, price at
        // least 0.10, password given.
        click(dialog, R.id.submit);
        assertEquals("请输入单价", toast());
        type(dialog, R.id.edittext1, "0.05");
        click(dialog, R.id.submit);
        // 0.10 is the lower end of the range that publishForm waited for.
        assertEquals("单价不能小于0.10", toast());
        type(dialog, R.id.edittext1, "0.2");
        type(dialog, R.id.edittext2, "5");
        click(dialog, R.id.submit);
        assertEquals("请输入交易密码", toast());
        type(dialog, R.id.edittext3, "333333");
        // All local checks pass now, so the answer comes from the server.
        click(dialog, R.id.submit);
        // Not authenticated: the dialog sends the user to the Mine tab.
        confirm("请先在“我的”-“实名认证”中进行实名", "去实名");
        assertTrue(dialog.isFinishing());
        assertEquals(MainActivity.INDEX_MINE, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());

        // A second account, with its own login and form.
        Activity dialog4 = publishForm(login("13800000004", "d123456"));
        type(dialog4, R.id.edittext1, "0.2");
        type(dialog4, R.id.edittext2, "5");
        type(dialog4, R.id.edittext3, "444444");
        click(dialog4, R.id.submit);
        // No pay account: the dialog opens the pay-account screen.
        confirm("请先绑定支付方式", "去设置");
        assertEquals(PayTypeActivity.class, follow().getClass());
    }

    /** Without the price range (its request failed) the totals leave out the RMB sum. */
    @Test
    public void publishFormWithoutPriceRange() {
        // The port is kept so that the new server can bind the same one.
        int port = server.port();
        server.stop();
        // The finally block restarts the server even when a check fails.
        try {
            Activity dialog = launch(CreateOrderDialogActivity.class);
            // The price-range request fails, and the form reports it with a toast.
            assertTrue(waitFor(() -> "网络不给力哦".equals(toast())));
            type(dialog, R.id.edittext1, "0.31");
            type(dialog, R.id.edittext2, "12");
            dialog.findViewById(R.id.edittext2).requestFocus();
            dialog.findViewById(R.id.edittext3).requestFocus();
            // Without the range, the text ends right after the RMB label.
            assertTrue(screenText(dialog).contains("总价  | 3.72 | 约合人民币  |"));
        } finally {
            server = StubServer.start(port);   // where the app's client still points
        }
    }

    /** Opens the market tab and its publish form, and waits for the allowed price range. */
    private static Activity publishForm(Activity main) {
        clickText(main, "市场");
        click(main, R.id.buy);
        Activity dialog = follow();
        // Typing before the range arrives would give totals without the RMB sum, as
        // publishFormWithoutPriceRange shows.
        assertTrue(waitFor(() -> screenText(dialog).contains("0.10-0.50$")));
        return dialog;
    }

    /** Waits for the confirm dialog with this message and taps its confirm button. */
    static void confirm(String message, String button) {
        // the latest dialog may still be the loading one, which has no message view
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString())));
        TextView ok = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm);
        assertEquals(button, ok.getText().toString());
        ok.performClick();
        waitFor(() -> true);
    }

    /** Clicks the shown view with this text, or its nearest clickable parent. */
    static void clickText(Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the screen has been drawn once
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        waitFor(() -> true);
    }

    static void clickRow(Activity activity, String text) {
        View v = row(activity, text);
        assertNotNull(text, v);
        // row() returns only a direct child of a ListView.
        ListView list = (ListView) v.getParent();
        // The position comes from the list itself, so header rows are counted. The id is not used.
        list.performItemClick(v, list.getPositionForView(v), 0);
    }

    /** The texts of the list row that shows this text, "" when there is none. */
    static String rowText(Activity activity, String text) {
        View v = row(activity, text);
        return v == null ? "" : texts(v);
    }

    private static View row(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        while (v != null && !(v.getParent() instanceof ListView)) v = (View) v.getParent();
        return v;
    }

    private static String texts(View v) {
        // Each text is followed by " | ", so a row reads "a | b | ". Hidden children are included
        // here.
        if (v instanceof TextView) return ((TextView) v).getText() + " | ";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    private static View find(View v, String text) {
        // An invisible view hides its whole subtree. The first match in depth-first order wins.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Calls the replacement server as the user's other device would; returns its (successful) answer. */
    static JsonObject api(String token, String endpoint, String... fields) throws IOException {
        // The "mlxq/app/" path is appended directly, so baseUrl must end with '/'.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "mlxq/app/" + endpoint).openConnection();
        // Writing a body turns the request into a POST.
        c.setDoOutput(true);
        if (token != null) c.setRequestProperty("Token", token);
        StringBuilder body = new StringBuilder();
        // fields are name/value pairs, and an odd count throws ArrayIndexOutOfBoundsException.
        // Only the values are URL-encoded, and the trailing '&' is kept.
        for (int i = 0; i < fields.length; i += 2) body.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8")).append('&');
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // getInputStream throws IOException on an HTTP error status.
        JsonObject answer = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertTrue(answer.toString(), answer.get("success").getAsBoolean());
        return answer;
    }

    static String token(String name, String password) throws IOException {
        // The token is the login answer's "data" string. A null token sends no Token header at
        // all.
        return api(null, "login", "loginName", name, "password", password).get("data").getAsString();
    }
}
