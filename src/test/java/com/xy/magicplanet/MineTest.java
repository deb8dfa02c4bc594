/*
 * Tests the "mine" tab and the screens its rows open against a stub server with seeded accounts.
 * Each test logs in with mine(), taps a row with open() to follow the activity it starts, and
 * checks the texts that came back from the server. The list checks go through list() and rows().
 * list() waits until an adapter holds enough data rows, and rows() renders every row through that
 * adapter into one string. Helpers take the activity to read and poll with waitFor, so no state is
 * kept between tests.
 */
package com.xy.magicplanet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.xy.magicplanet.model.MyteamListItem;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7: the mine page's rows and the screens they open, against the replacement server. The avatar upload
 * reaches the replacement object store by host name, as on a device (see AppTestCase.AddressLiterals).
 */
public class MineTest extends AppTestCase {

    /** Logs in and brings up the mine tab with the profile loaded. */
    private static Activity mine(String name, String password) {
        // login hands back the main activity, and clicking the bottom bar's child at INDEX_MINE
        // switches the pager to the mine page.
        Activity main = login(name, password);
        ((ViewGroup) main.findViewById(R.id.cft_ctl)).getChildAt(MainActivity.INDEX_MINE).performClick();
        // The level text stays empty until the profile answer has been applied, so a non-empty
        // value marks the whole page as filled before callers read other fields.
        assertTrue(waitFor(() -> text(main, R.id.textview_level).length() > 0));
        return main;
    }

