/*
 * Draws a ring made of a translucent white track with a sweep-gradient arc on top of it. The arc
 * grows from 0 to mPercent of a full circle each time the view is attached to a window or its
 * window becomes visible again. onLayout works out the centre, the radius and the rotated shader,
 * and onDraw paints the track and then an arc of mCurr degrees. An ObjectAnimator changes mCurr
 * through setCurr.
 */
package com.galnovex.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring made of a translucent white track with a sweep-gradient arc over it. The arc animates from
 * 0 up to mPercent of a full circle each time the view is attached or its window is shown again.
 */
public class GradientCircleView extends View {
    private Paint mPaint=new Paint(Paint.ANTI_ALIAS_FLAG);//线条控制
    private Shader mShader;
    private float mRotate=90;
    private int mCurr;
    private int cx,cy;
    private Matrix mMatrix=new Matrix();
    private Paint mPaint2=new Paint(Paint.ANTI_ALIAS_FLAG);//底色控制
    private int strokeWidth=40;
    private int r;
    private int mPercent=100;
    private RectF rect;
    private @ColorInt int startColor;
    private @ColorInt int endColor;
    private int delayTime;
    private int animTime;
    private ObjectAnimator mAnim;

    public GradientCircleView(Context context) {
        super(context);
        init(context,null,0);
    }

    public GradientCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs,0);
    }

    public GradientCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);
    }

    protected void init(Context context,@Nullable AttributeSet attrs,int defStyleAttr){
        TypedArray ta=context.obtainStyledAttributes(attrs,R.styleable.GradientCircleView);

        // Without attributes, the stroke is 40 px, the delay is 300 ms and the animation lasts
        // 2000 ms.
        strokeWidth=ta.getDimensionPixelSize(R.styleable.GradientCircleView_border_width,40);
        startColor=ta.getColor(R.styleable.GradientCircleView_color_start,0x1000ffef);
        endColor=ta.getColor(R.styleable.GradientCircleView_color_end,0xff00ffef);
        delayTime=ta.getInt(R.styleable.GradientCircleView_delay_time,300);
        animTime=ta.getInt(R.styleable.GradientCircleView_anim_time,2000);
        ta.recycle();

        // mShader is still null here; the real shader is set in onLayout once the centre is known.
        mPaint.setShader(mShader);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);

        mPaint2.setColor(0xffffffff);
        mPaint2.setAlpha(0x33);//透明度
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The "Curr" property drives setCurr. The end angle is 360 when mPercent is 100 or more,
        // and otherwise mPercent times 3.6, rounded. For example, 42 gives 151.2 + 0.5, which
        // truncates to 151. The target is fixed here, so setLevel only takes effect on the next
        // attach.
        mAnim = ObjectAnimator.ofInt(this, "Curr", mPercent>=100?360:(int)((mPercent*3.6)+0.5)).setDuration(animTime);// 动画
        mAnim.setStartDelay(delayTime);//启动延时
        mAnim.start();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animation is stopped and the arc reset to zero, so the next attach starts from
        // empty.
        mAnim.cancel();
        mCurr =0;
        requestLayout();//请求布局
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // While the window is hidden the arc drops to 0. When the window is shown again, the
        // stored animator replays from 0 to its target.
        if(visibility!=VISIBLE){
            mCurr =0;
            requestLayout();//请求布局
        }else if(mAnim!=null){
            // Back in view: grow the arc from zero again.
            mAnim.start();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(changed){
            // The centre is the middle of the padded area. The radius depends only on width: width
            // 200, no padding and stroke 40 give cx 100 and r 60, so the stroke covers radii 40 to
            // 80.
            cx=getPaddingLeft()+(getWidth()-getPaddingLeft()-getPaddingRight())/2;
            cy=getPaddingTop()+(getHeight()-getPaddingTop()-getPaddingBottom())/2;
            r=cx-getPaddingLeft()-strokeWidth;
            rect=new RectF(cx-r,cy-r,cx+r,cy+r);
            // The gradient runs from startColor to endColor. It is rotated 90° so its seam sits at
            // the bottom, where the arc starts at 90.3°.
            mShader=new SweepGradient(cx,cy,new int[]{startColor,endColor},null); // 颜色设置
            mMatrix.setRotate(mRotate, cx, cy);
            mShader.setLocalMatrix(mMatrix);
            mPaint.setShader(mShader);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Calling invalidate() here schedules another frame after every draw. This is how changes
        // to mCurr appear, since setCurr does not invalidate the view.
        invalidate();//刷新
        canvas.drawCircle(cx,cy,r,mPaint2);
        // The arc sweeps mCurr degrees clockwise from just past the bottom of the circle.
        canvas.drawArc(rect, 90.3f, mCurr, false, mPaint);
    }

    public void setLevel(int percent){
        mPercent =percent;
        postInvalidate();//继续绘制
    }
    //动画专用
    public void setCurr(int curr) {
        this.mCurr =curr;
    }
}
