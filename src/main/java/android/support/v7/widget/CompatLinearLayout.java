/*
 * LinearLayout whose children inflated from XML get the nested LayoutParams, holding helper params
 * parsed from their attributes. Each measure outside edit mode first calls the DimensionHelper's
 * adjustChildren and then lets LinearLayout measure. Params built from sizes or from other params
 * carry no helper params, so getHelper returns null for them.
 */
package android.support.v7.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v7.widget.helper.DimensionHelper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class CompatLinearLayout extends LinearLayout
{
    private DimensionHelper helper = new DimensionHelper(this);

    public CompatLinearLayout(Context context) {
        super(context);
    }

    public CompatLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(11)
    public CompatLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public CompatLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // Only delegates to LinearLayout; nothing is added to the layout step.
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (!isInEditMode()) {
            // Called before super.onMeasure so that LinearLayout measures sizes and weights with
            // any changes the helper made to the children.
            helper.adjustChildren();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public static class LayoutParams extends LinearLayout.LayoutParams implements DimensionHelper.DimensionParams
    {
        /**
         * Stays null for every constructor except the attribute one.
         */
        private DimensionHelper.DimensionParams helperParams;

        public LayoutParams(int w, int h)
        {
            super(w, h);
        }

        public LayoutParams(Context context, AttributeSet attrs)
        {
            super(context, attrs);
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
