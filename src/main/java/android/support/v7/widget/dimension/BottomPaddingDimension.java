/*
 * Scaled bottom padding. create chooses which flag carries FLAG_PADDING_BOTTOM, and applyValue
 * replaces only the bottom padding.
 */
package android.support.v7.widget.dimension;

import android.view.View;

public class BottomPaddingDimension extends ViewDimension {
    public BottomPaddingDimension(int px, int startFlag, int endFlag) {
        super(px, startFlag, endFlag);
    }

    public static BottomPaddingDimension create(int px, int mask) {
        // Example: create(px, END) gives startFlag 0 and endFlag FLAG_PADDING_BOTTOM (4096), so
        // only isEndEnabled is true. An unknown mask gives null.
        switch (mask) {
            case ViewDimension.START:
                return new BottomPaddingDimension(px, DimensionFlags.FLAG_PADDING_BOTTOM, 0);
            case ViewDimension.END:
                return new BottomPaddingDimension(px, 0, DimensionFlags.FLAG_PADDING_BOTTOM);
            case ViewDimension.BOTH:
                return new BottomPaddingDimension(px, 0, 0);
            default:
                return null;
        }
    }

    @Override
    protected int getMask() {
        return DimensionFlags.FLAG_PADDING_BOTTOM;
    }

    @Override
    protected boolean isHorizontal() {
        return false;
    }

    @Override
    protected void applyValue(View view, int value) {
        // Left, top and right are read back so setPadding keeps them unchanged.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), value);
    }
}
