package com.xy.magicplanet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen after login: the five bottom slots, the toolbar each page sets, and its buttons.
 */
public class MainScreenTest extends AppTestCase {

    /**
     * Goes through the decor view so that the same lookup serves both activity views and fragment
     * views.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if no view has it.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A click, then time for the next frame (ButterKnife takes one click per frame). */
    private static void press(Activity a, int id) {
        a.findViewById(id).performClick();
        waitFor(() -> true);
    }

    /**
     * The index is the child's position in the bottom bar, 0 to 4 for the five slots.
     */
    private static void tab(Activity main, int index) {
        ((ViewGroup) main.findViewById(R.id.cft_ctl)).getChildAt(index).performClick();
        waitFor(() -> true);
    }

    @Test
    public void tabsToolbarAndButtons() throws Exception {
        // A team member whose account no test changes.
        Activity main = login("13800000009", "123456");
        assertTrue(main instanceof MainActivity);
        // Home: the web page of the server, no toolbar.
        assertFalse(shown(main, R.id.toolbar));
        assertTrue(waitFor(() -> main.findViewById(R.id.webview) != null));
        // The home page must load the server root exactly, with no path or query added.
        assertEquals(server.baseUrl(), shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl());
        // A real request to the server: the root must answer 200 with this exact content type,
        // written with no space before charset.
        HttpURLConnection home = (HttpURLConnection) new URL(server.baseUrl()).openConnection();
        assertEquals(200, home.getResponseCode());
        assertEquals("text/html;charset=UTF-8", home.getContentType());
        // The mine page fills from basicInformation, the market header from tradingFloorSum.
        View mine = ((MainActivity) main).mineFragment.getView();
        View market = ((MainActivity) main).marketFragment.getView();
        // The profile fills in asynchronously, so wait for it once; the checks that follow read
        // the same load.
        assertTrue(waitFor(() -> text(mine, R.id.textview_name).equals("农友稻谷")));
        assertEquals("13800000009", text(mine, R.id.textview_invite));
        assertEquals("V0", text(mine, R.id.textview_level));
        assertEquals("20", text(mine, R.id.textview_magicbean));
        // The market header loads by its own request, so it needs its own wait.
        assertTrue(waitFor(() -> text(market, R.id.textview_magicbean).equals("当前可用魔豆：20")));
        // The floor's figures change with every trade: only their form is fixed.
        assertTrue(text(market, R.id.textview1).matches("均价\\(昨/今\\)\n[\\d.]+/[\\d.]+"));
        // Quantities are whole numbers, with no decimal point.
        assertTrue(text(market, R.id.textview5).matches("买量\n\\d+"));

        tab(main, 1);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(shown(main, R.id.toolbar));
        assertEquals("魔豆商城", text(main, R.id.title));
        assertFalse(shown(main, R.id.left));
        assertFalse(shown(main, R.id.right));
        // The shop banner spans the screen width and keeps the drawable's aspect ratio (360 x 150).
        View banner = ((MainActivity) main).taskFragment.getView().findViewById(R.id.imageview);
        int width = main.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, banner.getLayoutParams().width);
        // The height follows the width: on a 1080 px screen, 1080 * 150 / 360 = 450. The delta of
        // 1 covers integer rounding.
        assertEquals(width * 150 / 360, banner.getLayoutParams().height, 1);

        // The blank slot keeps the toolbar as the previous page set it.
        tab(main, 2);
        // Slot 2 sets no toolbar, so the title is still the one slot 1 set.
        assertEquals("魔豆商城", text(main, R.id.title));

        tab(main, 3);
        assertEquals("市场", text(main, R.id.title));
        assertTrue(shown(main, R.id.right));
        assertEquals("我的交易", text(main, R.id.right_txt));
        // Left does nothing on the market page.
        press(main, R.id.left);
        // getNextStartedActivity removes what it returns, so null here means the left press
        // started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        press(main, R.id.right);
        assertTrue(follow() instanceof OrderActivity);

        tab(main, 4);
        // The mine page shows icons instead of a title.
        assertEquals("", text(main, R.id.title));
        assertTrue(shown(main, R.id.left_ic) && shown(main, R.id.right_ic));
        assertFalse(shown(main, R.id.right_txt));
        // The toolbar background must be a ColorDrawable, or the cast throws.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.c_004FE1),
                ((ColorDrawable) main.findViewById(R.id.toolbar).getBackground()).getColor());
        press(main, R.id.left);
        Activity profile = follow();
        assertTrue(profile instanceof BasicInfoActivity);
        // The profile screen opens with the nickname that the mine page shows.
        assertEquals("农友稻谷", text(profile, R.id.edittext));
        press(main, R.id.right);
        assertTrue(follow() instanceof SettingActivity);

        tab(main, 0);
        assertFalse(shown(main, R.id.toolbar));

        // The game button asks for the farm action, which the game activity answers.
        press(main, R.id.game);
        // resolveActivity returns null when nothing answers the intent, and this line then throws
        // NullPointerException.
        Intent game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("org.cocos2dx.javascript.AppActivity", RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(game, 0).activityInfo.name);
    }
}
