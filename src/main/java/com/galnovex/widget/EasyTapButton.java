package com.galnovex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

/**
 * RelativeLayout with the three standard view constructors, each passing its arguments to the
 * superclass and then adding the image button.
 */
public class EasyTapButton extends RelativeLayout {


    public EasyTapButton(Context context) {
        super(context);
        init(context, null);
    }

    public EasyTapButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EasyTapButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        ImageButton ib = new ImageButton(context);
        addView(ib);
    }
}
