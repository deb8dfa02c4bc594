/*
 * Scaled left margin for one view. create chooses the flag slot, and applyValue writes the start
 * value into the view's MarginLayoutParams.
 */
package android.support.v7.widget.dimension;

import android.view.View;
import android.view.ViewGroup;

public class LeftMarginDimension extends ViewDimension {
    public LeftMarginDimension(int px, int startFlag, int endFlag) {
        super(px, startFlag, endFlag);
    }

    public static LeftMarginDimension create(int px, int mask) {
        // START sets startFlag to FLAG_MARGIN_LEFT (32) and END sets endFlag to 32. BOTH leaves
        // both 0, so the dimension is unset. Any other mask yields null.
        switch (mask) {
            case ViewDimension.START:
                return new LeftMarginDimension(px, DimensionFlags.FLAG_MARGIN_LEFT, 0);
            case ViewDimension.END:
                return new LeftMarginDimension(px, 0, DimensionFlags.FLAG_MARGIN_LEFT);
            case ViewDimension.BOTH:
                return new LeftMarginDimension(px, 0, 0);
            default:
                return null;
        }
    }

    @Override
    protected int getMask() {
        return DimensionFlags.FLAG_MARGIN_LEFT;
    }

    @Override
    protected boolean isHorizontal() {
        // The left margin counts as horizontal, unlike the top and bottom margin classes.
        return true;
    }

    @Override
    protected void applyValue(View view, int value) {
        // Views without margin params are skipped silently.
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = value;
    }
}
