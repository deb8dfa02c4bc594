/*
 * RelativeLayout whose children inflated from XML get the nested LayoutParams, which also carry
 * helper params parsed from the same attributes. Each measure outside edit mode calls the
 * DimensionHelper's adjustChildren before RelativeLayout measures. Params created from sizes or
 * from other params hold no helper params, and getHelper returns null for them.
 */
package android.support.v7.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v7.widget.helper.DimensionHelper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class CompatRelativeLayout extends RelativeLayout
{
    private final DimensionHelper helper = new DimensionHelper(this);

    public CompatRelativeLayout(Context context)
    {
        super(context);
    }

    public CompatRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CompatRelativeLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public CompatRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public CompatRelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        return new CompatRelativeLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // Only delegates to RelativeLayout.
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isInEditMode()) {
            // The helper must run first, because RelativeLayout resolves child sizes and
            // rule-based positions inside super.onMeasure.
            helper.adjustChildren();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public static class LayoutParams extends RelativeLayout.LayoutParams implements DimensionHelper.DimensionParams
    {
        /**
         * Null for every constructor except the attribute one.
         */
        private DimensionHelper.DimensionParams helperParams;

        public LayoutParams(int w, int h)
        {
            super(w, h);
        }

        public LayoutParams(Context context, AttributeSet attrs)
        {
            super(context, attrs);
            // Parses the helper's own attributes from the same set the framework just read for
            // rules and margins.
            helperParams = DimensionHelper.getDimensionParams(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams layoutParams)
        {
            super(layoutParams);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams layoutParams)
        {
            super(layoutParams);
        }


        @Override
        public DimensionHelper.DimensionParams getHelper() {
            return helperParams;
        }
    }
}
