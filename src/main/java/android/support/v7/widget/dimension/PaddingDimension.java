/*
 * Scaled padding on all four sides. When unset, the start value goes to left and right and the end
 * value to top and bottom; otherwise the start value goes to every side.
 */
package android.support.v7.widget.dimension;

import android.view.View;

public class PaddingDimension extends ViewDimension {
    public PaddingDimension(int px, int startFlag, int endFlag) {
        super(px, startFlag, endFlag);
    }

    @Override
    protected int getMask() {
        return DimensionFlags.FLAG_PADDING;
    }

    @Override
    protected boolean isHorizontal() {
        return false;
    }

    @Override
    public void applyTo(View view) {
        if (isUnset()) {
            int padding = getStart();
            int verticalPadding = getEnd();
            view.setPadding(padding, verticalPadding, padding, verticalPadding);
        } else {
            super.applyTo(view);
        }
    }

    @Override
    protected void applyValue(View view, int value) {
        // Overwrites all four sides, dropping any existing padding.
        view.setPadding(value, value, value, value);
    }
}
