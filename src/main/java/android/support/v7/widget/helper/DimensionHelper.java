/*
 * Reads the px-valued size attributes of a child's XML into a list of ViewDimension objects, one
 * per attribute, and later replays that list on the child. getDimensionParams builds a
 * DimensionInfo from an AttributeSet. adjustChildren walks the host's children and applies the
 * list of each child whose LayoutParams hand back such an info through getHelper. Children with
 * other params are left alone.
 */
package android.support.v7.widget.helper;

import android.R.attr;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.R;
import android.support.v7.widget.dimension.BottomMarginDimension;
import android.support.v7.widget.dimension.BottomPaddingDimension;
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
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies the dimensions read from each child's XML attributes to the children of one layout.
 * Only values written in px are taken, as sizes of the design; they are scaled to the screen
 * through DimensionConfig.
 */
public class DimensionHelper {

    /**
     * Sorted by attribute id, as obtainStyledAttributes needs. A general attribute comes before
     * its specific ones (padding before paddingLeft), so the specific value is applied last.
     */
    private static final int[] DIMENSION_ATTRS = {
            attr.textSize,
            attr.padding,
            attr.paddingLeft,
            attr.paddingTop,
            attr.paddingRight,
            attr.paddingBottom,
            attr.layout_width,
            attr.layout_height,
            attr.layout_margin,
            attr.layout_marginLeft,
            attr.layout_marginTop,
            attr.layout_marginRight,
            attr.layout_marginBottom,
            attr.maxWidth,
            attr.maxHeight,
            attr.minWidth,
            attr.minHeight
    };

    /**
     * Positions in DIMENSION_ATTRS. TypedArray.getIndex returns a position in that array and
     * create switches on it, so these must follow any reordering of the array.
     */
    private static final int INDEX_TEXT_SIZE = 0;
    private static final int INDEX_PADDING = 1;
    private static final int INDEX_PADDING_LEFT = 2;
    private static final int INDEX_PADDING_TOP = 3;
    private static final int INDEX_PADDING_RIGHT = 4;
    private static final int INDEX_PADDING_BOTTOM = 5;
    private static final int INDEX_WIDTH = 6;
    private static final int INDEX_HEIGHT = 7;
    private static final int INDEX_MARGIN = 8;
    private static final int INDEX_MARGIN_LEFT = 9;
    private static final int INDEX_MARGIN_TOP = 10;
    private static final int INDEX_MARGIN_RIGHT = 11;
    private static final int INDEX_MARGIN_BOTTOM = 12;
    private static final int INDEX_MAX_WIDTH = 13;
    private static final int INDEX_MAX_HEIGHT = 14;
    private static final int INDEX_MIN_WIDTH = 15;
    private static final int INDEX_MIN_HEIGHT = 16;

    /**
     * Only the direct children of this layout are visited.
     */
    private final ViewGroup host;

    public DimensionHelper(ViewGroup host) {
        this.host = host;
    }

    /**
     * Every value is recomputed from the stored design values, so calling this on each measure
     * pass gives the same result each time.
     */
    public void adjustChildren() {
        // The child count is read once, so the loop assumes no children are added or removed while
        // it runs.
        for (int i = 0, n = host.getChildCount(); i < n; i++) {
            View child = host.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Children whose params do not implement DimensionParams are skipped.
            if (!(params instanceof DimensionParams)) {
                continue;
            }
            DimensionParams helperParams = ((DimensionParams) params).getHelper();
            // getHelper may return null, which fails this check, so such a child is skipped too.
            if (helperParams instanceof DimensionInfo) {
                ((DimensionInfo) helperParams).applyTo(child);
            }
        }
    }

