/*
 * A ViewDimension for top padding: it reports FLAG_PADDING_TOP as its mask, returns false from
 * isHorizontal and writes a value as the top padding.
 */
package android.support.v7.widget.dimension;

import android.view.View;

public class TopPaddingDimension extends ViewDimension {
    public TopPaddingDimension(int px, int startFlag, int endFlag) {
        super(px, startFlag, endFlag);
    }

    @Override
    protected int getMask() {
        return DimensionFlags.FLAG_PADDING_TOP;
    }

    @Override
    protected boolean isHorizontal() {
        return false;
    }

    @Override
    protected void applyValue(View view, int value) {
        // The other sides are read back, so they stay unchanged.
        view.setPadding(view.getPaddingLeft(), value, view.getPaddingRight(), view.getPaddingBottom());
    }
}
