package com.galnovex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

/**
 * RelativeLayout with the three standard view constructors, each passing its arguments straight to
 * the superclass.
 */
public class EasyTapButton extends RelativeLayout {


    public EasyTapButton(Context context) {
        super(context);
    }

    public EasyTapButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyTapButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs) {
        ImageButton ib = new ImageButton(context);
        addView(ib);
    }
}