    /** Taps the view and brings up the screen it opens. */
    private static Activity open(Activity from, int id) {
        click(from, id);
        // follow returns the activity the tap started, and the null check fails at once when the
        // tap started nothing.
        Activity next = follow();
        assertNotNull(next);
        return next;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The result of waitFor is ignored, so on a timeout the current text is returned and the
     * caller's assertEquals reports the value actually shown.
     */
    private static String shown(Activity a, int id, String expected) {
        waitFor(() -> text(a, id).equals(expected));
        return text(a, id);
    }

    private static ListView list(Activity a, int atLeast) {
        assertTrue(waitFor(() -> {
            ListView lv = a.findViewById(R.id.ptr_list);
            // Footer views, such as a paging footer, are subtracted, so atLeast counts data rows
            // only; for example, an adapter count of 11 with one footer gives 10.
            return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() - lv.getFooterViewsCount() >= atLeast;
        }));
        return a.findViewById(R.id.ptr_list);
    }

    /** The texts of every row of the screen's list, drawn by its own adapter, once it has at least that many rows. */
    private static String rows(Activity a, int atLeast) {
        ListView lv = list(a, atLeast);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++) {
            // Passing a null convertView makes the adapter build a fresh row view, so rows
            // scrolled off screen are read as well.
            texts(lv.getAdapter().getView(i, null, lv), sb);
            sb.append("\n");
        }
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        // Invisible and gone subtrees are skipped, so hidden labels never reach the string; each
        // visible text is followed by " | ".
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    @Test
    public void walletAndBill() {
        Activity main = mine("13800000001", "a123456");
        assertEquals("1260.5", text(main, R.id.textview_wallet));
        Activity wallet = open(main, R.id.linear_wallet);
        assertEquals("1260.5", shown(wallet, R.id.textview1, "1260.5"));
        assertEquals("1000", text(wallet, R.id.textview2));
        assertEquals("260.5", text(wallet, R.id.textview3));
        assertEquals("提现规则", text(open(wallet, R.id.rule), R.id.title));

        Activity bill = open(wallet, R.id.right);
        // The first page holds at least ten rows, and the expected pair must appear next to each
        // other in that order.
        assertTrue(rows(bill, 10).contains("分红收益 | 2024-05-02 00:00:00 | +60.5 | \n提现 | 2024-04-28 15:00:00 | -200 |"));
        // scrolled to the end, the second page follows
        ListView lv = list(bill, 10);
        // Scrolling to the last row triggers the next page, which rows(bill, 11) then waits for by
        // needing one row more than the first page.
        lv.smoothScrollToPosition(lv.getAdapter().getCount() - 1);
        assertTrue(rows(bill, 11).endsWith("分红收益 | 2024-04-18 00:00:00 | +5 | \n"));
    }

    @Test
    public void magic() {
        Activity main = mine("13800000001", "a123456");
        Activity magic = open(main, R.id.linear_magic);
        // The detail screen's total must equal the figure the mine page shows, read only after the
        // expected value has appeared.
        assertEquals(text(main, R.id.textview_magic), shown(magic, R.id.textview1, "356.5"));
        assertTrue(rows(magic, 2).contains("团队魔力加成 | 2024-05-02 00:00:00 | +12.5 |"));
        assertEquals("魔力规则", text(open(magic, R.id.right), R.id.title));
    }

    @Test
    public void magicBean() {
        Activity main = mine("13800000001", "a123456");
        Activity bean = open(main, R.id.linear_magicbean);
        // Waits for the frozen amount, because parsing an empty text would throw
        // NumberFormatException.
        assertTrue(waitFor(() -> text(bean, R.id.textview2).length() > 0));
        // available and frozen make up the mine page's total
        assertEquals(Double.parseDouble(text(main, R.id.textview_magicbean)),
                Double.parseDouble(text(bean, R.id.textview1)) + Double.parseDouble(text(bean, R.id.textview2)), 0.01);
        assertTrue(rows(bean, 2).contains("农场收获 | 2024-05-02 09:30:00 | +120 |"));
        assertEquals("魔豆规则", text(open(bean, R.id.right), R.id.title));
    }

    @Test
    public void honor() {
        Activity main = mine("13800000001", "a123456");
        assertEquals("88", text(main, R.id.textview_honor));
        Activity honor = open(main, R.id.linear_honor);
        // Exact equality pins both the row count (two) and their order.
        assertEquals("农场签到 | 2024-05-02 08:00:00 | +8 | \n帮好友收菜 | 2024-05-01 20:00:00 | +5 | \n", rows(honor, 2));
        assertEquals("荣誉值规则", text(open(honor, R.id.right), R.id.title));
    }

    @Test
    public void memberLevel() {
        Activity main = mine("13800000001", "a123456");
        assertEquals("V2", text(main, R.id.textview_level));
        Activity level = open(main, R.id.linear_level);
        assertEquals("V2", shown(level, R.id.textview_level, "V2"));
        assertEquals("当前贡献值1280", text(level, R.id.textview_contribution));
        String rows = rows(level, 5);
        // The rendered rows are the failure message, so a mismatch shows everything the list held.
        assertTrue(rows, rows.contains("会员等级V2 | 20% | 团队魔力达到1000，手续费20% |"));
    }

    @Test
    public void contribution() {
        Activity level = open(mine("13800000001", "a123456"), R.id.linear_level);
        // The contribution text is itself the tap target, so it must be filled before it is
        // clicked.
        assertTrue(waitFor(() -> text(level, R.id.textview_contribution).length() > 0));
        Activity contribution = open(level, R.id.textview_contribution);
        assertEquals("贡献值明细", text(contribution, R.id.title));
        assertEquals("邀请好友奖励 | 2024-05-02 10:00:00 | +50 | \n完成交易 | 2024-05-01 12:00:00 | +30 | \n", rows(contribution, 2));
    }

    @Test
    public void myTeamSorting() {
        Activity team = open(mine("13800000001", "a123456"), R.id.relative_team);
        assertEquals("中级农场主", shown(team, R.id.textview1, "中级农场主"));
        assertEquals("团队人数 14", text(team, R.id.textview2));
        // Before any sort tap, the first row is a member who has been verified as a real-name
        // user.
        assertTrue(rows(team, 9).startsWith("13800000002 | 星球玩家B | 已实名 | 注册时间2023-04-10 | 初级农场主 |"));
        // 注册时间: newest first, then oldest first on a second tap; the large area stays on top
        click(team, R.id.linear4);
        // After one tap, row 1 holds the newest registration, while row 0 keeps the large-area
        // member who stays on top; row 8 holds the oldest.
        assertTrue(waitFor(() -> member(team, 1).equals("13800000012")));
        assertEquals("13800000003", member(team, 8));
        click(team, R.id.linear4);
        // A second tap reverses the order under the pinned top row, which is checked at row 0.
        assertTrue(waitFor(() -> member(team, 1).equals("13800000003")));
        assertEquals("13800000002", member(team, 0));
    }

    private static String member(Activity team, int row) {
        // Reading the model item from the adapter gives the login name without rendering the row.
        return ((MyteamListItem) list(team, 9).getAdapter().getItem(row)).getLoginName();
    }

    @Test
    public void farmLevel() {
        Activity team = open(mine("13800000001", "a123456"), R.id.relative_team);
        Activity farm = open(team, R.id.linear);
        ListView lv = list(farm, 5);
        String rows = rows(farm, 5);
        assertTrue(rows, rows.contains("初级农场主 | 团队魔力  500 | 小区魔力  100 | 奖励：一个初级土壤，享受1%全国交易分红 |"));
        // the user's own title (code 30) is marked
        for (int i = 0; i < 5; i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            // A row is the user's own title when its first text reads the title the team screen
            // showed.
            boolean own = text(row).equals("中级农场主");
            // Only that row shows the mark image, and every other row has it GONE, so exactly one
            // of the five rows is marked.
            assertEquals(own ? View.VISIBLE : View.GONE, row.findViewById(R.id.imageview).getVisibility());
        }
        // This rule screen is checked through its R.id.textview content rather than a toolbar
        // title.
        assertEquals("农场主称号获得规则", text(open(farm, R.id.right), R.id.textview));
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.textview1)).getText().toString();
    }

    @Test
    public void shareQrCode() throws Exception {
        Activity share = open(mine("13800000001", "a123456"), R.id.relative_invite);
        ImageView qr = share.findViewById(R.id.imageview);
        assertTrue(waitFor(() -> qr.getVisibility() == View.VISIBLE));
        // The drawable is expected to be a BitmapDrawable; its ARGB pixels feed ZXing's luminance
        // source and HybridBinarizer to decode the code.
        Bitmap bm = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] px = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), px)))).getText();
        // Only the scheme and the invitation-code suffix are fixed, because the host depends on
        // the server the app points at.
        assertTrue(url, url.startsWith("http://") && url.endsWith("?invitationCode=MPA001"));
    }

    @Test
    public void orderRowsOpenTheirTab() {
        Activity main = mine("13800000001", "a123456");
        // The four rows open the orders screen at pages 0 to 3 in this order, so the loop index is
        // the expected page.
        int[] rows = {R.id.relative_trading, R.id.relative_buy, R.id.relative_sell, R.id.relative_finish};
        for (int i = 0; i < rows.length; i++) {
            Activity orders = open(main, rows[i]);
            assertEquals(i, ((ViewPager) orders.findViewById(R.id.view_pager)).getCurrentItem());
        }
    }

    @Test
    public void profileEdit() throws Exception {
        Activity main = mine("13800000016", "123456");
        Activity info = open(main, R.id.imageview);
        assertEquals("农友油菜", text(info, R.id.edittext));
        // pick one picture; it goes up to the object store
        info.findViewById(R.id.imageview).performClick();
        // The picker was started for a result, which the test answers directly instead of running
        // a picker.
        Intent asked = shadowOf(info).getNextStartedActivityForResult().intent;
        File jpg = Files.createTempFile("avatar", ".jpg").toFile();
        // A blank 64x48 JPEG; because it is not square, the new avatar can be told apart from the
        // square seeded ones.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(jpg.getPath());
        // The picked paths travel as a string list under "select_result", and one path selects one
        // picture.
        shadowOf(info).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        BasicInfoActivity screen = (BasicInfoActivity) info;
        // imageName is set once the upload has answered, and saving before that point would not
        // carry the new avatar.
        assertTrue(waitFor(() -> screen.imageName != null));

        type(info, R.id.edittext, "油菜花开");
        click(info, R.id.right);
        assertTrue(waitFor(info::isFinishing));
        assertEquals("修改成功", toast());
        // MineRefreshEvent reloads the mine page
        assertEquals("油菜花开", shown(main, R.id.textview_name, "油菜花开"));
        // the picked picture (64x48; the seeded avatars are square) is the new avatar
        ImageView avatar = main.findViewById(R.id.imageview);
        // An intrinsic height of 48 identifies the uploaded picture, since a square seeded avatar
        // would not match.
        assertTrue(waitFor(() -> avatar.getDrawable() != null && avatar.getDrawable().getIntrinsicHeight() == 48));
    }

    @Test
    public void profileChecks() {
        Activity main = mine("13800000015", "123456");
        // The photo is captured before the edit so that it can be compared after the save.
        String photo = ((MainActivity) main).mineFragment.getItem().getPhoto();
        Activity info = open(main, R.id.textview_name);
        // A nickname of a single space counts as empty; the screen stays open and shows the
        // prompt.
        type(info, R.id.edittext, " ");
        click(info, R.id.right);
        assertEquals("请输入昵称", toast());
        assertFalse(info.isFinishing());
        // a new nickname alone keeps the avatar
        type(info, R.id.edittext, "芝麻开门");
        click(info, R.id.right);
        assertEquals("芝麻开门", shown(main, R.id.textview_name, "芝麻开门"));
        // After the nickname-only save, the profile reloaded by the mine page still carries the
        // same photo value.
        assertEquals(photo, ((MainActivity) main).mineFragment.getItem().getPhoto());
    }
}
