package com.galnovex.picker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The wheel that the OnWheel* listeners report on.
 */
public class WheelView extends View {
    /**
     * Only the code constructor and the XML inflation constructor exist.
     */
    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
