/*
 * Drives the farm game shell end to end for a logged-in user: each test opens the game from the
 * main screen's game button, then calls Delegate's static hooks directly and checks the overlays
 * the shell draws and the scripts logged under the Cocos2dxJsBridge tag. Shop rows are found by
 * scrolling the RecyclerView and searching its view tree for a TextView with exactly matching
 * text. A purchase goes either through the pay-password overlay or through a WeChat order, which
 * is found in the server's private prepays map by reflection and answered by replaying WeChat's
 * response into WXPayEntryActivity.
 */
package com.xy.magicplanet;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.xy.magicplanet.wxapi.WXPayEntryActivity;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Map;

import stubs.server.StubServer;

import static org.junit.Assert.*;

/**
 * Job 10: the farm game shell. The game's JS calls Delegate's statics; here they are called the same
 * way, on the running game activity. What went to the game is read from the engine stand-in's log.
 */
public class FarmTest extends AppTestCase {

    /** Logs in and taps the main screen's game button. */
    private static Activity game(String name, String password) {
        Activity main = login(name, password);
        // follow() yields the screen this tap started, so the next assertion fails if the button
        // opened anything but the Cocos AppActivity.
        click(main, R.id.game);
        Activity game = follow();
        assertTrue(game instanceof AppActivity);
        return game;
    }

    /** Every script the game was given so far. */
    private static String js() {
        StringBuilder sb = new StringBuilder();
        // Joins every message logged under the bridge tag, one per line, so tests can search
        // across all scripts sent so far; the log only grows during a test, so a match may come
        // from any earlier call.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJsBridge")) sb.append(item.msg).append('\n');
        return sb.toString();
    }

