/*
 * Text view that counts down to zero once per second and shows the remaining time as a label
 * followed by hours, minutes and seconds. Either setText overload stores a count of seconds and
 * starts a repeating runnable on the view's Handler. Each tick renders, decrements and reposts
 * itself a second later until the count reaches zero, then notifies the time-up listener once.
 * Both setText overloads first remove any pending tick, so only one loop runs at a time.
 */
package com.xy.magicplanet.view;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import java.util.Date;

public class Timer extends AppCompatTextView {
    /**
     * The format receives hours, minutes and seconds in that order, so a replacement passed to
     * setTimeFormat needs three integer conversions.
     */
    private String mFmtStr="%02d:%02d:%02d";
    private String mLabel = "剩余时间：";
    /**
     * Seconds left. It is never negative, since both setters clamp it to zero.
     */
    private long mCountDownTime = 0;
    private TimeupListener mTimeupListener;
    public Timer(Context context) {
        super(context);
        render();
    }

    public Timer(Context context, AttributeSet attrs) {
        super(context, attrs);
        render();
    }

    public Timer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        render();
    }
    /**
     * Splits the seconds count. For example, 3725 gives 62 whole minutes and is shown as 01:02:05:
     * 62/60 hours, 62%60 minutes and 3725%60 seconds.
     */
    private void render() {
        long minutes= mCountDownTime /60;
        setText(mLabel+String.format(mFmtStr,minutes/60,minutes% 60, mCountDownTime % 60));
    }

    /**
     * Handler() binds to the looper of the thread that constructs the view, so every tick runs on
     * that thread.
     */
    Handler mHandler=new Handler();
    Runnable mRunnable=new Runnable() {
        @Override
        public void run() {
            // Rendering before the decrement shows the starting value at once. It also shows
            // 00:00:00 in the same tick that fires the listener.
            render();
            if(mCountDownTime >0){
                mCountDownTime--;
                mHandler.postDelayed(this,1000);
            }else if(mTimeupListener !=null){
                mTimeupListener.onTimeup();
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With both cleared, a tick still queued renders zero and stops without calling any
        // listener.
        mTimeupListener =null;
        mCountDownTime =0;
    }

    public void setTimeFormat(String fmtStr){
        mFmtStr=fmtStr;
    }

    public void setLabel(String label){
        // Removing the pending tick halts the countdown. The new label appears only once a setText
        // call starts the countdown again.
        mHandler.removeCallbacks(mRunnable);
        mLabel=label;
    }

    public void setText(Date endTime){
        mHandler.removeCallbacks(mRunnable);
        if(null!=endTime){
            // Milliseconds until endTime, truncated to whole seconds: 90,500 ms gives 90.
            mCountDownTime =(endTime.getTime()-new Date().getTime())/1000;
            if (mCountDownTime <0){
                mCountDownTime =0;
            }
            // postAtFrontOfQueue makes the first render run ahead of other messages already queued
            // on the Handler.
            mHandler.postAtFrontOfQueue(mRunnable);
        }else {
            // A null end time hides the view instead of counting down.
            setVisibility(View.GONE);
        }
    }

    public void setText(long secondLeft){
        mHandler.removeCallbacks(mRunnable);
        mCountDownTime = secondLeft <0?0: secondLeft;
        mHandler.postAtFrontOfQueue(mRunnable);
    }

    public void setTimeupListener(TimeupListener listener){
        mTimeupListener =listener;
    }

    public interface TimeupListener{
        void onTimeup();
    }
}
