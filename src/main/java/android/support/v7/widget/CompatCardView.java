/*
 * Card view whose children inflated from XML get CompatFrameLayout.LayoutParams. On each measure
 * outside edit mode it calls its DimensionHelper's adjustChildren before CardView measures.
 */
package android.support.v7.widget;

import android.content.Context;
import android.support.v7.widget.helper.DimensionHelper;
import android.util.AttributeSet;

public class CompatCardView extends CardView
{
    private final DimensionHelper helper = new DimensionHelper(this);

    public CompatCardView(Context context)
    {
        super(context);
    }

    public CompatCardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CompatCardView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public CompatFrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Frame params fit here because CardView extends FrameLayout. Parsing the child's
        // attributes here is what gives an inflated child its helper params.
        return new CompatFrameLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isInEditMode()) {
            helper.adjustChildren();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