    /**
     * Depth-first search, in child order, for the first TextView whose text equals the given
     * string exactly; contentEquals compares characters of any CharSequence, so styled text still
     * matches. Returns null when no view in the subtree matches, which row() takes to mean the
     * item is not laid out yet.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shop row that shows the item's name. */
    private static View row(Activity game, String name) {
        // The shop list belongs to the farm module, so its id comes from that module's R class.
        RecyclerView list = game.findViewById(com.xy.magicplanet.farm.R.id.list);
        // waitFor's result is ignored here, so a list that never fills skips the loop and ends in
        // the AssertionError below.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only attached rows exist as child views, so each position is scrolled into view and
            // the layout pass awaited before searching; the loop stops at the first position whose
            // rows contain the name.
            list.scrollToPosition(i);
            waitFor(() -> !list.isLayoutRequested());
            View v = find(list, name);
            // The match is the name TextView; climbing to the list's direct child yields the whole
            // row, the view that takes clicks.
            if (v != null) {
                while (v.getParent() != list) v = (View) v.getParent();
                return v;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String rowText(Activity game, String name) {
        return textOf(row(game, name));
    }

    /**
     * Concatenates, in tree order, the text of each visible non-empty TextView followed by " | ";
     * a row showing name, price and button gives "name | price | button | ", which is why
     * assertions match on " | "-joined fragments. Only the TextView's own visibility is checked,
     * so text inside a hidden parent still counts.
     */
    private static String textOf(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).length() > 0) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(textOf(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** WeChat hands its pay result back to the app's WXPayEntryActivity. */
    private static void wechatAnswers(String prepayId) {
        // Builds the pay response as the WeChat app sends it: serialized into a Bundle, tagged
        // with the SDK token key, and delivered through MMessageActV2 to WXPayEntryActivity with
        // the sendresp content. errCode keeps PayResp's default, so paid or unpaid is decided by
        // the server's order state.
        PayResp resp = new PayResp();
        resp.prepayId = prepayId;
        // For a prepay id X the response carries "PAYX" as its extra data.
        resp.extData = "PAY" + prepayId;
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = b;
        // The boolean from send is ignored; the check is only that the next started screen is the
        // pay-result entry.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        assertTrue(follow() instanceof WXPayEntryActivity);
    }

    /** The WeChat order that the server opened for the user's purchase of the product. */
    private static String prepay(String user, String product) throws Exception {
        // Scans the server's orders in the map's iteration order and returns the id of the first
        // whose user and product fields match, or null when none has been opened yet, which lets
        // callers poll.
        Field orders = StubServer.class.getDeclaredField("prepays");
        orders.setAccessible(true);
        for (Object order : ((Map<?, ?>) orders.get(server)).values()) {
            if (user.equals(field(order, "user")) && product.equals(field(order, "product"))) return (String) field(order, "id");
        }
        return null;
    }

    /**
     * Looks the field up only on the object's own class, so an inherited field throws
     * NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void gameGetsBaseUrlAndToken() {
        Activity game = game("13800000001", "a123456");
        // The init event gets two arguments: the API root (server base URL plus mlxq/app/) and the
        // current user token.
        assertTrue(waitFor(() -> js().contains("cc.director.emit('init', '" + server.baseUrl() + "mlxq/app/', '"
                + App.getInstance().getUserToken() + "')")));
        // only the engine is given the token; the app's own log leaves it out
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("")) assertFalse(item.msg.contains(App.getInstance().getUserToken()));
    }

    @Test
    public void shopBuysWithPayPassword() {
        Activity game = game("13800000014", "123456");
        Delegate.shop();
        assertTrue(screenText(game).startsWith("商城"));
        // Fragments must appear adjacent and in the order textOf emits them.
        assertTrue(rowText(game, "化肥").contains("20MOD | 永久 | 作物生长速度提升10% | 已拥有： | 0/5 | 去兑换"));
        assertTrue(rowText(game, "加速卡").contains("促销 | 50MOD | 35MOD"));
        // A pay-password item opens an overlay tagged pw on the decor view rather than a dialog.
        row(game, "化肥").performClick();
        View pw = game.getWindow().getDecorView().findViewWithTag("pw");
        assertEquals("确定要兑换 化肥 吗?", ((TextView) pw.findViewById(com.xy.magicplanet.farm.R.id.title)).getText().toString());
        // empty: nothing is sent
        click(game, com.xy.magicplanet.farm.R.id.submit);
        // Polls until two seconds have passed, its result ignored, and then checks that an empty
        // submit showed no toast.
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(toast());
        type(game, com.xy.magicplanet.farm.R.id.edittext, "123456");
        click(game, com.xy.magicplanet.farm.R.id.submit);
        assertTrue(waitFor(() -> "支付密码错误".equals(toast())));
        // A wrong password leaves the overlay open for another try.
        assertNotNull(game.getWindow().getDecorView().findViewWithTag("pw"));
        type(game, com.xy.magicplanet.farm.R.id.edittext, "000000");
        click(game, com.xy.magicplanet.farm.R.id.submit);
        assertTrue(waitFor(() -> "购买成功".equals(toast())));
        // Success removes both the password overlay and the shop overlay, and the game is told
        // through a script that logs the item id and emits itemBought.
        assertNull(game.getWindow().getDecorView().findViewWithTag("pw"));
        assertNull(game.getWindow().getDecorView().findViewWithTag("shop"));
        assertTrue(js().contains("console.log('buy item 101');cc.director.emit('itemBought');"));
        Delegate.shop();
        // Reopening the shop reloads the owned count, now 1 of 5.
        assertTrue(rowText(game, "化肥").contains("已拥有： | 1/5"));
    }

    @Test
    public void shopMoneyItemGoesToWechatAndStaysUnpaid() throws Exception {
        Activity game = game("13800000013", "123456");
        Delegate.shop();
        row(game, "魔法礼包").performClick();
        // no pay-password overlay: the server opens a WeChat order and the app hands it to WeChat
        assertNull(game.getWindow().getDecorView().findViewWithTag("pw"));
        String[] order = new String[1];
        // Polled because the order is opened asynchronously; a reflection failure counts as not
        // found yet, and the one-element array carries the id out of the lambda.
        assertTrue(waitFor(() -> { try { return (order[0] = prepay("13800000013", "104")) != null; } catch (Exception e) { return false; } }));
        wechatAnswers(order[0]);
        assertTrue(waitFor(() -> "订单未支付".equals(toast())));
        // An unpaid order leaves the game unnotified and the owned count at 0 of 10.
        assertFalse(js().contains("itemBought"));
        assertTrue(rowText(game, "魔法礼包").contains("已拥有： | 0/10"));
        // once the billing side reports it paid, the game hears of the purchase
        server.markPaid(order[0]);
        // The identical answer now succeeds, showing the outcome follows the server's order state
        // rather than the response fields.
        wechatAnswers(order[0]);
        assertTrue(waitFor(() -> "支付成功".equals(toast())));
        assertTrue(js().contains("cc.director.emit('itemBought')"));
    }

    @Test
    public void friendsPageThroughTheTeam() {
        Activity game = game("13800000001", "a123456");
        Delegate.friends();
        View fetch = game.findViewById(com.xy.magicplanet.farm.R.id.fetch);
        RecyclerView list = game.findViewById(com.xy.magicplanet.farm.R.id.list);
        assertTrue(waitFor(() -> fetch.getVisibility() == View.VISIBLE));
        // The first page holds 10 farmers; fetch then loads the next page, here the last one with
        // 4.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(waitFor(() -> screenText(game).contains("星球玩家B | 生长中")));
        fetch.performClick();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 4));
        assertTrue(waitFor(() -> screenText(game).contains("农友红薯 | 已收获")));
        // a reopened overlay resumes from the page last fetched
        game.getWindow().getDecorView().findViewWithTag("friend").performClick();
        // Tapping the overlay's own root view dismisses it.
        assertNull(game.getWindow().getDecorView().findViewWithTag("friend"));
        Delegate.friends();
        RecyclerView again = game.findViewById(com.xy.magicplanet.farm.R.id.list);
        assertTrue(waitFor(() -> again.getAdapter().getItemCount() == 4));
        // after the last page the fetch button starts over at page 1
        game.findViewById(com.xy.magicplanet.farm.R.id.fetch).performClick();
        assertTrue(waitFor(() -> again.getAdapter().getItemCount() == 10));
        // tapping a farmer closes the overlay and sends the game to that farm
        again.getChildAt(0).performClick();
        assertNull(game.getWindow().getDecorView().findViewWithTag("friend"));
        // The script sent to the game ends with the tapped farmer's name as its last argument.
        assertTrue(js().contains("', '星球玩家B');"));
    }

    @Test
    public void shareHandsInviteToWechat() {
        game("13800000003", "c123456");
        Delegate.share();
        // the share info reached the WeChat share, which finds no WeChat app here
        assertTrue(waitFor(() -> "您还没有安装微信".equals(toast())));
    }

    @Test
    public void backLeavesTheGame() {
        Activity game = game("13800000003", "c123456");
        Delegate.back();
        // back finishes the game activity synchronously, so no waiting is needed.
        assertTrue(game.isFinishing());
    }
}
