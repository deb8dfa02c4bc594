package com.xy.magicplanet;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the market floor, publishing a buy order and selling to a listing. */
@Config(qualifiers = "w360dp-h800dp")
public class MarketTest extends AppTestCase {

    @Test
    public void publishBuyOrder() {
        Activity main = login("13800000002", "b123456");
        clickText(main, "市场");
        assertTrue(waitFor(() -> screenText(main).contains("当前可用魔豆：3000")));
        assertTrue(screenText(main).contains("均价(昨/今)\n"));
        tap(main, R.id.buy);
        Activity dialog = follow();
        assertTrue(waitFor(() -> screenText(dialog).contains("0.10-0.50$")));
        type(dialog, R.id.edittext1, "0.31");
        type(dialog, R.id.edittext2, "12");
        type(dialog, R.id.edittext3, "222222");
        tap(dialog, R.id.submit);
        assertTrue(waitFor(dialog::isFinishing));
        assertEquals("买单发布成功", toast());
        // The market refreshes and lists the new order under the buyer's login name.
        assertTrue(waitFor(() -> screenText(main).contains("13800000002 | 0.31 | 12 | 12")));
    }

    @Test
    public void sellToListingWithPayPassword() {
        String token = api(null, "login", "loginName", "13800000002", "password", "b123456").get("data").getAsString();
        api(token, "publishOrder", "mbPrice", "0.45", "mbQuantity", "7", "payPassword", "222222", "ifPhone", "10");

        Activity main = login("13800000001", "a123456");
        clickText(main, "市场");
        tap(main, R.id.sell);
        Activity list = follow();
        assertTrue(screenText(list).startsWith("买单列表"));
        assertTrue(waitFor(() -> find(list.getWindow().getDecorView(), "0.45") != null));
        clickRow(list, "0.45");
        Activity sell = follow();
        assertTrue(waitFor(() -> screenText(sell).contains("22.05 | 单价 | 0.45$ | 数量 | 7个 | 会员等级 | v2 | 手续费 | 20.0%")));
        tap(sell, R.id.submit);
        Activity auth = follow();
        type(auth, R.id.edittext, "123456");
        tap(auth, R.id.submit);
        assertTrue(waitFor(() -> "支付密码错误".equals(toast())));
        assertFalse(auth.isFinishing());
        type(auth, R.id.edittext, "111111");
        tap(auth, R.id.submit);
        assertTrue(waitFor(auth::isFinishing));
        shadowOf(sell).receiveResult(auth.getIntent(), shadowOf(auth).getResultCode(), null);
        assertTrue(waitFor(() -> "出售成功，等待买家付款".equals(toast())));
        assertTrue(sell.isFinishing());
        // The sold order leaves the floor.
        assertTrue(waitFor(() -> find(list.getWindow().getDecorView(), "0.45") == null));
    }

    /** The server's answers the publish form branches on, and its own checks. */
    @Test
    public void publishGates() {
        Activity main = login("13800000003", "c123456");
        clickText(main, "市场");
        tap(main, R.id.buy);
        Activity dialog = follow();
        assertTrue(waitFor(() -> screenText(dialog).contains("0.10-0.50$")));
        tap(dialog, R.id.submit);
        assertEquals("请输入单价", toast());
        type(dialog, R.id.edittext1, "0.05");
        tap(dialog, R.id.submit);
        assertEquals("单价不能小于0.10", toast());
        type(dialog, R.id.edittext1, "0.2");
        type(dialog, R.id.edittext2, "5");
        tap(dialog, R.id.submit);
        assertEquals("请输入交易密码", toast());
        type(dialog, R.id.edittext3, "333333");
        tap(dialog, R.id.submit);
        // Not authenticated: the dialog sends the user to the Mine tab.
        confirm("请先在“我的”-“实名认证”中进行实名", "去实名");
        assertTrue(dialog.isFinishing());
        assertEquals(MainActivity.INDEX_MINE, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());

        main = login("13800000004", "d123456");
        clickText(main, "市场");
        tap(main, R.id.buy);
        Activity dialog4 = follow();
        assertTrue(waitFor(() -> screenText(dialog4).contains("0.10-0.50$")));
        type(dialog4, R.id.edittext1, "0.2");
        type(dialog4, R.id.edittext2, "5");
        type(dialog4, R.id.edittext3, "444444");
        tap(dialog4, R.id.submit);
        // No pay account: the dialog opens the pay-account screen.
        confirm("请先绑定支付方式", "去设置");
        assertEquals(PayTypeActivity.class, follow().getClass());
    }

    /**
     * Clicks the view and lets a frame pass, as between two taps of a user (ButterKnife's click
     * debouncing is released only after the next frame).
     */
    static void tap(Activity activity, int id) {
        click(activity, id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits for the confirm dialog with this message and taps its confirm button. */
    static void confirm(String message, String button) {
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString())));
        Dialog d = ShadowDialog.getLatestDialog();
        TextView ok = (TextView) d.findViewById(R.id.confirm);
        assertEquals(button, ok.getText().toString());
        ok.performClick();
        waitFor(() -> true);
    }

    /** Clicks the shown view with this text, or its nearest clickable parent. */
    static void clickText(Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the screen has been drawn once
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        waitFor(() -> true);
    }

    /** Taps the list row that shows this text. */
    static void clickRow(Activity activity, String text) {
        View v = row(activity, text);
        assertNotNull(text, v);
        ListView list = (ListView) v.getParent();
        int pos = list.getPositionForView(v);
        list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
    }

    /** The list row that shows this text, or null. */
    static View row(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        while (v != null && !(v.getParent() instanceof ListView)) v = (View) v.getParent();
        return v;
    }

    /** The texts of the row that shows this text, "" when there is none. */
    static String rowText(Activity activity, String text) {
        View v = row(activity, text);
        return v == null ? "" : texts(v);
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + " | ";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Calls the replacement server directly, as another user's device would; returns its answer. */
    static JsonObject api(String token, String endpoint, String... fields) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "mlxq/app/" + endpoint).openConnection();
            c.setDoOutput(true);
            if (token != null) c.setRequestProperty("Token", token);
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                body.append(i > 0 ? "&" : "").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                JsonObject answer = new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject();
                assertTrue(answer.toString(), answer.get("success").getAsBoolean());
                return answer;
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
