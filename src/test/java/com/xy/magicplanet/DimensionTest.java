package com.xy.magicplanet;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.a.DimensionConfig;
import android.support.v7.widget.CompatLinearLayout;
import android.support.v7.widget.CompatRelativeLayout;
import android.support.v7.widget.dimension.BottomMarginDimension;
import android.support.v7.widget.dimension.BottomPaddingDimension;
import android.support.v7.widget.dimension.DimensionFlags;
import android.support.v7.widget.dimension.HeightDimension;
import android.support.v7.widget.dimension.LeftMarginDimension;
import android.support.v7.widget.dimension.LeftPaddingDimension;
import android.support.v7.widget.dimension.MarginDimension;
import android.support.v7.widget.dimension.MaxHeightDimension;
import android.support.v7.widget.dimension.MaxWidthDimension;
import android.support.v7.widget.dimension.MinHeightDimension;
import android.support.v7.widget.dimension.MinWidthDimension;
import android.support.v7.widget.dimension.PaddingDimension;
import android.support.v7.widget.dimension.RightMarginDimension;
import android.support.v7.widget.dimension.RightPaddingDimension;
import android.support.v7.widget.dimension.TextSizeDimension;
import android.support.v7.widget.dimension.TopMarginDimension;
import android.support.v7.widget.dimension.TopPaddingDimension;
import android.support.v7.widget.dimension.ViewDimension;
import android.support.v7.widget.dimension.WidthDimension;
import android.support.v7.widget.helper.DebugConfig;
import android.support.v7.widget.helper.DimensionUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 12: the screen-adaptation layouts. App sets the design size 750x1334 px; px sizes written for it
 * are scaled by screen width / 750 (start part) and screen height / 1334 (end part).
 */
public class DimensionTest extends AppTestCase {
    /** 1200 x 1920 px: start part x1.6, end part x1.439. */
    private static final String WIDE = "w400dp-h640dp-xxhdpi";

    @Test
    @Config(qualifiers = WIDE)
    public void startAndEndParts() {
        // 75 x 1200/750 = 120 and 667 x 1920/1334 = 960.
        assertEquals(120, DimensionUtils.getStartValue(75));
        assertEquals(960, DimensionUtils.getEndValue(667));
        // a fraction rounds away from zero, so a small size never vanishes and negatives mirror
        assertEquals(2, DimensionUtils.getStartValue(1));
        assertEquals(-2, DimensionUtils.getStartValue(-1));
        assertEquals(0, DimensionUtils.getStartValue(0));
        // 1 x 1920/1334 = 1.44 still gives 2, so a fraction goes up, not to the nearest whole.
        assertEquals(2, DimensionUtils.getEndValue(1));
        // without a design size nothing is scaled
        DimensionConfig.getInstance().init(RuntimeEnvironment.getApplication(), 0, 0);
        assertEquals(75, DimensionUtils.getStartValue(75));
        assertEquals(667, DimensionUtils.getEndValue(667));
    }

    @Test
    @Config(qualifiers = WIDE)
    public void flags() {
        // Only with DEBUG on does toString list the fields; it is reset in finally, and with it
        // off toString gives "".
        DebugConfig.DEBUG = true;
        try {
            // create(mask): START enables the start part, END the end part, BOTH neither, others nothing
            assertEquals("HeightDimension{50, true, false, false}", HeightDimension.create(50, ViewDimension.START).toString());
            assertEquals("MinWidthDimension{50, false, true, true}", MinWidthDimension.create(50, ViewDimension.END).toString());
            assertEquals("TopMarginDimension{50, false, false, false}", TopMarginDimension.create(50, ViewDimension.BOTH).toString());
            // 4 is none of START, END or BOTH, so no dimension is made.
            assertNull(MaxHeightDimension.create(50, 4));
            // a flag enables a part only with the class's own bit
            assertEquals("MarginDimension{50, false, false, false}", new MarginDimension(50, DimensionFlags.FLAG_PADDING, 0).toString());
            assertEquals("MarginDimension{50, true, false, false}", new MarginDimension(50, DimensionFlags.FLAG_MARGIN | DimensionFlags.FLAG_PADDING, 0).toString());
        } finally {
            DebugConfig.DEBUG = false;
        }
        assertEquals("", HeightDimension.create(50, ViewDimension.START).toString());
        // margin and padding: unset, start goes left/right and end top/bottom; set, start goes all round
        TextView v = view();
        new MarginDimension(50, 0, 0).applyTo(v);
        new PaddingDimension(50, 0, 0).applyTo(v);
        // 50 x 1.6 = 80 on left and right, 50 x 1.439 = 71.96, rounded up to 72, on top and
        // bottom.
        assertArrayEquals(new int[]{80, 72, 80, 72, 80, 72, 80, 72}, sides(v));
        new MarginDimension(50, 0, DimensionFlags.FLAG_MARGIN).applyTo(v);
        new PaddingDimension(50, DimensionFlags.FLAG_PADDING, 0).applyTo(v);
        assertArrayEquals(new int[]{80, 80, 80, 80, 80, 80, 80, 80}, sides(v));
    }

