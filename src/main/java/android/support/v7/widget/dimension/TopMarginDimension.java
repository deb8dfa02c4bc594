/*
 * Scaled top margin for one view. create chooses the flag slot, and applyValue writes the start
 * value into the view's MarginLayoutParams.
 */
package android.support.v7.widget.dimension;

import android.view.View;
import android.view.ViewGroup;

public class TopMarginDimension extends ViewDimension {
    public TopMarginDimension(int px, int startFlag, int endFlag) {
        super(px, startFlag, endFlag);
    }

    public static TopMarginDimension create(int px, int mask) {
        // START sets startFlag to FLAG_MARGIN_TOP (64) and END sets endFlag to 64. BOTH leaves
        // both 0, so the dimension is unset. Any other mask returns null.
        switch (mask) {
            case ViewDimension.START:
                return new TopMarginDimension(px, DimensionFlags.FLAG_MARGIN_TOP, 0);
            case ViewDimension.END:
                return new TopMarginDimension(px, 0, DimensionFlags.FLAG_MARGIN_TOP);
            case ViewDimension.BOTH:
                return new TopMarginDimension(px, 0, 0);
            default:
                return null;
        }
    }

    @Override
    protected int getMask() {
        return DimensionFlags.FLAG_MARGIN_TOP;
    }

    @Override
    protected boolean isHorizontal() {
        // Vertical, like the bottom margin and the height-based classes.
        return false;
    }

    @Override
    protected void applyValue(View view, int value) {
        // Views whose params lack margins are left untouched rather than failing the cast.
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = value;
    }
}
