package com.xy.magicplanet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.xy.magicplanet.fragment.MineFragment;
import com.xy.magicplanet.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: real-name authentication from the mine page's 实名认证 row, and its WeChat-paid fee. */
public class AuthenticationTest extends AppTestCase {

    /** Logs in and opens the mine tab, as the user taps it. */
    static Activity mine(String name, String password) {
        Activity main = login(name, password);
        ((ViewGroup) main.findViewById(R.id.cft_ctl)).getChildAt(MainActivity.INDEX_MINE).performClick();
        // The level text is filled only once the mine tab has loaded the user; clicking the row
        // before that would act on an empty page.
        waitFor(() -> ((TextView) main.findViewById(R.id.textview_level)).length() > 0);
        return main;
    }

    /** Taps a view that opens the picture picker and hands its answer (one new picture) back to the screen. */
    static void pick(Activity screen, int view) throws Exception {
        click(screen, view);
        // The answer has to go back under the request code the screen asked with, so it is read
        // from the started intent rather than assumed.
        int asked = shadowOf(screen).getNextStartedActivityForResult().requestCode;
        File jpg = Files.createTempFile("pic", ".jpg").toFile();
        // A real 64x48 JPEG is written, so whatever reads the picked path finds a file that
        // decodes as an image.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(jpg.getPath());
        shadowOf(screen).callOnActivityResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    /** The confirm dialog the row brings up, once it shows. */
    private static Dialog dialog() {
        // Also waits for the confirm view, because an earlier dialog without one may still be the
        // latest dialog.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void manualReview() throws Exception {
        Activity main = mine("13800000011", "123456");
        // no status yet: the row leads to manual review
        click(main, R.id.relative_auth);
        Activity manual = follow();
        assertTrue(manual instanceof ManualAuthenticationActivity);
        click(manual, R.id.submit);
        assertEquals("请输入真实姓名", toast());
        type(manual, R.id.edittext1, "张三");
        // This number has 17 characters, one short of the 18 an ID number needs, so the format
        // check fails; the next entry adds the final X.
        type(manual, R.id.edittext2, "11010119900307123");
        click(manual, R.id.submit);
        assertEquals("请输入正确的身份证号", toast());
        type(manual, R.id.edittext2, "11010119900307123X");
        click(manual, R.id.submit);
        assertEquals("请上传身份证正面照", toast());
        int[] slots = {R.id.textview1, R.id.textview2, R.id.textview3};
        for (int slot : slots) {
            pick(manual, slot);
            // A slot's tag is set once its picture has been taken in; each slot is filled before
            // the next is picked.
            assertTrue(waitFor(() -> manual.findViewById(slot).getTag() != null));
        }
        click(manual, R.id.submit);
        assertTrue(waitFor(manual::isFinishing));
        assertEquals("提交成功，请支付实名认证费用", toast());
        // the server now asks for the fee
        click(main, R.id.relative_auth);
        assertEquals("实名认证费用未支付", ((TextView) dialog().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void returnedReview() {
        Activity main = mine("13800000006", "f123456");
        click(main, R.id.relative_auth);
        assertTrue(follow() instanceof ManualAuthenticationActivity);
        assertEquals("审核退回：身份证照片模糊，请重新上传", toast());
    }

    @Test
    public void feeAndFaceAuthentication() throws Exception {
        Activity main = mine("13800000007", "g123456");
        // the fee is not paid: WeChat answers, the server still reports the order unpaid
        String first = pay(main);
        // The WeChat code is only passed on; the page asks the server, which has not marked this
        // order paid, so it reports unpaid.
        answer(first, -2);
        assertTrue(waitFor(() -> "订单未支付".equals(toast())));
        // No screen opens while the order is unpaid; the face-authentication screen follows only a
        // paid order.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // paid this time
        String second = pay(main);
        // Each confirm opens a fresh order, so the second answer cannot be mistaken for the first.
        assertNotEquals(first, second);
        // Marked paid before the answer, so the server's check that the answer triggers already
        // finds it paid.
        server.markPaid(second);
        answer(second, 0);
        Activity auth = follow();
        assertTrue(auth instanceof AuthenticationActivity);
        type(auth, R.id.edittext1, "李四");
        type(auth, R.id.edittext2, "110101199003071234");
        click(auth, R.id.submit);
        assertTrue(waitFor(auth::isFinishing));
        assertEquals("认证成功", toast());
        click(main, R.id.relative_auth);
        assertTrue(waitFor(() -> "已认证".equals(toast())));
    }

    /** Taps the row, confirms the fee dialog, and returns the prepay order the page now waits on. */
    private static String pay(Activity main) throws Exception {
        click(main, R.id.relative_auth);
        dialog().findViewById(R.id.confirm).performClick();
        // prepayId is private to MineFragment, so it is read through reflection and polled until
        // the server's order arrives.
        Field waiting = MineFragment.class.getDeclaredField("prepayId");
        waiting.setAccessible(true);
        MineFragment mine = ((MainActivity) main).mineFragment;
        assertTrue(waitFor(() -> {
            try {
                String id = (String) waiting.get(mine);
                return id != null && !id.isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
        return (String) waiting.get(mine);
    }

    /** The WeChat app's answer to the payment, sent to the app's pay-result entry as WeChat sends it. */
    private static void answer(String prepayId, int errCode) {
        PayResp resp = new PayResp();
        resp.prepayId = prepayId;
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Activity entry = follow();
        assertTrue(entry instanceof WXPayEntryActivity);
        // The pay entry finishes itself once it has passed the result on.
        assertTrue(entry.isFinishing());
    }
}
