/*
 * Scaled right margin for one view. create chooses the flag slot, and applyValue writes the start
 * value into the view's MarginLayoutParams.
 */
package android.support.v7.widget.dimension;

import android.view.View;
import android.view.ViewGroup;

public class RightMarginDimension extends ViewDimension {
    public RightMarginDimension(int px, int startFlag, int endFlag) {
        super(px, startFlag, endFlag);
    }

    public static RightMarginDimension create(int px, int mask) {
        // START sets startFlag to FLAG_MARGIN_RIGHT (128) and END sets endFlag to 128. BOTH leaves
        // both 0, which isUnset reports as true. Other masks return null.
        switch (mask) {
            case ViewDimension.START:
                return new RightMarginDimension(px, DimensionFlags.FLAG_MARGIN_RIGHT, 0);
            case ViewDimension.END:
                return new RightMarginDimension(px, 0, DimensionFlags.FLAG_MARGIN_RIGHT);
            case ViewDimension.BOTH:
                return new RightMarginDimension(px, 0, 0);
            default:
                return null;
        }
    }

    @Override
    protected int getMask() {
        return DimensionFlags.FLAG_MARGIN_RIGHT;
    }

    @Override
    protected boolean isHorizontal() {
        // Horizontal, like the left margin and the width-based classes.
        return true;
    }

    @Override
    protected void applyValue(View view, int value) {
        // Skips views whose params carry no margins, instead of throwing on the cast.
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin = value;
    }
}
