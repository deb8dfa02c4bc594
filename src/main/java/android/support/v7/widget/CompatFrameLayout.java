/*
 * FrameLayout whose children inflated from XML get the nested LayoutParams, which carry per-child
 * helper params read from their attributes. At the start of every measure outside edit mode it
 * calls its DimensionHelper's adjustChildren. CompatCardView reuses the nested params class. Only
 * two kinds of params hold helper params: those built from a Context and AttributeSet, and those
 * copied from another CompatFrameLayout.LayoutParams. Every other constructor leaves getHelper
 * returning null.
 */
package android.support.v7.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v7.widget.helper.DimensionHelper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CompatFrameLayout extends FrameLayout
{
    private final DimensionHelper helper = new DimensionHelper(this);

    public CompatFrameLayout(Context context)
    {
        super(context);
    }

    public CompatFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CompatFrameLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public CompatFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public CompatFrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        return new CompatFrameLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (!isInEditMode()) {
            // This runs before super.onMeasure, so any change the helper makes to the children is
            // in place when FrameLayout measures them in this same pass.
            helper.adjustChildren();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams implements DimensionHelper.DimensionParams
    {
        /**
         * Null unless the attribute constructor sets it or it is copied from another instance.
         */
        private DimensionHelper.DimensionParams helperParams;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int gravity)
        {
            super(width, height, gravity);
        }

        public LayoutParams(Context context, AttributeSet attrs)
        {
            super(context, attrs);
            helperParams = DimensionHelper.getDimensionParams(context, attrs);
        }

        public LayoutParams(CompatFrameLayout.LayoutParams source)
        {
            // Goes through the FrameLayout.LayoutParams constructor so size, margins and gravity
            // are copied. It then shares the same helper params object by reference rather than
            // copying it.
            this((FrameLayout.LayoutParams)source);
            this.helperParams = source.helperParams;
        }

        public LayoutParams(ViewGroup.LayoutParams source)
        {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source)
        {
            super(source);
        }

        public LayoutParams(FrameLayout.LayoutParams source) {
            // The MarginLayoutParams constructor copies width, height and margins. Gravity has to
            // be set separately.
            super((ViewGroup.MarginLayoutParams) source);
            gravity = source.gravity;
        }

        @Override
        public DimensionHelper.DimensionParams getHelper() {
            return helperParams;
        }
    }
}
