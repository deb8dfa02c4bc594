package android.support.v7.widget.dimension;

import android.view.View;
import android.view.ViewGroup;

public class BottomMarginDimension extends ViewDimension {
    public BottomMarginDimension(int flags, int startFlag, int endFlag) {
        super(flags, startFlag, endFlag);
    }

    /**
     * START enables the start part and END the end part. BOTH enables neither, yet applyTo still
     * writes the start value. Unknown masks give null.
     */
    public static BottomMarginDimension create(int flags, int mask) {
        switch (mask) {
            case ViewDimension.START:
                return new BottomMarginDimension(flags, DimensionFlags.FLAG_MARGIN_BOTTOM, 0);
            case ViewDimension.END:
                return new BottomMarginDimension(flags, 0, DimensionFlags.FLAG_MARGIN_BOTTOM);
            case ViewDimension.BOTH:
                return new BottomMarginDimension(flags, 0, 0);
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
        // Views whose params lack margins are skipped silently.
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = value;
    }
}
