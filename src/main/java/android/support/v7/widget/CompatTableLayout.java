/*
 * TableLayout whose measure step, outside edit mode, calls its DimensionHelper's adjustChildren
 * for its direct children. It then calls applyHelper on each CompatTableRow child, so both the
 * rows and their cells are adjusted before TableLayout measures. Rows of any other class are left
 * to themselves. Children inflated from XML get the nested LayoutParams with helper params; params
 * made any other way return null from getHelper.
 */
package android.support.v7.widget;

import android.content.Context;
import android.support.v7.widget.helper.DimensionHelper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

public class CompatTableLayout extends TableLayout
{
    private DimensionHelper helper = new DimensionHelper(this);

    public CompatTableLayout(Context context)
    {
        super(context);
    }

    public CompatTableLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


    @Override
    public CompatTableLayout.LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        return new CompatTableLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // Only delegates to TableLayout.
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (!isInEditMode())
        {
            helper.adjustChildren();

            // A CompatTableRow also adjusts its cells in its own onMeasure. This earlier call puts
            // the cell changes in place before the table's own measure pass starts.
            for (int i = 0; i < getChildCount(); i++)
            {
                View child = getChildAt(i);

                if (child instanceof CompatTableRow) {
                    ((CompatTableRow)child).applyHelper();
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public static class LayoutParams extends TableLayout.LayoutParams implements DimensionHelper.DimensionParams
    {
        private DimensionHelper.DimensionParams helperParams;

        /**
         * The no-argument constructor, like the size ones, leaves helperParams null.
         */
        public LayoutParams() {}

        public LayoutParams(int w, int h)
        {
            super(w, h);
        }

        public LayoutParams(int w, int h, float initWeight)
        {
            super(w, h, initWeight);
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
