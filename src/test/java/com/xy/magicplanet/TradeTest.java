/*
 * Tests the My trades screens of a buyer, user 2, and a seller, user 1, over trades that newTrade
 * makes straight through the server API. Each test gives its trade a unit price of its own, such
 * as 0.41$ or 0.46$, and finds its row by that price text, so trades left by other tests are not
 * picked up. myTrades logs in and opens a Mine tab entry, open waits for the row and follows it to
 * the detail screen, and detailOnServer reads the final status through the API instead of the
 * screen. The class runs on a fixed 360 by 800 dp screen.
 */
package com.xy.magicplanet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import me.nereo.image_selector.MultiImageSelectorActivity;

import static com.xy.magicplanet.MarketTest.api;
import static com.xy.magicplanet.MarketTest.clickRow;
import static com.xy.magicplanet.MarketTest.clickText;
import static com.xy.magicplanet.MarketTest.confirm;
import static com.xy.magicplanet.MarketTest.rowText;
import static com.xy.magicplanet.MarketTest.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: my trades, between a buyer (user 2) and a seller (user 1). */
@Config(qualifiers = "w360dp-h800dp")
public class TradeTest extends AppTestCase {

    @Test
    public void bothSeeTradeInMyTrades() throws IOException {
        newTrade("0.41", "3");
        Activity buyer = myTrades("13800000002", "b123456", "交易中");
        assertTrue(screenText(buyer).startsWith("我的交易 | 交易中 | 买单 | 卖单 | 已完成"));
        // The row's total is price times quantity times seven: 0.41 × 3 = 1.23, × 7 = 8.61￥; the
        // detail test's 11.76￥ comes the same way from 0.42 × 4.
        assertTrue(waitFor(() -> rowText(buyer, "0.41$").matches("星球玩家A \\| 去付款 \\| 魔豆 \\| .+ \\| 0.41\\$ \\| 3 \\| 8.61￥ \\| ")));
        Activity seller = myTrades("13800000001", "a123456", "卖单");
        assertTrue(waitFor(() -> rowText(seller, "0.41$").startsWith("星球玩家B | 待付款 | 魔豆")));
    }

    @Test
    public void detailShowsCountdown() throws IOException {
        newTrade("0.42", "4");
        Activity list = myTrades("13800000002", "b123456", "买单");
        Activity detail = open(list, "0.42$");
        TextView timer = (TextView) detail.findViewById(R.id.tv_desc2);
        // A new trade shows one or two hours left, with minutes and seconds in two digits.
        assertTrue(waitFor(() -> timer.getText().toString().matches("剩余 [12]时\\d\\d分\\d\\d秒自动取消")));
        String text = screenText(detail);
        assertTrue(text, text.startsWith("订单详情(买) | 去付款 | 商家已接单，等待买家付款 | " + timer.getText()
                + " | 卖家 | 星球玩家A | 姓名 | 张三 | 手机号 | 13800000001 | 总价 | 11.76￥ | 单价 | 0.42$ | 数量 | 4 魔豆 |"));
        assertTrue(text, text.endsWith("取消订单 | 标记已付款 |"));
        String before = timer.getText().toString();
        // Moving the main looper on by two seconds must change the text, which shows the countdown
        // ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(before, timer.getText().toString());
        // The seller's pay codes: WeChat's is shown first, and is the second of the preview.
        click(detail, R.id.imageview1);
        assertEquals("2/2 |", screenText(follow()));
    }

    @Test
    public void buyerPaysAndSellerConfirmsReceipt() throws IOException {
        String id = newTrade("0.43", "5");
        Activity list = myTrades("13800000002", "b123456", "交易中");
        Activity detail = open(list, "0.43$");
        // For the buyer btn_right marks the order paid after a confirm dialog; the detail then
        // closes and the row's status changes in the list.
        click(detail, R.id.btn_right);
        confirm("是否标记已付款？", "确定");
        assertTrue(waitFor(() -> "已标记付款，等待卖家放豆".equals(toast())));
        assertTrue(detail.isFinishing());
        assertTrue(waitFor(() -> rowText(list, "0.43$").contains("| 已付款 |")));

        Activity sales = myTrades("13800000001", "a123456", "卖单");
        Activity release = open(sales, "0.43$");
        assertTrue(screenText(release).startsWith("订单详情(卖) | 已付款 | 等待卖家放豆"));
        // For the seller btn_left confirms the payment, which completes the trade on the server.
        click(release, R.id.btn_left);
        confirm("是否确认买家已付款？", "确定");
        assertTrue(waitFor(() -> "确认成功，魔豆已转入买家账户".equals(toast())));
        assertEquals("已完成", detailOnServer("13800000001", "a123456", id).get("status").getAsString());
    }

    @Test
    public void buyerCancels() throws IOException {
        String id = newTrade("0.44", "6");
        Activity list = myTrades("13800000002", "b123456", "交易中");
        Activity detail = open(list, "0.44$");
        // For the buyer btn_left cancels the order.
        click(detail, R.id.btn_left);
        confirm("是否取消订单？", "确定");
        assertTrue(waitFor(() -> "订单已取消".equals(toast())));
        assertTrue(detail.isFinishing());
        assertEquals("已取消", detailOnServer("13800000002", "b123456", id).get("status").getAsString());
    }

