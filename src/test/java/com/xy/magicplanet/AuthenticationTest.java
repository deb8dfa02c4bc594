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

public class AuthenticationTest extends AppTestCase {

    /** Logs in and taps the mine page's 实名认证 row. */
    private static Activity mine(String name, String password) {
        Activity main = login(name, password);
        ((ViewGroup) main.findViewById(R.id.cft_ctl)).getChildAt(MainActivity.INDEX_MINE).performClick();
        waitFor(() -> ((TextView) main.findViewById(R.id.textview_level)).length() > 0);
        return main;
    }

    /** Hands the picture picker's answer (one picture) back to the screen that asked for it. */
    private static void pick(Activity screen, int slot) throws Exception {
        screen.findViewById(slot).performClick();
        int asked = shadowOf(screen).getNextStartedActivityForResult().requestCode;
        File jpg = Files.createTempFile("pic", ".jpg").toFile();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(jpg.getPath());
        shadowOf(screen).callOnActivityResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    @Test
    public void manualReview() throws Exception {
        Activity main = mine("13800000003", "c123456");
        click(main, R.id.relative_auth);
        Activity manual = follow();
        System.out.println("== " + manual + " " + screenText(manual));
        type(manual, R.id.edittext1, "张三");
        type(manual, R.id.edittext2, "11010119900307123");
        click(manual, R.id.submit);
        System.out.println("toast " + toast());
        type(manual, R.id.edittext2, "110101199003071234");
        pick(manual, R.id.textview1);
        waitFor(() -> manual.findViewById(R.id.textview1).getTag() != null);
        pick(manual, R.id.textview2);
        waitFor(() -> manual.findViewById(R.id.textview2).getTag() != null);
        pick(manual, R.id.textview3);
        waitFor(() -> manual.findViewById(R.id.textview3).getTag() != null);
        System.out.println("tags " + manual.findViewById(R.id.textview1).getTag() + " " + manual.findViewById(R.id.textview3).getTag());
        click(manual, R.id.submit);
        waitFor(manual::isFinishing);
        System.out.println("toast " + toast() + " finishing " + manual.isFinishing());
        click(main, R.id.relative_auth);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("dialog " + ((TextView) d.findViewById(R.id.message)).getText() + " / " + ((TextView) d.findViewById(R.id.confirm)).getText());
    }

    @Test
    public void fee() throws Exception {
        Activity main = mine("13800000007", "g123456");
        for (int round = 0; round < 2; round++) {
            click(main, R.id.relative_auth);
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
            MineFragment mine = null;
            for (Object f : ((MainActivity) main).getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) mine = (MineFragment) f;
            Field field = MineFragment.class.getDeclaredField("prepayId");
            field.setAccessible(true);
            final MineFragment m = mine;
            waitFor(() -> { try { return field.get(m) != null && !"".equals(field.get(m)); } catch (Exception e) { return false; } });
            String prepayId = (String) field.get(m);
            System.out.println("prepay " + prepayId);
            if (round == 1) server.markPaid(prepayId);
            PayResp resp = new PayResp();
            resp.prepayId = prepayId;
            resp.errCode = round == 1 ? 0 : -2;
            Bundle b = new Bundle();
            resp.toBundle(b);
            b.putString("wx_token_key", "com.tencent.mm.openapi.token");
            MMessageActV2.Args args = new MMessageActV2.Args();
            args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
            args.targetClassName = "com.xy.magicplanet.wxapi.WXPayEntryActivity";
            args.content = "weixin://sendresp";
            args.bundle = b;
            System.out.println("sent " + MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
            Activity entry = follow();
            System.out.println("entry " + entry);
            Activity next = follow();
            System.out.println("next " + next + " toast " + toast());
            if (next instanceof AuthenticationActivity) {
                System.out.println(screenText(next));
                type(next, R.id.edittext1, "李四");
                type(next, R.id.edittext2, "110101199003071234");
                click(next, R.id.submit);
                waitFor(next::isFinishing);
                System.out.println("toast " + toast());
            }
        }
        click(main, R.id.relative_auth);
        waitFor(() -> false);
        System.out.println("toast " + toast());
    }
}
