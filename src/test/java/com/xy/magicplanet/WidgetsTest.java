/*
 * Exercises galnovex widgets outside the app's screens by building each one in code inside an
 * empty activity. host() sets up an AppCompatActivity whose content is a vertical LinearLayout
 * stored in the root field, so each test calls it before adding views to root. Touches are sent as
 * raw MotionEvents, and idle() moves the main looper on so that posted work, animations and timers
 * run. The tests cover the rating bar, the digit keyboard with the folding layout, the tab pagers
 * with the bottom bar, the ring, and the selector, code countdown and view stub.
 */
package com.xy.magicplanet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.galnovex.widget.BottomBar;
import com.galnovex.widget.CKeyboard;
import com.galnovex.widget.CornerMarkTextView;
import com.galnovex.widget.CustomTabPager;
import com.galnovex.widget.ExViewStub;
import com.galnovex.widget.FoldingLayout;
import com.galnovex.widget.GradientCircleView;
import com.galnovex.widget.RatingBar;
import com.galnovex.widget.ResViewPager;
import com.galnovex.widget.RoundTabPager;
import com.galnovex.widget.SingleSelectorLayout;
import com.galnovex.widget.TimelineFragment;
import com.galnovex.widget.VerifyCode;
import com.galnovex.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The galnovex controls that the app's screens don't use, each shown by a caller. */
public class WidgetsTest extends AppTestCase {

    /**
     * Set only by host(); null before the first call.
     */
    private LinearLayout root;

    /** A shown screen whose content is an empty column, root. */
    private AppCompatActivity host() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        root = new LinearLayout(a);
        root.setOrientation(LinearLayout.VERTICAL);
        a.setContentView(root);
        // Lets the pending layout pass run, so views have sizes before touch coordinates are used.
        idle(100);
        return a;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void touch(View v, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // The y is always 5 px and the meta state 0; callers choose only the action and x.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 5, 0));
    }

