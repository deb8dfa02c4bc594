/*
 * A text view that, once countDown starts, disables clicks and shows the seconds left. When the
 * count ends, it restores its text and re-enables clicks.
 */
package com.galnovex.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class VerifyCode extends AppCompatTextView {

    public interface TimeupListener {

        void onTimeup();
    }

    /**
     * Each countDown call overwrites this value.
     */
    private int countDownTime = 60;
    private String textOrig;
    Handler handler = new Handler();

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // countDown(60) shows 60 at once, then 59 through 1 a second apart, and restores the
            // text on the tick after 1.
            if (countDownTime > 0) {
                setText(countDownTime + "");
                countDownTime--;
                handler.postDelayed(runnable, 1000);
            } else {
                // The listener runs before the text and clickability are restored.
                if (timeupListener != null) {
                    timeupListener.onTimeup();
                }
                setText(textOrig);
                setClickable(true);
            }
        }
    };
    private TimeupListener timeupListener;

    public VerifyCode(Context context) {
        super(context);
    }

    public VerifyCode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 倒计时
     *
     * @param countDownTime 秒
     */
    public void countDown(int countDownTime) {
        setClickable(false);
        // Saves the current label so it can be shown again when the count ends.
        textOrig = getText().toString();
        this.countDownTime = countDownTime;
        handler.postAtFrontOfQueue(runnable);
    }

    public void setTimeupListener(TimeupListener timeupListener) {
        this.timeupListener = timeupListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The screen is gone: stop the count so it no longer holds the view or fires the listener.
        handler.removeCallbacks(runnable);
    }
}
