/*
 * A ViewDimension for layout width: its mask is FLAG_WIDTH, it is horizontal, and it writes a
 * value as the params width.
 */
package android.support.v7.widget.dimension;

import android.view.View;

public class WidthDimension extends ViewDimension {
    public WidthDimension(int px, int startFlag, int endFlag) {
        super(px, startFlag, endFlag);
    }

    @Override
    protected int getMask() {
        return DimensionFlags.FLAG_WIDTH;
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }

    @Override
    protected void applyValue(View view, int value) {
        // Changes the params in place without calling setLayoutParams, so the view must already
        // have params.
        view.getLayoutParams().width = value;
    }
}
