/*
 * A ViewDimension for text size: it reports FLAG_TEXT_SIZE as its mask and returns false from
 * isHorizontal.
 */
package android.support.v7.widget.dimension;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class TextSizeDimension extends ViewDimension {
    public TextSizeDimension(int px, int startFlag, int endFlag) {
        super(px, startFlag, endFlag);
    }

    @Override
    protected int getMask() {
        return DimensionFlags.FLAG_TEXT_SIZE;
    }

    @Override
    protected boolean isHorizontal() {
        return false;
    }

    /**
     * The value is set in COMPLEX_UNIT_PX, so it is used as raw pixels with no further sp or
     * density scaling.
     */
    @Override
    protected void applyValue(View view, int value) {
        // Only text views have a text size; other views are left unchanged.
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, value);
        }
    }
}
