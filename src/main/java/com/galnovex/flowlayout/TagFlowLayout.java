/*
 * A ViewGroup that flows its children into rows and tracks which of them are selected. addView
 * wraps every child that is not a TagView in a TagView, which takes the given layout params and
 * handles clicks. A click passes the wrapper's current index to doSelect, which flips its checked
 * state, updates the set of selected positions within mSelectedMax, and reports a copy of the set.
 * onMeasure and onLayout apply the same line-breaking walk over visible children, the first to
 * size the view and the second to place the children. Both cast to MarginLayoutParams, which the
 * layout-params overrides ensure.
 */
package com.galnovex.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * 流式标签布局
 *
 * Lays its children out left to right, wrapping to a new line when the width runs out. Every child
 * added (from XML or in code) is wrapped in a TagView; a click on it selects or deselects it by
 * position, up to mSelectedMax selected (-1: no limit).
 */
public class TagFlowLayout extends ViewGroup {
    /**
     * doSelect enforces a limit only when this is positive, so 0 or below means no limit.
     */
    protected int mSelectedMax = -1;
    /**
     * Child indexes of the checked tags.
     */
    protected Set<Integer> mSelectedView = new HashSet<>();
    /**
     * When false, clicks change nothing and the listener is not called.
     */
    protected boolean mAutoSelectEffect = true;
    protected OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * The wrapper takes the child's layout params, so its margins space the tags.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A TagView is added as it is, so a wrapper is never wrapped again.
        if (child instanceof TagView) {
            super.addView(child, index, params);
            return;
        }
        final TagView tagView = new TagView(getContext());
        // The tag mirrors the wrapper's pressed and checked states, so its own selectors react to
        // them.
        child.setDuplicateParentStateEnabled(true);
        tagView.addView(child, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is read at click time, so it reflects the wrapper's position when
                // clicked.
                doSelect(tagView, indexOfChild(tagView));
            }
        });
        super.addView(tagView, index, params);
    }

    protected void doSelect(TagView child, int position) {
        if (mAutoSelectEffect) {
            if (child.isChecked()) {
                child.setChecked(false);
                mSelectedView.remove(position);
            } else {
                // At the limit, a click on an unchecked tag is ignored without a listener call;
                // for example, with a limit of 2 and two tags selected, a third stays unchecked.
                if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                    return;
                }
                child.setChecked(true);
                mSelectedView.add(position);
            }
            if (mOnSelectListener != null) {
                // The listener gets a copy, so changes it makes do not reach the internal set.
                mOnSelectListener.onSelected(new HashSet<Integer>(mSelectedView));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width there is no limit, so all children fit on one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A line breaks only if it already holds something, so a child wider than maxWidth
            // sits alone on its own line. For example, with maxWidth 300 and three tags of width
            // 120, the first two fill 240, and the third would make 360, so it starts line two.
            if (lineWidth > 0 && lineWidth + w > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // The widest line plus padding; resolveSize then fits this to the parent's constraint.
        usedWidth = Math.max(usedWidth, lineWidth) + getPaddingLeft() + getPaddingRight();
        usedHeight += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(usedWidth, widthMeasureSpec), resolveSize(usedHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps against the final width with the same rule as onMeasure, so rows match what was
        // measured.
        int maxRight = getWidth() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // left > paddingLeft plays the role that lineWidth > 0 has in onMeasure.
            if (left > getPaddingLeft() && left + w > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // Margins offset the child inside the slot it occupies on the line.
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            left += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get MarginLayoutParams, so the casts in onMeasure and
        // onLayout hold.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Params of any other type are converted through generateLayoutParams(LayoutParams).
        return p instanceof MarginLayoutParams;
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }
}