    /** The seller complains, uploads a picked proof picture, sees it and can preview it; then withdraws. */
    @Test
    public void complaintWithProofImage() throws IOException {
        String id = newTrade("0.46", "2");
        // The buyer marks the trade paid through the API before the seller opens it.
        api(token("13800000002", "b123456"), "tradingForConfirm", "id", id, "orderType", "10");
        Activity list = myTrades("13800000001", "a123456", "卖单");
        Activity detail = open(list, "0.46$");
        click(detail, R.id.btn_right);
        confirm("恶意申诉将受到魔豆处罚或账号停用等惩罚，是否继续申诉？", "继续申诉");
        Activity complaint = follow();
        // An empty reason is refused, with the toast checked at once.
        click(complaint, R.id.submit);
        assertEquals("请输入申诉理由", toast());
        type(complaint, R.id.edittext, "没有收到款项");
        click(complaint, R.id.submit);
        assertTrue(waitFor(() -> "申诉已提交，客服将介入处理".equals(toast())));
        assertTrue(complaint.isFinishing() && detail.isFinishing());

        assertTrue(waitFor(() -> rowText(list, "0.46$").contains("| 订单冻结 |")));
        Activity frozen = open(list, "0.46$");
        // The frozen detail shows the trade id behind an SS prefix and the reason that was given.
        assertTrue(waitFor(() -> screenText(frozen).contains("SS" + id)));
        assertTrue(screenText(frozen).contains("没有收到款项"));
        click(frozen, R.id.btn_right_complaint);
        // The proof button starts the image picker; the test takes that intent and answers it as a
        // user would.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // The user picks one picture of the device.
        File picture = new File(Environment.getExternalStorageDirectory(), "proof.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8 by 8 PNG written to external storage is the picture the user picks.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A first pick whose second picture is gone by the upload: the user is told, and a new pick starts over.
        String gone = new File(Environment.getExternalStorageDirectory(), "gone.png").getPath();
        // The first answer lists the real picture plus a path with no file; the screen warns, and
        // imageUrlList ends up with one entry.
        shadowOf(frozen).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, new ArrayList<>(Arrays.asList(picture.getPath(), gone))));
        assertTrue(waitFor(() -> "图片上传失败，请重新选择".equals(toast()) && ((OrderDetailActivity) frozen).imageUrlList.size() == 1));
        // The second answer holds only the real picture; the upload succeeds and closes the frozen
        // detail.
        shadowOf(frozen).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, new ArrayList<>(Collections.singletonList(picture.getPath()))));
        assertTrue(waitFor(() -> "凭证上传成功".equals(toast())));
        assertTrue(frozen.isFinishing());

        Activity shown = open(list, "0.46$");
        assertTrue(waitFor(() -> shown.findViewById(R.id.image) != null));
        shown.findViewById(R.id.image).performClick();
        // Tapping the uploaded proof opens the preview at image 1 of 1.
        assertEquals("1/1 |", screenText(follow()));   // the preview

        // btn_left_complaint withdraws the complaint after a confirm dialog.
        click(shown, R.id.btn_left_complaint);
        confirm("是否取消申诉？", "确定");
        assertTrue(waitFor(() -> "申诉已取消".equals(toast())));
    }

    /** Opens My trades from the Mine tab's entry with this label. */
    private static Activity myTrades(String name, String password, String entry) {
        // The tab and entry are found by their shown labels.
        Activity main = login(name, password);
        clickText(main, "我的");
        clickText(main, entry);
        return follow();
    }

    /** Opens the trade of the row that shows this text, once the list shows it. */
    private static Activity open(Activity list, String text) {
        // rowText is empty until a row with this text shows, so the wait covers the list's load.
        assertTrue(waitFor(() -> !rowText(list, text).isEmpty()));
        clickRow(list, text);
        return follow();
    }

    /** A new trade made on the server by the users' other devices: user 2 buys, user 1 sells to it. */
    private static String newTrade(String price, String quantity) throws IOException {
        // The buyer publishes a buy order at this price and quantity with pay password 222222; the
        // data field holds the order's id.
        String order = api(token("13800000002", "b123456"), "publishOrder", "mbPrice", price, "mbQuantity", quantity,
                "payPassword", "222222", "ifPhone", "10").get("data").getAsString();
        // The seller takes that order; the data field holds the trade id, which tests pass to the
        // API and find on screen after SS.
        return api(token("13800000001", "a123456"), "tradingForSale", "id", order, "remarks", "").get("data").getAsString();
    }

    private static JsonObject detailOnServer(String name, String password, String id) throws IOException {
        // Returns the data object of the trade, whose status field the tests check.
        return api(token(name, password), "tradingDetailInfo", "id", id).getAsJsonObject("data");
    }
}
