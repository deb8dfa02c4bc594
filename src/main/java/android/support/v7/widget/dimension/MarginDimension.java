/*
 * Scaled margins on all four sides of a view. Unlike the single-side classes it has no create
 * method, so callers build it directly. With neither flag set, it splits the start and end values
 * between the horizontal and vertical sides.
 */
package android.support.v7.widget.dimension;

import android.view.View;
import android.view.ViewGroup;

public class MarginDimension extends ViewDimension {
    public MarginDimension(int px, int startFlag, int endFlag) {
        super(px, startFlag, endFlag);
    }

    @Override
    protected int getMask() {
        return DimensionFlags.FLAG_MARGIN;
    }

    @Override
    protected boolean isHorizontal() {
        return false;
    }

    @Override
    public void applyTo(View view) {
        // This guard covers both branches, so applyValue's unchecked cast only ever runs on
        // MarginLayoutParams.
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        if (isUnset()) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // When unset, the start value goes to left and right and the end value to top and
            // bottom. Otherwise super.applyTo sends the start value to all four sides.
            margins.leftMargin = margins.rightMargin = getStart();
            margins.topMargin = margins.bottomMargin = getEnd();
        } else {
            super.applyTo(view);
        }
    }

    @Override
    protected void applyValue(View view, int value) {
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        margins.leftMargin = value;
        margins.rightMargin = value;
        margins.topMargin = value;
        margins.bottomMargin = value;
    }
}
