/*
 * TableRow that calls its DimensionHelper's adjustChildren on each measure outside edit mode. It
 * also exposes that call as applyHelper so a CompatTableLayout can run it earlier, during the
 * table's own measure. Cells inflated from XML get the nested LayoutParams holding helper params
 * parsed from their attributes.
 */
package android.support.v7.widget;

import android.content.Context;
import android.support.v7.widget.helper.DimensionHelper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TableRow;

public class CompatTableRow extends TableRow
{
    private DimensionHelper helper = new DimensionHelper(this);

    public CompatTableRow(Context context) {
        super(context);
    }

    public CompatTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Entry point for CompatTableLayout within the package. It has no edit-mode check of its own,
     * because the table makes that check before calling.
     */
    protected void applyHelper()
    {
        helper.adjustChildren();
    }


    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (!isInEditMode()) {
            // Inside a CompatTableLayout, a row's cells can therefore be adjusted twice per
            // measure: once through applyHelper and once here.
            helper.adjustChildren();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public static class LayoutParams extends TableRow.LayoutParams implements DimensionHelper.DimensionParams
    {
        /**
         * Null unless built from XML attributes.
         */
        private DimensionHelper.DimensionParams helperParams;

        public LayoutParams() {}

        /**
         * Column-index constructor from TableRow.LayoutParams; it sets no helper params.
         */
        public LayoutParams(int column)
        {
            super(column);
        }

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
