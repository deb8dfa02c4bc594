/*
 * A vertical layout whose first added child acts as a header; tapping the header shows or hides
 * every child added after it. When an indicator view is set, it rotates from 0° to 180° over 100
 * ms before the children are shown, and back again before they are hidden. After each change, the
 * listener is told the new expanded state.
 */
package com.galnovex.widget;

import android.content.Context;
import android.support.v7.viewanimator.AnimationListener;
import android.support.v7.viewanimator.ViewAnimator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Function: 折叠效果
 */
public class FoldingLayout extends LinearLayout {
    protected View mHeadView;
    protected View mIndicator;
    protected Listener mListener;

    protected boolean mIsExpand = false;

    protected OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mIsExpand)
                collapse();
            else
                expand();
        }
    };

    public FoldingLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public FoldingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public FoldingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);

        // The first child added becomes the header and gets the toggle click handler. Later
        // children start hidden, except in the layout editor's preview, where they stay visible.
        if (mHeadView == null) {
            mHeadView = child;
            mHeadView.setOnClickListener(onClickListener);
        } else if (!this.isInEditMode()) {
            child.setVisibility(GONE);
        }
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    public void setIndicator(View view) {
        mIndicator = view;
    }

    public void expand() {
        // When the layout is already expanded or there is no indicator, the change is applied at
        // once with no rotation. For example, calling expand() twice runs doExpand() again and
        // notifies the listener a second time.
        if (mIsExpand || mIndicator == null) {
            doExpand();
            return;
        }

        ViewAnimator.animate(mIndicator)
                .rotation(0, 180)
                .duration(100)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        doExpand();
                    }
                })
                .start();
    }

    public void collapse() {
        // This mirrors expand(): the rotation is skipped when the layout is already collapsed or
        // there is no indicator.
        if (!mIsExpand || mIndicator == null) {
            doCollapse();
            return;
        }

        ViewAnimator.animate(mIndicator)
                .rotation(180, 0)
                .duration(100)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        doCollapse();
                    }
                })
                .start();
    }

    protected void doExpand() {
        View view;
        // The loop starts at index 1 so the header at index 0 stays visible.
        for (int i = 1; i < getChildCount(); i++) {
            view = getChildAt(i);
            if (view.getVisibility() != VISIBLE)
                view.setVisibility(VISIBLE);
        }
        mIsExpand = true;

        // The listener is called even when no child's visibility actually changed.
        if (mListener != null)
            mListener.onAction(mIsExpand);
    }

    protected void doCollapse() {
        View view;
        for (int i = 1; i < getChildCount(); i++) {
            view = getChildAt(i);
            if (view.getVisibility() != GONE)
                view.setVisibility(GONE);
        }
        mIsExpand = false;

        if (mListener != null)
            mListener.onAction(mIsExpand);
    }

    /**
     * 监听点击后回调
     */

    public interface Listener {

        void onAction(boolean showAllItem);
    }

}