    /**
     * Reads the base flags and the px dimensions of one child's attributes. Values in other units,
     * match_parent and wrap_content are left to the platform.
     */
    public static DimensionParams getDimensionParams(Context context, AttributeSet attrs) {
        // Both base values default to 0 when the attribute is absent, and they are passed
        // unchanged to each dimension's constructor.
        TypedArray base = context.obtainStyledAttributes(attrs, R.styleable.DimensionHelper);
        int baseWidth = base.getInt(R.styleable.DimensionHelper_layout_base_width, 0);
        int baseHeight = base.getInt(R.styleable.DimensionHelper_layout_base_height, 0);
        // Recycled before the second obtainStyledAttributes call, since a TypedArray must not be
        // used after recycle.
        base.recycle();

        DimensionInfo info = new DimensionInfo();
        TypedArray array = context.obtainStyledAttributes(attrs, DIMENSION_ATTRS);
        // getIndexCount counts only the attributes actually set, and getIndex returns their
        // positions in DIMENSION_ATTRS in array order.
        for (int i = 0, n = array.getIndexCount(); i < n; i++) {
            int index = array.getIndex(i);
            TypedValue value = array.peekValue(index);
            // The unit sits in the complex data field, and shifting by COMPLEX_UNIT_SHIFT and
            // masking extracts it. So 16px passes while 16dp or 16sp is skipped, and values that
            // are not dimensions are skipped as well.
            if (value == null || value.type != TypedValue.TYPE_DIMENSION
                    || ((value.data >> TypedValue.COMPLEX_UNIT_SHIFT) & TypedValue.COMPLEX_UNIT_MASK) != TypedValue.COMPLEX_UNIT_PX) {
                continue;
            }
            // For a px value this is the written number with any fraction truncated toward zero;
            // for example, 12.7px gives 12.
            int px = array.getDimensionPixelOffset(index, 0);
            // Appended in the order read, which is the order DimensionInfo applies them.
            info.add(create(index, px, baseWidth, baseHeight));
        }
        array.recycle();
        // An info is returned even with no dimensions; applying it then does nothing.
        return info;
    }

    /**
     * Maps a position in DIMENSION_ATTRS to the dimension class for that attribute, passing the
     * base values through unchanged.
     */
    private static ViewDimension create(int index, int px, int baseWidth, int baseHeight) {
        switch (index) {
            case INDEX_TEXT_SIZE:
                return new TextSizeDimension(px, baseWidth, baseHeight);
            case INDEX_PADDING:
                return new PaddingDimension(px, baseWidth, baseHeight);
            case INDEX_PADDING_LEFT:
                return new LeftPaddingDimension(px, baseWidth, baseHeight);
            case INDEX_PADDING_TOP:
                return new TopPaddingDimension(px, baseWidth, baseHeight);
            case INDEX_PADDING_RIGHT:
                return new RightPaddingDimension(px, baseWidth, baseHeight);
            case INDEX_PADDING_BOTTOM:
                return new BottomPaddingDimension(px, baseWidth, baseHeight);
            case INDEX_WIDTH:
                return new WidthDimension(px, baseWidth, baseHeight);
            case INDEX_HEIGHT:
                return new HeightDimension(px, baseWidth, baseHeight);
            case INDEX_MARGIN:
                return new MarginDimension(px, baseWidth, baseHeight);
            case INDEX_MARGIN_LEFT:
                return new LeftMarginDimension(px, baseWidth, baseHeight);
            case INDEX_MARGIN_TOP:
                return new TopMarginDimension(px, baseWidth, baseHeight);
            case INDEX_MARGIN_RIGHT:
                return new RightMarginDimension(px, baseWidth, baseHeight);
            case INDEX_MARGIN_BOTTOM:
                return new BottomMarginDimension(px, baseWidth, baseHeight);
            case INDEX_MAX_WIDTH:
                return new MaxWidthDimension(px, baseWidth, baseHeight);
            case INDEX_MAX_HEIGHT:
                return new MaxHeightDimension(px, baseWidth, baseHeight);
            case INDEX_MIN_WIDTH:
                return new MinWidthDimension(px, baseWidth, baseHeight);
            case INDEX_MIN_HEIGHT:
            // Only positions 0 to 16 reach this switch, so default shares the last case instead of
            // forming a separate path.
            default:
                return new MinHeightDimension(px, baseWidth, baseHeight);
        }
    }

    /**
     * Implemented by the Compat layouts' LayoutParams; getHelper returns what getDimensionParams
     * read for the child, or null for params made in code.
     */
    public interface DimensionParams {
        /**
         * For a DimensionInfo this is the object itself.
         */
        DimensionParams getHelper();
    }

    /**
     * The dimensions of one child, applied in the order they were read.
     */
    static class DimensionInfo implements DimensionParams {
        /**
         * Filled only by getDimensionParams and never cleared, so each applyTo replays the same
         * list.
         */
        private final List<ViewDimension> dimensions = new ArrayList<>();

        void add(ViewDimension dimension) {
            dimensions.add(dimension);
        }

        void applyTo(View view) {
            for (ViewDimension dimension : dimensions) {
                dimension.applyTo(view);
            }
        }

        /**
         * Returns itself, so adjustChildren finds the info when a DimensionInfo is the params'
         * helper.
         */
        @Override
        public DimensionParams getHelper() {
            return this;
        }
    }
}
