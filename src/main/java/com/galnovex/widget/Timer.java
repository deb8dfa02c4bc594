/*
 * A text view that counts down to a given moment once per second. It shows a label plus the
 * remaining hours, minutes and seconds, and calls a listener when it reaches zero. setText(Date)
 * starts or restarts the count by posting the tick runnable, which reschedules itself while time
 * remains.
 */
package com.galnovex.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Date;

public class Timer extends AppCompatTextView {

    /**
     * Receives hour, minute and second, in that order, as longs.
     */
    private String mFmtStr = "%02d:%02d:%02d";

    private String mLabel = "剩余时间：";

    private long mCountDownTime = 0;

    private TimeupListener mTimeupListener;

    public interface TimeupListener {
        void onTimeup();
    }

    Handler mHandler = new Handler();
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            render();
            // At zero, the last render shows all zeros and the listener fires once. No further
            // tick is posted.
            if (mCountDownTime > 0) {
                mCountDownTime--;
                mHandler.postDelayed(mRunnable, 1000);

            } else if (mTimeupListener != null) {
                mTimeupListener.onTimeup();
            }
        }
    };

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

    private void render() {
        // Splits the seconds: 3725 gives 62 minutes and 5 seconds, then 1 hour and 2 minutes,
        // shown as 01:02:05.
        long min = mCountDownTime / 60;
        long second = mCountDownTime % 60;
        long hour = min / 60;
        min = min % 60 ;
        setText(mLabel + String.format(mFmtStr, hour, min, second));
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTimeupListener = null;
        // Any tick still pending then renders zero and stops without calling the listener.
        mCountDownTime = 0;
    }

    public void setTimeFormat(String fmt) {
        mFmtStr = fmt;
    }

    public void setLabel(String label) {
        // Also stops the count, which resumes only when setText(Date) is called again.
        mHandler.removeCallbacks(mRunnable);
        mLabel = label;
    }

    public void setText(Date time){
        mHandler.removeCallbacks(mRunnable);
        if (time != null) {
            // Computes whole seconds from now to the target. A past date clamps to 0, and the
            // listener fires on the first tick.
            mCountDownTime = (time.getTime() - new Date().getTime()) / 1000;
            if (mCountDownTime < 0) {
                mCountDownTime = 0;
            }

            // Runs the first tick ahead of other queued messages so the display updates at once.
            mHandler.postAtFrontOfQueue(mRunnable);
        } else {
            setVisibility(GONE);
        }
    }

    public void setTimeupListener(TimeupListener listener) {
        this.mTimeupListener = listener;
    }
}
