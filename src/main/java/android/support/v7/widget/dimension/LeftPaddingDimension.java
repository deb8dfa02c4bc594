/*
 * A ViewDimension for left padding: it reports FLAG_PADDING_LEFT as its mask, returns true from
 * isHorizontal and writes a value as the left padding.
 */
package android.support.v7.widget.dimension;

import android.view.View;

public class LeftPaddingDimension extends ViewDimension {
    public LeftPaddingDimension(int px, int startFlag, int endFlag) {
        super(px, startFlag, endFlag);
    }

    @Override
    protected int getMask() {
        return DimensionFlags.FLAG_PADDING_LEFT;
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }

    @Override
    protected void applyValue(View view, int value) {
        // The other sides are read back, so they stay unchanged.
        view.setPadding(value, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }
}