    /** * / + / - for each star shown full, half or empty. */
    private static String stars(RatingBar bar) {
        // Compares constant states, not drawables: each getDrawable call makes a new drawable,
        // while drawables of one resource share their ConstantState.
        Drawable.ConstantState on = bar.getContext().getDrawable(R.drawable.star_on).getConstantState();
        Drawable.ConstantState half = bar.getContext().getDrawable(R.drawable.star_half).getConstantState();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bar.getChildCount(); i++) {
            Drawable.ConstantState s = ((ImageView) bar.getChildAt(i)).getDrawable().getConstantState();
            // Any image other than the full or half star counts as empty.
            sb.append(s == on ? "*" : s == half ? "+" : "-");
        }
        return sb.toString();
    }

    @Test
    public void ratingBarRatesByTouchInHalfOrWholeSteps() {
        // The bar is 500 px wide and shows five stars, about 100 px each: x 160 is 1.6 stars,
        // shown as 1.5 in half steps, and x 410 is 4.1, shown as 4.0.
        RatingBar bar = new RatingBar(host());
        root.addView(bar, new LinearLayout.LayoutParams(500, 100));
        idle(100);
        List<String> changes = new ArrayList<>();
        // Logs each rating with a u after it when the user caused the change.
        bar.setOnRatingBarChangeListener((b, rating, fromUser) -> changes.add(rating + (fromUser ? "u" : "")));
        touch(bar, MotionEvent.ACTION_DOWN, 160);
        assertEquals("*+---", stars(bar));
        touch(bar, MotionEvent.ACTION_MOVE, 410);
        touch(bar, MotionEvent.ACTION_UP, 410);
        assertEquals("****-", stars(bar));
        // Only two changes are logged, as the UP at the same x as the MOVE gives no new rating.
        assertEquals("[1.5u, 4.0u]", changes.toString());
        // dragging past either edge stops at the last or the first star
        touch(bar, MotionEvent.ACTION_MOVE, 700);
        assertEquals(5f, bar.getRating(), 0);
        touch(bar, MotionEvent.ACTION_MOVE, -100);
        assertEquals(0f, bar.getRating(), 0);
        // whole stars: 2.6 stars rounds to 3, setRating(3.3) to 4
        bar.setHalfStars(false);
        touch(bar, MotionEvent.ACTION_DOWN, 260);
        assertEquals("***--", stars(bar));
        bar.setRating(3.3f);
        assertEquals(4f, bar.getRating(), 0);
        // an indicator ignores touch
        bar.setIsIndicator(true);
        // With isIndicator set, a tap at x 60 leaves the 4 stars from setRating(3.3) as they were.
        touch(bar, MotionEvent.ACTION_DOWN, 60);
        assertEquals("****-", stars(bar));
    }

    private static void tap(KeyboardView kv, String label) {
        for (Keyboard.Key key : kv.getKeyboard().getKeys()) {
            if (label.equals(String.valueOf(key.label))) {
                long now = SystemClock.uptimeMillis();
                // Key rectangles are relative to the keyboard's padding, so the padding is added
                // to reach the key's centre in view coordinates.
                float x = key.x + key.width / 2f + kv.getPaddingLeft(), y = key.y + key.height / 2f + kv.getPaddingTop();
                kv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                kv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        // A label with no key fails the test with that label as the message.
        fail(label);
    }

    @Test
    public void keyboardTypesDigitsAndFoldingLayoutFolds() {
        AppCompatActivity a = host();
        EditText field = new EditText(a);
        root.addView(field);
        // After binding, a touch on the field brings the keyboard view into the activity.
        CKeyboard.bindKeyboard(a, field);
        touch(field, MotionEvent.ACTION_DOWN, 5);
        KeyboardView kv = a.findViewById(R.id.keyboard_view);
        // The delete key drops the last digit: 1, 12, 1, 13, 130.
        for (String key : new String[]{"1", "2", "删除", "3", "0"}) tap(kv, key);
        assertEquals("130", field.getText().toString());
        tap(kv, "完成");
        // The done key removes the keyboard view and leaves root as the direct child of the
        // content view.
        assertNull(a.findViewById(R.id.keyboard_view));
        assertSame(a.findViewById(android.R.id.content), root.getParent());

        // the header opens the rest once its arrow has turned, and closes it again
        FoldingLayout fold = new FoldingLayout(a);
        TextView head = new TextView(a), body = new TextView(a);
        ImageView arrow = new ImageView(a);
        fold.addView(head, new LinearLayout.LayoutParams(-1, -2));
        fold.addView(body, new LinearLayout.LayoutParams(-1, -2));
        root.addView(fold);
        root.addView(arrow);
        // The arrow lies outside the fold; the fold turns it to 180 degrees when open and back to
        // 0 when closed.
        fold.setIndicator(arrow);
        List<Boolean> states = new ArrayList<>();
        // The listener gets true on opening and false on closing.
        fold.setListener(states::add);
        assertEquals(View.GONE, body.getVisibility());
        head.performClick();
        // The body is still hidden right after the click and shows only later, once the arrow has
        // turned.
        assertEquals(View.GONE, body.getVisibility());
        assertTrue(waitFor(() -> body.getVisibility() == View.VISIBLE));
        assertEquals(180f, arrow.getRotation(), 0);
        head.performClick();
        assertTrue(waitFor(() -> body.getVisibility() == View.GONE));
        assertEquals(0f, arrow.getRotation(), 0);
        assertEquals("[true, false]", states.toString());
    }

    /**
     * Keeps the tab view that CustomTabPager hands to onCustomTabCreated, so the test can check
     * where it is placed.
     */
    public static class LetterTabs extends CustomTabPager {
        View tab;

        @Override
        protected void onCustomTabCreated(View tabView) {
            tab = tabView;
        }
    }

    @Test
    public void tabPagersSwitchPages() {
        AppCompatActivity a = host();
        FrameLayout one = new FrameLayout(a), two = new FrameLayout(a);
        // Fragments are added by container id, so each frame needs a unique id.
        one.setId(View.generateViewId());
        two.setId(View.generateViewId());
        root.addView(one, new LinearLayout.LayoutParams(-1, 300));
        root.addView(two, new LinearLayout.LayoutParams(-1, 300));
        RoundTabPager round = new RoundTabPager();
        LetterTabs custom = new LetterTabs();
        // commitNow makes both pagers' views exist before addFragment and getView are used below.
        a.getSupportFragmentManager().beginTransaction().add(one.getId(), round).add(two.getId(), custom).commitNow();
        // Each page is a TimelineFragment added through the pager's child fragment manager, with
        // its tab title.
        for (String t : new String[]{"买入", "卖出", "完成"}) round.addFragment(round.getChildFragmentManager(), t, new TimelineFragment());
        round.setCurrentItem(0);
        SlidingTabLayout strip = round.getView().findViewById(R.id.tab);
        // Clicking the third title on the strip selects page 2 once the looper runs.
        strip.getTitleView(2).performClick();
        idle(100);
        assertEquals(2, round.getCurrentItem());
        // A page added after setup also adds its title to the strip.
        round.addFragment(round.getChildFragmentManager(), "申诉", new TimelineFragment());
        assertEquals("申诉", strip.getTitleView(3).getText().toString());
        ((TimelineFragment) round.getFragment(2)).addTimeNode(new TimelineFragment.ActionNode("下单", "已完成", "10:00"), true);
        // The node's action text shows in the page's tx_action view.
        assertEquals("下单", ((TextView) round.getFragment(2).getView().findViewById(R.id.tx_action)).getText().toString());

        // the custom tab view takes the strip's place
        custom.setTabViewRes(R.layout.widget_selector_item);
        // With a tab view layout set, the pager builds its tab from that layout and has no strip.
        custom.addFragment(custom.getChildFragmentManager(), "一", new TimelineFragment());
        custom.addFragment(custom.getChildFragmentManager(), "二", new TimelineFragment());
        custom.setCurrentItem(1);
        assertNull(custom.getView().findViewById(R.id.tab));
        // The custom tab is the first child of the pager's view.
        assertSame(custom.tab, ((ViewGroup) custom.getView()).getChildAt(0));

        // one page per layout; pages left behind are taken down
        ResViewPager res = new ResViewPager(a);
        // Three layouts make three pages.
        res.setRes(new int[]{R.layout.item_timeline_v, R.layout.widget_selector_item, R.layout.notification});
        one.addView(res);
        // Each idle lets the pager lay out and settle before the next step.
        idle(100);
        res.setCurrentItem(2);
        idle(100);
        res.setCurrentItem(0);
        idle(100);
        assertNotNull(res.findViewById(R.id.tx_action));
        // After going to page 2 and back to 0, the time view is no longer found, so the page
        // holding it has been removed.
        assertNull(res.findViewById(R.id.time));

        // the bottom bar drives a pager that doesn't swipe
        ViewPager vp = new ViewPager(a);
        vp.setId(View.generateViewId());
        BottomBar bar = new BottomBar(a);
        two.addView(vp);
        two.addView(bar);
        bar.addPager("首页", R.drawable.star_off, R.drawable.star_on, new TimelineFragment());
        bar.addPager("我的", R.drawable.star_off, R.drawable.star_on, new TimelineFragment());
        // setViewPager puts the bar's fragments into vp through the activity's fragment manager.
        bar.setViewPager(a.getSupportFragmentManager(), vp);
        ((ViewGroup) bar.findViewById(R.id.cft_ctl)).getChildAt(1).performClick();
        // Clicking the bar's second item selects page 1 and its title.
        assertEquals(1, vp.getCurrentItem());
        assertEquals("我的", bar.getSelTitle());
    }

    /**
     * Records the last value passed to setCurr, so the test can see the ring reach 360.
     */
    public static class Ring extends GradientCircleView {
        int curr = -1;

        public Ring(Context context) {
            super(context);
        }

        @Override
        public void setCurr(int curr) {
            super.setCurr(curr);
            this.curr = curr;
        }
    }

    @Test
    public void ringGrowsAgainWhenShownAgain() {
        Ring ring = new Ring(host());
        root.addView(ring, new LinearLayout.LayoutParams(200, 200));
        // Once attached, the ring brings curr up to 360.
        assertTrue(waitFor(() -> ring.curr == 360));
        // the app goes to the background and comes back
        ring.dispatchWindowVisibilityChanged(View.GONE);
        // Reset so the next wait proves that becoming visible again starts the growth over.
        ring.curr = -1;
        ring.dispatchWindowVisibilityChanged(View.VISIBLE);
        assertTrue(waitFor(() -> ring.curr == 360));
    }

    @Test
    public void selectorsCountdownsAndViewStub() {
        AppCompatActivity a = host();
        // single choice: picking another tag moves the corner mark to it
        SingleSelectorLayout selector = new SingleSelectorLayout(a);
        List<String> picked = new ArrayList<>();
        // The listener receives the selected indexes; their toString gives [0], then [2].
        selector.setOnSelectListener(set -> picked.add(set.toString()));
        for (int i = 0; i < 3; i++) {
            // Each tag is built from an attribute set with a text colour, as when it comes from
            // XML.
            selector.addView(new CornerMarkTextView(a, Robolectric.buildAttributeSet().addAttribute(android.R.attr.textColor, "#333333").build()));
        }
        root.addView(selector);
        selector.getChildAt(0).performClick();
        selector.getChildAt(2).performClick();
        assertEquals("[[0], [2]]", picked.toString());
        assertEquals(View.GONE, ((ViewGroup) ((ViewGroup) selector.getChildAt(0)).getChildAt(0)).getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, ((ViewGroup) ((ViewGroup) selector.getChildAt(2)).getChildAt(0)).getChildAt(1).getVisibility());
        // made in code, below the selector: the mark keeps to the view's own bottom corner
        CornerMarkTextView plain = new CornerMarkTextView(a);
        root.addView(plain);
        idle(100);
        // The mark's top equals the view's height minus the mark's height, so the mark rests on
        // the bottom edge.
        assertEquals(plain.getHeight() - plain.getChildAt(1).getHeight(), plain.getChildAt(1).getY(), 0);

        // the SMS code button counts down, then gives its text back
        VerifyCode code = new VerifyCode(a);
        code.setText("获取验证码");
        root.addView(code);
        // countDown(2) shows 2 at once, 1 a second later, then the text set before; the button is
        // not clickable while it counts.
        code.countDown(2);
        idle(10);
        assertEquals("2", code.getText().toString());
        assertFalse(code.isClickable());
        idle(1000);
        assertEquals("1", code.getText().toString());
        idle(1000);
        assertEquals("获取验证码", code.getText().toString());
        assertTrue(code.isClickable());

        ExViewStub stub = new ExViewStub(a);
        // Without a layout resource, inflate returns null.
        assertNull(stub.inflate());
        stub.setLayoutResource(R.layout.item_timeline_v);
        // Inflating the same layout again returns the view made the first time.
        assertSame(stub.inflate(), stub.inflate());
        stub.setLayoutResource(R.layout.widget_selector_item);
        // A new layout replaces the old child, so the stub holds one child, the new view.
        View second = stub.inflate();
        assertEquals(1, stub.getChildCount());
        assertSame(second, stub.getChildAt(0));
    }
}
