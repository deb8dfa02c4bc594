/*
 * A ViewDimension for right padding: it reports FLAG_PADDING_RIGHT as its mask, returns true from
 * isHorizontal and writes a value as the right padding.
 */
package android.support.v7.widget.dimension;

import android.view.View;

public class RightPaddingDimension extends ViewDimension {
    public RightPaddingDimension(int px, int startFlag, int endFlag) {
        super(px, startFlag, endFlag);
    }

    @Override
    protected int getMask() {
        return DimensionFlags.FLAG_PADDING_RIGHT;
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }

    @Override
    protected void applyValue(View view, int value) {
        // The other sides are read back, so they stay unchanged.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), value, view.getPaddingBottom());
    }
}
