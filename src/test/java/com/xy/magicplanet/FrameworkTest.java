/*
 * Exercises the shared framework under the app's screens: update prompts from sticky UpdateEvents
 * and from widget.UpdateDialog, the splash-side UpdateChecker, push registration and
 * notifications, image loading, BaseActivity's popup and dialog helpers, the event bus, and the
 * parse and format helpers. The update tests run a local JDK HttpServer serving 200 KB of zero
 * bytes at /app.apk, start DownloadService by hand from the intent the app queued, and follow the
 * dialogs and notifications that result. Several checks read private statics by reflection
 * (FileProvider's root cache, the push SDK's notification callback), so they depend on those field
 * names.
 */
package com.xy.magicplanet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.support.v4.content.FileProvider;
import android.support.v7.app.CompatFragment;

import com.galnovex.base.Bus;
import com.galnovex.base.EventManager;
import com.galnovex.event.LogoutEvent;
import com.galnovex.event.UpdateEvent;
import com.galnovex.support.imageloader.ImageLoaderManager;
import com.galnovex.update.DownloadService;
import com.galnovex.util.FormatUtil;
import com.galnovex.util.ParseUtil;
import com.galnovex.vendor.UpdateChecker;
import com.galnovex.widget.CustomDialog;
import com.galnovex.widget.UpdateDialog;
import com.sun.net.httpserver.HttpServer;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The framework's update dialogs, push, image loading, BaseActivity dialogs and helpers. */
public class FrameworkTest extends AppTestCase {
    /**
     * MIME type of an install request: a started activity with this type means the app asked to
     * install the downloaded file.
     */
    private static final String APK = "application/vnd.android.package-archive";

