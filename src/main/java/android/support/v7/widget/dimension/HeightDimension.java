/*
 * Scaled layout height for one view. create chooses the flag slot for FLAG_HEIGHT, and applyValue
 * writes the start value to the layout params height.
 */
package android.support.v7.widget.dimension;

import android.view.View;

public class HeightDimension extends ViewDimension {
    public HeightDimension(int px, int startFlag, int endFlag) {
        super(px, startFlag, endFlag);
    }

    public static HeightDimension create(int px, int mask) {
        switch (mask) {
            case ViewDimension.START:
                return new HeightDimension(px, DimensionFlags.FLAG_HEIGHT, 0);
            case ViewDimension.END:
                return new HeightDimension(px, 0, DimensionFlags.FLAG_HEIGHT);
            case ViewDimension.BOTH:
                return new HeightDimension(px, 0, 0);
            default:
                return null;
        }
    }

    @Override
    protected int getMask() {
        return DimensionFlags.FLAG_HEIGHT;
    }

    @Override
    protected boolean isHorizontal() {
        return false;
    }

    @Override
    protected void applyValue(View view, int value) {
        // The view must already have layout params. With none, getLayoutParams returns null and
        // this line throws NullPointerException. No layout is requested here.
        view.getLayoutParams().height = value;
    }
}
