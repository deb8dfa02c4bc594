package com.xy.magicplanet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnovex.base.Bus;
import com.galnovex.base.EventManager;
import com.galnovex.event.LogoutEvent;
import com.galnovex.event.UpdateEvent;
import com.galnovex.support.imageloader.ImageLoaderManager;
import com.galnovex.update.DownloadService;
import com.galnovex.util.FormatUtil;
import com.galnovex.util.ParseUtil;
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
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The framework's update dialog, push, image loading, dialogs and helpers, as callers use them. */
public class FrameworkTest extends AppTestCase {

    /** Serves 200 KB at /app.apk; any other path is 404. */
    private static HttpServer apkServer() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            byte[] body = new byte[200 * 1024];
            boolean found = ex.getRequestURI().getPath().equals("/app.apk");
            ex.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
            ex.close();
        });
        http.start();
        return http;
    }

    /** Runs the DownloadService the app just started, as the system would. */
    private static void runDownload() {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
    }

    /**
     * FileProvider keeps the roots it first saw for the whole JVM, but each test here gets a new
     * external storage directory: forget them so the installer is offered this test's file.
     */
    private static void freshFileProvider() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    private static String message(AlertDialog d) {
        return String.valueOf(shadowOf(d).getMessage());
    }

    private static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        waitFor(() -> !d.isShowing());
    }

    @Test
    public void updateDialogDownloadsOnceAndOffersInstall() throws Exception {
        HttpServer http = apkServer();
        try {
            String base = "http://127.0.0.1:" + http.getAddress().getPort();
            freshFileProvider();
            Bus.getDefault().postStickyEvent(new UpdateEvent("2.0", "20", "修复若干问题", base + "/app.apk", true, true, 0));
            Activity login = launch(LoginActivity.class);
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(ask.isShowing());
            assertEquals("发现新版本：2.0", String.valueOf(shadowOf(ask).getTitle()));
            assertEquals("修复若干问题", message(ask));
            // a forced update has no "later" button and can't be cancelled
            assertFalse(ask.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
            assertFalse(shadowOf(ask).isCancelable());
            press(ask, DialogInterface.BUTTON_POSITIVE);
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            runDownload();
            assertTrue(waitFor(() -> message(ShadowAlertDialog.getLatestAlertDialog()).startsWith("下载完毕")));
            assertEquals(99, progress.getProgress());
            assertFalse(progress.isShowing());
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // the sticky event was consumed: the next screen that asks shows nothing
            Dialog last = ShadowDialog.getLatestDialog();
            launch(LoginActivity.class);
            assertSame(last, ShadowDialog.getLatestDialog());
            // widget.UpdateDialog: "later" closes it; a forced one has no "later"; the download
            // it starts installs without asking
            UpdateDialog.show(login, "修复若干问题", base + "/app.apk", false);
            Dialog later = ShadowDialog.getLatestDialog();
            assertEquals("发现新版本", ((TextView) later.findViewById(R.id.title)).getText().toString());
            later.findViewById(R.id.cancel_btn).performClick();
            assertFalse(later.isShowing());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
            UpdateDialog.show(login, "修复若干问题", base + "/app.apk", true);
            Dialog forced = ShadowDialog.getLatestDialog();
            assertFalse(forced.findViewById(R.id.cancel_btn).isShown());
            forced.findViewById(R.id.confirm_btn).performClick();
            runDownload();
            assertTrue(waitFor(() -> {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return next != null && "application/vnd.android.package-archive".equals(next.getType());
            }));
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void updateDownloadFailureOffersRetry() throws Exception {
        HttpServer http = apkServer();
        try {
            String base = "http://127.0.0.1:" + http.getAddress().getPort();
            Bus.getDefault().postStickyEvent(new UpdateEvent("2.1", "21", "新版本", base + "/gone.apk", true, true, 0));
            Activity login = launch(LoginActivity.class);
            press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
            runDownload();
            assertTrue(waitFor(() -> "下载失败".equals(message(ShadowAlertDialog.getLatestAlertDialog()))));
            AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
            assertFalse(shadowOf(failed).isCancelable());
            // 重试 starts the download again, with its progress dialog
            press(failed, DialogInterface.BUTTON_POSITIVE);
            assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            runDownload();
            assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != failed
                    && "下载失败".equals(message(ShadowAlertDialog.getLatestAlertDialog()))));

        } finally {
            http.stop(0);
        }
    }

    @Test
    public void pushFollowsLoginAndNotificationsShow() throws Exception {
        Activity main = login("13800000001", "a123456");
        assertTrue(main instanceof MainActivity);
        assertTrue(waitFor(() -> logged("注册[13800000001]成功")));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // a message from the push service is shown by the handler Application set
        Field f = XGPushManager.class.getDeclaredField("notifactionCallback");
        f.setAccessible(true);
        ((XGPushNotifactionCallback) f.get(null)).handleNotify(new XGNotifaction(main, 7, "订单提醒", "有人购买了你的魔豆", "{}"));
        Notification n = shadowOf(nm).getNotification(7);
        assertEquals("订单提醒", shadowOf(n).getContentTitle().toString());
        // NotificationUtil: its own layout, one id per call; only "1" clears them
        int before = shadowOf(nm).size();
        NotificationUtil util = new NotificationUtil(main);
        util.showNotification("交易完成", "订单1003已完成", "1", "1003");
        util.showNotification("交易完成", "订单1004已完成", "1", "1004");
        assertEquals(before + 2, shadowOf(nm).size());
        util.clearNotification("0");
        assertEquals(before + 2, shadowOf(nm).size());
        util.clearNotification("1");
        assertEquals(0, shadowOf(nm).size());

        // the avatar on the mine tab comes from the server's object store
        ImageView avatar = ((MainActivity) main).mineFragment.getView().findViewById(R.id.imageview);
        assertTrue(waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable));
        ImageView img = new ImageView(main);
        ImageLoaderManager.displayImage(server.baseUrl().replace("127.0.0.1", "localhost") + "mlxq-image/seed/avatar-b.png", img);
        assertTrue(waitFor(() -> img.getDrawable() instanceof BitmapDrawable));

        ((App) main.getApplication()).logout();
        assertTrue(waitFor(() -> logged("成功，设备token为")));
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TPush")) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void optionMenuAndDialogsOfBaseActivity() {
        LoginActivity screen = launch(LoginActivity.class);
        List<String> picked = new ArrayList<>();
        screen.showUploadMenu((which, item) -> picked.add(which + item));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        android.view.ViewGroup items = popup.getContentView().findViewById(R.id.popup_items);
        assertEquals(2, items.getChildCount());
        items.getChildAt(1).performClick();
        assertEquals("[1重新上传]", picked.toString());
        assertFalse(popup.isShowing());

        // confirm reports BUTTON_POSITIVE and leaves closing to the listener; cancel closes
        List<Integer> buttons = new ArrayList<>();
        screen.showConfirmDialog("确定要取消订单吗？", "确定", "取消", (d, which) -> buttons.add(which));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要取消订单吗？", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        confirm.findViewById(R.id.confirm).performClick();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.cancel).performClick();
        assertFalse(confirm.isShowing());
        assertEquals("[-1, -2]", buttons.toString());

        TextView custom = new TextView(screen);
        custom.setText("自定义内容");
        screen.showDialogWithView("标题", custom, (d, which) -> buttons.add(which));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != confirm));
        Dialog content = ShadowDialog.getLatestDialog();
        assertSame(content.findViewById(R.id.content_parent), custom.getParent());
        assertFalse(shadowOf(content).isCancelable());

        // the loading dialog: one per tag, closed by its own tag
        screen.onLoadingStart("a");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        screen.onLoadingDone("b");
        assertTrue(loading.isShowing());
        screen.onLoadingDone("a");
        assertFalse(loading.isShowing());
    }

    @Test
    public void eventsAndParsingRules() {
        // each screen keeps one handler per event: the login screen's empty LogoutEvent handler
        // replaced the base one that finishes, so a logout closes every screen but the login screen
        Activity login = launch(LoginActivity.class);
        click(login, R.id.right);
        Activity register = follow();
        assertTrue(register instanceof RegisterActivity);
        Bus.getDefault().postEvent(new LogoutEvent());
        assertTrue(register.isFinishing());
        assertFalse(login.isFinishing());

        // sticky events: only the latest is kept, and only a sticky registration receives it
        List<String> got = new ArrayList<>();
        Bus.getDefault().postStickyEvent(new StringBuilder("old"));
        Bus.getDefault().postStickyEvent(new StringBuilder("new"));
        EventManager events = new EventManager();
        events.registerEventHandler(StringBuilder.class, e -> got.add("plain " + e));
        assertEquals("[]", got.toString());
        events.registerEventHandler(StringBuilder.class, e -> got.add("sticky " + e), true);
        assertEquals("[sticky new]", got.toString());
        events.consumeStickyEvent(StringBuilder.class);
        Bus.getDefault().postEvent(new StringBuilder("next"));
        assertEquals("[sticky new, sticky next]", got.toString());
        events.onDestroy();
        Bus.getDefault().postEvent(new StringBuilder("gone"));
        assertEquals(2, got.size());

        assertEquals(5, ParseUtil.parseInt("12a", 5));
        assertEquals(0, ParseUtil.parseShort("40000"));
        assertEquals(-7L, ParseUtil.parseLong("-7", 3));
        assertEquals(new BigDecimal("2.35"), ParseUtil.parseDecimal("2.345"));
        assertEquals(new BigDecimal("0.000"), ParseUtil.parseDecimal((String) null, 3));
        assertEquals(2, ParseUtil.parseInt(new BigDecimal("2.9")));
        assertEquals(0d, ParseUtil.parseDouble(""), 0);
        assertNotNull(ParseUtil.parseDate("2020-01-02 备注", "yyyy-MM-dd"));
        assertNull(ParseUtil.parseDate("明天", "yyyy-MM-dd"));
        assertEquals("1.01", FormatUtil.formatNumber("1.005", 2));
        assertEquals("0.00", FormatUtil.formatNumber("abc", 2));
        assertEquals("3.000000", FormatUtil.formatNumber(new BigDecimal(3), 6));
    }
}