    /** 200 KB at /app.apk, 404 elsewhere. */
    private static HttpServer apkServer() throws Exception {
        // Port 0 lets the OS pick a free port, read back from getAddress; the server runs until
        // the test's finally stops it.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            boolean found = ex.getRequestURI().getPath().equals("/app.apk");
            // A response length of -1 means no body under HttpServer's rules, so misses return an
            // empty 404 while /app.apk declares exactly 200 KB.
            ex.sendResponseHeaders(found ? 200 : 404, found ? 200 * 1024 : -1);
            if (found) try (OutputStream out = ex.getResponseBody()) { out.write(new byte[200 * 1024]); }
            ex.close();
        });
        http.start();
        return http;
    }

    /** Runs the DownloadService the app just started, as the system would. */
    private static void runDownload() {
        // Robolectric records started services without running them; the next one must be
        // DownloadService, which is built here and given one start command (flags 0, start id 1)
        // so the download actually runs.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
    }

    /**
     * String.valueOf turns a missing message into the text "null", so callers such as startsWith
     * never see a null.
     */
    private static String message(AlertDialog d) {
        return String.valueOf(shadowOf(d).getMessage());
    }

    /**
     * Clicks the button and waits for the dialog to close; the wait's result is not checked.
     */
    private static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        waitFor(() -> !d.isShowing());
    }

    @Test
    public void updateDialogDownloadsOnceAndOffersInstall() throws Exception {
        HttpServer http = apkServer();
        try {
            String base = "http://127.0.0.1:" + http.getAddress().getPort();
            Activity login = launch(LoginActivity.class);
            Bus.getDefault().postStickyEvent(new UpdateEvent("2.0", "20", "修复若干问题", base + "/app.apk", true, true, 0));
            // The prompt is read right after posting, so it must be shown synchronously by the
            // open screen.
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("发现新版本：2.0", String.valueOf(shadowOf(ask).getTitle()));
            assertEquals("修复若干问题", message(ask));
            // forced: no "later", not cancelable
            assertFalse(ask.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
            assertFalse(shadowOf(ask).isCancelable());
            press(ask, DialogInterface.BUTTON_POSITIVE);
            // Captured now because each later dialog replaces the one getLatestDialog returns.
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            runDownload();
            assertTrue(waitFor(() -> message(ShadowAlertDialog.getLatestAlertDialog()).startsWith("下载完毕")));
            // The finished download leaves the bar at 99 and dismisses it before the finished
            // message appears.
            assertEquals(99, progress.getProgress());
            assertFalse(progress.isShowing());
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The positive button of the finished dialog starts an activity typed as an APK
            // install.
            assertEquals(APK, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
            // the sticky event was used up: the next screen that asks shows nothing
            Dialog last = ShadowDialog.getLatestDialog();
            launch(LoginActivity.class);
            assertSame(last, ShadowDialog.getLatestDialog());

            // widget.UpdateDialog, forced: no "later"; its download installs without asking
            UpdateDialog.show(login, "修复若干问题", base + "/app.apk", true);
            // Its buttons are looked up by id inside the dialog's own layout.
            Dialog forced = ShadowDialog.getLatestDialog();
            assertFalse(forced.findViewById(R.id.cancel_btn).isShown());
            assertFalse(shadowOf(forced).isCancelable());
            forced.findViewById(R.id.confirm_btn).performClick();
            runDownload();
            assertTrue(waitFor(() -> {
                // peek rather than get, so polling inside waitFor does not consume the install
                // intent before it is checked.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return next != null && APK.equals(next.getType());
            }));
        } finally {
            // Stopping with no delay frees the port even when an assertion failed.
            http.stop(0);
        }
    }

    @Test
    public void updateDownloadFailureOffersRetry() throws Exception {
        HttpServer http = apkServer();
        try {
            // /gone.apk takes the 404 branch, so the download fails.
            String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/gone.apk";
            launch(LoginActivity.class);
            Bus.getDefault().postStickyEvent(new UpdateEvent("2.1", "21", "新版本", url, true, true, 0));
            press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
            runDownload();
            assertTrue(waitFor(() -> "下载失败".equals(message(ShadowAlertDialog.getLatestAlertDialog()))));
            AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
            // The failure dialog cannot be cancelled by back or an outside touch; its positive
            // button retries.
            assertFalse(shadowOf(failed).isCancelable());
            // 重试 downloads again, with a new progress dialog
            press(failed, DialogInterface.BUTTON_POSITIVE);
            assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            runDownload();
            // Requiring a different dialog makes sure this failure message belongs to the second
            // attempt, not the first.
            assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != failed
                    && "下载失败".equals(message(ShadowAlertDialog.getLatestAlertDialog()))));
        } finally {
            http.stop(0);
        }
    }

    /** The splash's update check against the manifest's versionCode 3: an announced 3 downloads nothing, a 4 does. */
    @Test
    public void updateCheckDownloadsOnlyANewerVersion() throws Exception {
        HttpServer http = apkServer();
        try {
            String base = "http://127.0.0.1:" + http.getAddress().getPort();
            // Base64 of the MD5 of 200 KB of zero bytes, the same bytes /app.apk serves.
            String hash = Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(new byte[200 * 1024]));
            http.createContext("/vinfo", ex -> {
                // The version code is the raw query, so /vinfo?3 announces 3 and /vinfo?4
                // announces 4, and the download URL is sent Base64-encoded. getQuery decodes %7D
                // to a closing brace, so ?%7D yields {"c":},... which is not JSON.
                byte[] json = ("{\"c\":" + ex.getRequestURI().getQuery() + ",\"5\":\"" + hash + "\",\"d\":\""
                        + Base64.getEncoder().encodeToString((base + "/app.apk").getBytes()) + "\"}").getBytes();
                ex.sendResponseHeaders(200, json.length);
                try (OutputStream out = ex.getResponseBody()) { out.write(json); }
            });
            // FileProvider keeps the roots of the first test that used it; this test's cache folder is another
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            Context app = RuntimeEnvironment.getApplication();
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            List<String> done = new ArrayList<>();
            // The callback records each finished check in order; the later [3, 4] shows each check
            // reports completion whether or not it downloads.
            UpdateChecker.checkUpdate(app, base + "/vinfo?3", () -> done.add("3"));
            assertTrue(waitFor(() -> done.size() == 1));
            assertEquals(0, shadowOf(nm).size());
            UpdateChecker.checkUpdate(app, base + "/vinfo?4", () -> done.add("4"));
            // A newer version downloads in the background and ends in a single notification
            // offering install, not a dialog.
            assertTrue(waitFor(() -> shadowOf(nm).size() == 1 && "下载完成，点击安装".equals(
                    shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString())));
            assertEquals("[3, 4]", done.toString());
            // an answer that is no JSON lets the caller go on too
            UpdateChecker.checkUpdate(app, base + "/vinfo?%7D", () -> done.add("bad"));
            // A third entry means the callback still ran after the unparseable reply.
            assertTrue(waitFor(() -> done.size() == 3));
        } finally {
            http.stop(0);
        }
    }

    /**
     * Counts matching log lines under the push SDK's TPush tag; counts matter because registration
     * and binding each log again on every call.
     */
    private static int pushLogged(String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TPush")) {
            if (item.msg.contains(text)) n++;
        }
        return n;
    }

    @Test
    public void pushNotificationsAndImages() throws Exception {
        Activity main = login("13800000001", "a123456");
        // Exactly one successful registration for the logged-in account.
        assertTrue(waitFor(() -> pushLogged("注册[13800000001]成功") == 1));
        // a push message is shown through the handler Application set
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The callback is a private static of XGPushManager, read by reflection so a message can
        // be delivered without the push service; the notification posted under id 7 carries the
        // message's title.
        Field f = XGPushManager.class.getDeclaredField("notifactionCallback");
        f.setAccessible(true);
        ((XGPushNotifactionCallback) f.get(null)).handleNotify(new XGNotifaction(main, 7, "订单提醒", "有人购买了你的魔豆", "{}"));
        assertEquals("订单提醒", shadowOf(shadowOf(nm).getNotification(7)).getContentTitle().toString());
        // NotificationUtil: a new id per call; "1" clears all
        NotificationUtil util = new NotificationUtil(main);
        util.showNotification("交易完成", "订单1003已完成", "1", "1003");
        util.showNotification("交易完成", "订单1004已完成", "1", "1004");
        // The pushed notification plus the two shown here make three; CurNotificationID is static
        // and advanced per call, so the last shown has CurNotificationID - 1.
        assertEquals(3, shadowOf(nm).size());
        // tapping one opens the app
        assertEquals(SplashActivity.class.getName(), shadowOf(shadowOf(nm).getNotification(NotificationUtil.CurNotificationID - 1).contentIntent)
                .getSavedIntent().getComponent().getClassName());
        util.clearNotification("1");
        assertEquals(0, shadowOf(nm).size());

        // pictures from the server's object store: the mine tab's avatar (Picasso) and ImageLoaderManager
        ImageView avatar = ((MainActivity) main).mineFragment.getView().findViewById(R.id.imageview);
        // The mine tab's avatar, loaded from the server once the profile is in, becomes a decoded
        // BitmapDrawable.
        assertTrue(waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable));
        ImageView img = new ImageView(main);
        // The path lies under the test server's image store, the same source as the avatar.
        ImageLoaderManager.displayImage(server.baseUrl() + "mlxq-image/seed/avatar-b.png", img);
        assertTrue(waitFor(() -> img.getDrawable() instanceof BitmapDrawable));

        // logout binds the device to no account, then unregisters it
        int before = pushLogged("成功，设备token为");
        App.getInstance().logout();
        // Logout adds two success lines, for binding to no account and for unregistering, counted
        // from the baseline taken before.
        assertTrue(waitFor(() -> pushLogged("成功，设备token为") == before + 2));
    }

    @Test
    public void baseActivityMenusAndDialogs() {
        LoginActivity screen = launch(LoginActivity.class);
        List<String> picked = new ArrayList<>();
        // The listener gets the tapped item's index and label, so the second item yields "1"
        // followed by its text.
        screen.showUploadMenu((which, item) -> picked.add(which + item));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = popup.getContentView().findViewById(R.id.popup_items);
        items.getChildAt(1).performClick();
        assertEquals("[1重新上传]", picked.toString());
        // Choosing an item also dismisses the popup.
        assertFalse(popup.isShowing());

        // confirm reports BUTTON_POSITIVE and leaves closing to the listener; cancel closes
        List<Integer> buttons = new ArrayList<>();
        screen.showConfirmDialog("确定要取消订单吗？", "确定", "取消", (d, which) -> buttons.add(which));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm).performClick();
        // Confirm reports BUTTON_POSITIVE (-1) and the dialog stays open; cancel then reports
        // BUTTON_NEGATIVE (-2) and closes it.
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.cancel).performClick();
        assertFalse(confirm.isShowing());

        TextView custom = new TextView(screen);
        screen.showDialogWithView("标题", custom, (d, which) -> buttons.add(which));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != confirm));
        // The custom view is placed inside the dialog's content_parent container.
        assertSame(ShadowDialog.getLatestDialog().findViewById(R.id.content_parent), custom.getParent());

        // CustomDialog keeps the neutral button only with all three
        CustomDialog three = new CustomDialog.Builder(screen).setMessage("保存修改？").setPositiveButton("保存", (d, w) -> buttons.add(w))
                .setNegativeButton("放弃", null).setNeutralButton("稍后", (d, w) -> buttons.add(w)).create();
        three.show();
        TextView neutral = three.findViewById(R.id.neutral_btn);
        assertEquals("稍后", neutral.getText().toString());
        neutral.performClick();
        // Tapping the neutral button reports BUTTON_NEUTRAL (-3) and also closes the dialog.
        assertFalse(three.isShowing());
        // -1 and -2 come from the confirm dialog, -3 from the neutral button; the custom-view
        // dialog and the unpressed save button add nothing.
        assertEquals("[-1, -2, -3]", buttons.toString());

        // the loading dialog: one per tag, closed by its own tag
        screen.onLoadingStart("a");
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> true);
        screen.onLoadingDone("b");
        // A different tag leaves the dialog open.
        assertTrue(loading.isShowing());
        screen.onLoadingDone("a");
        assertFalse(loading.isShowing());
    }

    @Test
    public void eventsAndParsingRules() {
        // one handler per event and screen, the later replacing the earlier: the login screen's empty
        // LogoutEvent handler replaced the base one, so a logout closes every screen but login
        Activity login = launch(LoginActivity.class);
        // The login screen's right button opens registration on top of it.
        click(login, R.id.right);
        Activity register = follow();
        Bus.getDefault().postEvent(new LogoutEvent());
        // Registration keeps the base handler and finishes, while login's empty handler keeps it
        // open.
        assertTrue(register.isFinishing());
        assertFalse(login.isFinishing());
        // a parameter handed on under a genre is read once
        ((LoginActivity) login).setIntentParam("order", "1003", "detail");
        assertEquals("1003", ((LoginActivity) login).getIntentParam("order", "detail"));
        // The first read consumed the value, so the second gives null.
        assertNull(((LoginActivity) login).getIntentParam("order", "detail"));

        // sticky events: only the latest is kept, and only a sticky registration gets it
        List<String> got = new ArrayList<>();
        Bus.getDefault().postStickyEvent(new StringBuilder("old"));
        Bus.getDefault().postStickyEvent(new StringBuilder("new"));
        EventManager events = new EventManager();
        events.registerEventHandler(StringBuilder.class, e -> got.add("plain " + e));
        events.registerEventHandler(StringBuilder.class, e -> got.add("sticky " + e), true);
        // Of the two sticky posts only "new" was kept, and only the sticky registration receives
        // it here.
        events.consumeStickyEvent(StringBuilder.class);
        Bus.getDefault().postEvent(new StringBuilder("next"));
        events.onDestroy();
        Bus.getDefault().postEvent(new StringBuilder("gone"));
        // "next" reaches only the sticky handler because the second registration replaced the
        // first for the same event type, and "gone" reaches none because onDestroy removed the
        // handlers.
        assertEquals("[sticky new, sticky next]", got.toString());

        // "12a" does not parse, so the fallback 5 is returned.
        assertEquals(5, ParseUtil.parseInt("12a", 5));
        // 40000 exceeds Short's maximum of 32767, so parsing yields the default 0.
        assertEquals(0, ParseUtil.parseShort("40000"));
        // Two places by default with the 5 rounded up, so 2.345 gives 2.35, not the half-even
        // 2.34.
        assertEquals(new BigDecimal("2.35"), ParseUtil.parseDecimal("2.345"));
        // Null gives zero at the requested scale; BigDecimal.equals compares scale too, so this
        // must be 0.000 rather than 0.
        assertEquals(new BigDecimal("0.000"), ParseUtil.parseDecimal((String) null, 3));
        // Only a leading date is needed; trailing text is ignored, while text with no date gives
        // null.
        assertNotNull(ParseUtil.parseDate("2020-01-02 备注", "yyyy-MM-dd"));
        assertNull(ParseUtil.parseDate("明天", "yyyy-MM-dd"));
        // The value is given as text, so 1.005 is exact and rounds up to 1.01.
        assertEquals("1.01", FormatUtil.formatNumber("1.005", 2));
        // a fragment's argument that was never set reads as null
        assertNull(new CompatFragment().getArray("files"));
    }
}
