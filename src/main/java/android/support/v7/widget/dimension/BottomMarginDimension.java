/*
 * Scaled bottom margin for one view. create chooses which flag slot holds the mask bit, and
 * applyValue writes the start value into the view's MarginLayoutParams.
 */
package android.support.v7.widget.dimension;

import android.view.View;
import android.view.ViewGroup;

public class BottomMarginDimension extends ViewDimension {
    public BottomMarginDimension(int px, int startFlag, int endFlag) {
        super(px, startFlag, endFlag);
    }

    public static BottomMarginDimension create(int px, int mask) {
        // START puts FLAG_MARGIN_BOTTOM (256) in startFlag and END puts it in endFlag. BOTH leaves
        // both flags 0, so isUnset is true. Any other mask returns null, so callers must check the
        // result.
        switch (mask) {
            case ViewDimension.START:
                return new BottomMarginDimension(px, DimensionFlags.FLAG_MARGIN_BOTTOM, 0);
            case ViewDimension.END:
                return new BottomMarginDimension(px, 0, DimensionFlags.FLAG_MARGIN_BOTTOM);
            case ViewDimension.BOTH:
                return new BottomMarginDimension(px, 0, 0);
            default:
                return null;
        }
    }

    @Override
    protected int getMask() {
        return DimensionFlags.FLAG_MARGIN_BOTTOM;
    }

    @Override
    protected boolean isHorizontal() {
        return false;
    }

    @Override
    protected void applyValue(View view, int value) {
        // A view whose params have no margins is skipped silently instead of failing the cast.
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = value;
    }
}
