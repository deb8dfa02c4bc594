/*
 * A FrameLayout holding one checked flag, which it exposes as the state_checked drawable state.
 * setChecked refreshes the drawable state only when the flag actually changes, and toggle goes
 * through setChecked.
 */
package com.galnovex.flowlayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * The checkable cell that TagFlowLayout puts around each tag. While checked it carries
 * state_checked, which the tag shows through duplicateParentState.
 */
public class TagView extends FrameLayout implements Checkable {
    private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};

    private boolean isChecked;

    public TagView(Context context) {
        super(context);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so that mergeDrawableStates has room for CHECK_STATE.
        int[] states = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(states, CHECK_STATE);
        }
        return states;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.isChecked != checked) {
            this.isChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!isChecked);
    }
}
