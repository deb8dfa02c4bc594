/*
 * A tag flow layout limited to one selected tag: selecting a different tag moves the selection
 * instead of adding to it.
 */
package com.galnovex.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galnovex.flowlayout.TagFlowLayout;
import com.galnovex.flowlayout.TagView;

import java.util.HashSet;
import java.util.Iterator;

public class SingleSelectorLayout extends TagFlowLayout {
    public SingleSelectorLayout(Context context) {
        super(context);
        init();
    }

    public SingleSelectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SingleSelectorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mSelectedMax = 1;
    }

    @Override
    protected void doSelect(TagView child, int pos) {
        if (mAutoSelectEffect) {
            if (!child.isChecked()) {
                //处理max_select=1的情况
                if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                    Iterator<Integer> iterator = mSelectedView.iterator();
                    Integer preIndex = iterator.next();
                    TagView pre = (TagView) getChildAt(preIndex);
                    pre.setChecked(false);
                    child.setChecked(true);
                    mSelectedView.remove(preIndex);
                    mSelectedView.add(pos);
                } else {
                    // When nothing is selected yet, this adds the tag. The limit check returns
                    // early without notifying the listener.
                    if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                        return;
                    }
                    child.setChecked(true);
                    mSelectedView.add(pos);
                }
            }
            if (mOnSelectListener != null) {
                // Passes a copy so the listener cannot change the layout's own set.
                mOnSelectListener.onSelected(new HashSet<Integer>(mSelectedView));
            }
        }
    }
}
