/*
 * Lays its children out top to bottom and paints its decoration in onDraw, before the children are
 * drawn, so it sits under them. A thin line joins the first child's dot to the last child's dot,
 * and one filled dot is drawn level with each child's top.
 */
package com.galnovex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 时间线
 *
 * Vertical list of rows with a dot beside each row and a line joining the dots. The dots and the
 * line sit in the rows' left padding (see item_timeline_v).
 */
public class Timeline extends LinearLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mLineX;
    private final float mDotOffsetY;
    private final float mDotRadius;

    public Timeline(Context context) {
        this(context, null);
    }

    public Timeline(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // A LinearLayout skips onDraw by default, so without this flag neither the line nor the
        // dots would be painted.
        setWillNotDraw(false);
        // Sizes are fixed in dp and converted once here. On a density-2.0 screen the line sits at
        // x = 32 px, and each dot sits 40 px below its row's top with a 10 px radius.
        mLineX = dp2px(16);
        mDotOffsetY = dp2px(20);
        mDotRadius = dp2px(5);
        mPaint.setStrokeWidth(dp2px(1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getChildCount();
        // With one row, firstY equals lastY, so the line has zero length and only the dot shows.
        if (count == 0) {
            return;
        }
        float firstY = getChildAt(0).getTop() + mDotOffsetY;
        float lastY = getChildAt(count - 1).getTop() + mDotOffsetY;
        mPaint.setColor(getResources().getColor(R.color.color_thin_line));
        // The line goes down before the dots so that the dots cover it.
        canvas.drawLine(mLineX, firstY, mLineX, lastY, mPaint);
        mPaint.setColor(getResources().getColor(R.color.colorPrimary));
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            canvas.drawCircle(mLineX, child.getTop() + mDotOffsetY, mDotRadius, mPaint);
        }
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
