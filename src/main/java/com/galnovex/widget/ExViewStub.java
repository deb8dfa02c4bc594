package com.galnovex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.ViewStubCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

/**
 * Frame that inflates its layout through a fresh ViewStubCompat each time the layout resource
 * changes. The inflated view then sits inside this frame in place of that stub.
 */
@RemoteViews.RemoteView
public class ExViewStub extends FrameLayout {
    private AttributeSet attrs;
    private View mInflatedView;//已经填充的View
    private int mLayoutResource;//布局模板
    private boolean mInflated=true;//此值为真，表示当前布局无需再填充，为假，则表示需要重新填充
    private int mInflatedId=View.NO_ID;//填充View的Id
    private ViewStubCompat.OnInflateListener mInflateListener;//填充监听
    private LayoutInflater mInflater;

    /**
     * Creates a new ViewStub to be added to a ViewGroup hierarchy.
     *
     * @param context the application environment
     */
    public ExViewStub(Context context) {
        super(context);
    }

    /**
     * Creates a new ViewStub with an inflatable layout.
     *
     * @param context the application environment
     * @param attrs   the attributes of the XML tag that is inflating the ViewStubCompat
     */
    public ExViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept so that every ViewStubCompat created later is built with the XML attributes of this
        // tag.
        this.attrs = attrs;
    }

    /**
     * Returns the id given to the View inflated in place of the ViewStubCompat.
     *
     * @return the id of the inflated View
     */
    @IdRes public int getInflatedId() {
        return mInflatedId;
    }

    /**
     * Sets an id for the View that will be inflated in place of the ViewStubCompat.
     *
     * @param inflatedId the id of the inflated View
     */
    public void setInflatedId(@IdRes int inflatedId) {
        mInflatedId = inflatedId;
    }

    /**
     * Resource id of a layout file that will be used to populate the inflatable view.
     *
     * @return a valid layout resource id
     */
    @LayoutRes
    public int getLayoutResource() {
        return mLayoutResource;
    }

    /**
     * Sets the layout that will be inflated; a changed layout is inflated again on the next call to inflate().
     *
     * @param layoutResource a valid layout resource id
     */
    public void setLayoutResource(@LayoutRes int layoutResource) {
        // Setting the same resource again keeps mInflated as it is, so the next inflate() returns
        // the cached view.
        if (mLayoutResource!=layoutResource) {
            mLayoutResource = layoutResource;
            mInflated=false;
        }
    }

    /**
     * Sets the LayoutInflater.
     *
     * @param inflater a valid LayoutInflater
     */
    public void setLayoutInflater(LayoutInflater inflater) {
        mInflater = inflater;
    }

    /**
     * Gets the LayoutInflater.
     *
     * @return a valid LayoutInflater
     */
    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }



    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public View inflate() {
        View v;

        // mInflated starts true, so calling inflate() before any setLayoutResource() returns null.
        // After a successful inflation it returns the cached view until the resource changes.
        if (mInflated) {
            return mInflatedView;
        }

        if (mLayoutResource != 0) {
            // The previous layout's view is removed first, so only one inflated view is ever
            // inside the frame.
            removeView(mInflatedView);


            // A ViewStubCompat replaces itself with the inflated view and cannot inflate twice, so
            // each change of layout needs a new stub.
            final ViewStubCompat vs = new ViewStubCompat(getContext(),attrs);
            // The stub must have a parent before inflate(); it inserts the inflated view into that
            // parent.
            addView(vs);
            vs.setLayoutResource(mLayoutResource);
            vs.setInflatedId(mInflatedId);
            vs.setOnInflateListener(mInflateListener);
            v = vs.inflate();

            mInflatedView = v;
            mInflated=true;
        } else {
            // Resource 0 throws and leaves mInflated false, so a later call tries again.
            throw new IllegalArgumentException("ViewStub must have a valid layoutResource");
        }

        return v;
    }

    /**
     * 设置填充监听
     */
    public void setOnInflateListener(ViewStubCompat.OnInflateListener inflateListener) {
        mInflateListener = inflateListener;
    }





}