    @Test
    @Config(qualifiers = WIDE)
    public void eachKindOfDimension() {
        TextView v = view();
        for (ViewDimension d : new ViewDimension[]{new WidthDimension(50, 0, 0), new HeightDimension(60, 0, 0),
                new TextSizeDimension(10, 0, 0), new MinWidthDimension(5, 0, 0), new MaxWidthDimension(500, 0, 0),
                new MinHeightDimension(15, 0, 0), new MaxHeightDimension(400, 0, 0)}) {
            d.applyTo(v);
        }
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // With no flags, each single dimension uses the start part, heights included: 60 x 1.6 =
        // 96, not 86; 10 gives 16, 400 gives 640.
        assertArrayEquals(new int[]{80, 96, 16, 8, 800, 24, 640}, new int[]{lp.width, lp.height, (int) v.getTextSize(),
                v.getMinimumWidth(), v.getMaxWidth(), v.getMinimumHeight(), v.getMaxHeight()});
        for (ViewDimension d : new ViewDimension[]{new LeftMarginDimension(5, 0, 0), new TopMarginDimension(10, 0, 0),
                new RightMarginDimension(15, 0, 0), new BottomMarginDimension(20, 0, 0), new LeftPaddingDimension(25, 0, 0),
                new TopPaddingDimension(30, 0, 0), new RightPaddingDimension(35, 0, 0), new BottomPaddingDimension(40, 0, 0)}) {
            d.applyTo(v);
        }
        // Single sides use the start part too: 5, 10, ..., 40 x 1.6 = 8, 16, ..., 64.
        assertArrayEquals(new int[]{8, 16, 24, 32, 40, 48, 56, 64}, sides(v));
        // margins need margin params; a view without them is left alone
        View plain = new View(RuntimeEnvironment.getApplication());
        plain.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        new LeftMarginDimension(5, 0, 0).applyTo(plain);
        new MarginDimension(5, 0, 0).applyTo(plain);
        // The width is still 1: the params were neither replaced nor changed, and no exception was
        // thrown.
        assertEquals(1, plain.getLayoutParams().width);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    public void layoutOnASmallerScreen() {
        // 540 x 960 px: start part x0.72, end part x0.7196
        assertArrayEquals(new int[]{540, 216, 72, 22, 36, 36, 8, 15, 15, 15, 60}, layout(false));
    }

    @Test
    @Config(qualifiers = WIDE)
    public void layoutOnAWiderScreen() {
        // Top margin 50 x 1.439 = 71.96 up to 72; top and bottom padding 20 x 1.439 = 28.78 up to
        // 29; the minimum height of 40dp at xxhdpi is 120 px, untouched.
        assertArrayEquals(new int[]{1200, 480, 160, 48, 80, 72, 16, 29, 32, 29, 120}, layout(false));
        // layout_base_width="margin": the start part goes all round
        assertArrayEquals(new int[]{1200, 480, 160, 48, 80, 80, 16, 29, 32, 29, 120}, layout(true));
    }

    private static TextView view() {
        TextView v = new TextView(RuntimeEnvironment.getApplication());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(0, 0));
        return v;
    }

    private static int[] sides(View v) {
        ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        return new int[]{m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin,
                v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom()};
    }

    /**
     * A caller's layout, built as the inflater builds it: a CompatRelativeLayout holding a
     * CompatLinearLayout (px margin) holding a TextView (px sizes, text size and padding; a dp minimum
     * height, which is the platform's). Returns what the screen shows: root width, text width, height,
     * text size, box left/top margin, text paddings, text minimum height.
     */
    private static int[] layout(boolean marginByWidth) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CompatRelativeLayout root = new CompatRelativeLayout(activity);
        AttributeSetBuilder boxBuilder = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "match_parent")
                .addAttribute(android.R.attr.layout_height, "wrap_content")
                .addAttribute(android.R.attr.layout_margin, "50px");
        if (marginByWidth) boxBuilder.addAttribute(R.attr.layout_base_width, "margin");
        AttributeSet boxAttrs = boxBuilder.build();
        CompatLinearLayout box = new CompatLinearLayout(activity, boxAttrs);
        root.addView(box, root.generateLayoutParams(boxAttrs));
        AttributeSet textAttrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "300px")
                .addAttribute(android.R.attr.layout_height, "100px")
                .addAttribute(android.R.attr.textSize, "30px")
                .addAttribute(android.R.attr.padding, "20px")
                .addAttribute(android.R.attr.paddingLeft, "10px")
                .addAttribute(android.R.attr.minHeight, "40dp")
                .build();
        TextView text = new TextView(activity, textAttrs);
        text.setText("适配");
        box.addView(text, box.generateLayoutParams(textAttrs));
        activity.setContentView(root);
        // Running the main looper for 50 ms lets the pending measure and layout pass happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        int[] first = shown(root, box, text);
        // measuring again recomputes from the design sizes: nothing compounds
        root.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertArrayEquals(first, shown(root, box, text));
        return first;
    }

    private static int[] shown(View root, View box, TextView text) {
        ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) box.getLayoutParams();
        return new int[]{root.getWidth(), text.getWidth(), text.getHeight(), (int) text.getTextSize(), m.leftMargin, m.topMargin,
                text.getPaddingLeft(), text.getPaddingTop(), text.getPaddingRight(), text.getPaddingBottom(), text.getMinimumHeight()};
    }
}
