/*
 * Draws a row of star images inside a horizontal LinearLayout and keeps a rating in half-star or
 * whole-star steps. Construction reads the XML attributes first and then builds one ImageView per
 * star, so the star count and padding can come from XML. Both setRating and touch input follow the
 * same path: compute a new rating, store it in mCurrentRating, repaint every star through
 * refreshStars, and notify the listener. During a touch, mLastStarId tracks which star is enlarged
 * so it can be shrunk again on the next move or on release.
 */
package com.galnovex.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout
{

    /**
     * Callback for rating changes. setRating reports fromUser as false and touch handling reports
     * true.
     */
    public interface OnRatingBarChangeListener
    {
        /**
         * Notification that the rating has changed. Clients can use the
         * fromUser parameter to distinguish user-initiated changes from those
         * that occurred programmatically. While the user is dragging, this is
         * called each time the rating changes.
         * 
         * @param ratingBar The RatingBar whose rating has changed.
         * @param rating The current rating.
         * @param fromUser True if the rating change was initiated by a user's
         *            touch gesture.
         */
        void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser);
    }

    /**
     * Sets how many stars init builds. The maxStars attribute can override it, and it stays fixed
     * after construction because mStarsViews is sized from it.
     */
    private int mMaxStars = 5;

    /**
     * Current rating. setRating and touch input keep it on a half step, but a value read from XML
     * is stored exactly as given.
     */
    private float mCurrentRating = 2.5f;

    /**
     * Index into mStarsViews of the star a touch has enlarged, or -1 when none is enlarged.
     * getImageView turns an out-of-range index into null.
     */
    private int mLastStarId;

    /**
     * Horizontal padding in pixels, applied to both sides of each star and truncated to int in
     * createStar.
     */
    private float mStarPadding;

    private ImageView[] mStarsViews;

    private int mStarOnResource = R.drawable.star_on;

    private int mStarOffResource = R.drawable.star_off;

    private int mStarHalfResource = R.drawable.star_half;

    private boolean mHalfStars = true;

    private boolean mOnlyForDisplay;

    private OnRatingBarChangeListener mOnRatingBarChangeListener;

    /**
     * X position of the ACTION_DOWN, which ACTION_MOVE uses to detect a horizontal drag.
     */
    private double mLastX;

    public RatingBar(Context context)
    {
        super(context);
        init();
    }

    public RatingBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initializeAttributes(attrs, context);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initializeAttributes(attrs, context);
        init();
    }

    public float getRating()
    {
        return mCurrentRating;
    }

    public void setRating(float rating)
    {
        float prevRating = mCurrentRating;
        // Rounds to the nearest half: 2.3 becomes round(4.6) = 5, which halves to 2.5.
        float currentRating = Math.round(rating * 2) / (float) 2;

        if ( ! mHalfStars)
        {
            // Whole-star mode rounds the half value again, so 2.5 becomes 3.
            currentRating = Math.round(currentRating);
        }

        // The listener fires only on a real change, and it fires before mCurrentRating is updated,
        // so getRating called inside the callback still returns the old value.
        if (prevRating != currentRating && mOnRatingBarChangeListener != null)
        {
            mOnRatingBarChangeListener.onRatingChanged(this, currentRating, false);
        }

        mCurrentRating = currentRating;
        refreshStars();
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener)
    {
        this.mOnRatingBarChangeListener = listener;
    }

    public OnRatingBarChangeListener getOnRatingBarChangeListener()
    {
        return this.mOnRatingBarChangeListener;
    }

    public void setIsIndicator(boolean isIndicator)
    {
        mOnlyForDisplay = isIndicator;
        // An indicator bar also stops taking focus, and onTouchEvent ignores its touches.
        setFocusable(!isIndicator);
    }

    public boolean isIndicator()
    {
        return mOnlyForDisplay;
    }

    /**
     * Reads only the attributes present in the XML. Fields not set there keep their field defaults
     * rather than the fallback values passed to the getters.
     */
    private void initializeAttributes(AttributeSet attrs, Context context)
    {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        int indexCount = a.getIndexCount();

        for (int i = 0; i < indexCount; i++)
        {
            int attr = a.getIndex(i);

            if (attr == R.styleable.RatingBar_maxStars)
            {
                mMaxStars = a.getInt(attr, 5);
            } else if (attr == R.styleable.RatingBar_rating)
            {
                mCurrentRating = a.getFloat(attr, 2.5f);
            } else if (attr == R.styleable.RatingBar_starHalf)
            {
                mStarHalfResource = a.getResourceId(attr, android.R.drawable.star_on);
            } else if (attr == R.styleable.RatingBar_starOn)
            {
                mStarOnResource = a.getResourceId(attr, android.R.drawable.star_on);
            } else if (attr == R.styleable.RatingBar_starOff)
            {
                mStarOffResource = a.getResourceId(attr, android.R.drawable.star_off);
            } else if (attr == R.styleable.RatingBar_starPadding)
            {
                mStarPadding = a.getDimension(attr, 0.0f);
            } else if (attr == R.styleable.RatingBar_isIndicator)
            {
                mOnlyForDisplay = a.getBoolean(attr, false);
            } else if (attr == R.styleable.RatingBar_halfStars)
            {
                mHalfStars = a.getBoolean(attr, true);
            }
        }
        // Releases the TypedArray, so it must not be read after this line.
        a.recycle();
    }

    void init()
    {
        // mMaxStars must be final by this point. The constructors call initializeAttributes before
        // init so an XML star count sizes this array.
        mStarsViews = new ImageView[mMaxStars];
        for (int i = 0; i < mMaxStars; i++)
        {
            final ImageView child = createStar();
            addView(child);
            mStarsViews[i] = child;
        }
        // Applies the initial rating; without this, every star would keep the off image that
        // createStar sets.
        refreshStars();
    }

    // 获取到触摸位置对应的星星个数
    private float getScoreForPosition(float x)
    {
        // 点击的一颗星的宽度分成3份
        final float oneThirdStar = getWidth() / (float) mMaxStars / 3;
        // Dividing by a third of a star and then by 3 equals dividing x by one star width. With a
        // 500 px view and 5 stars, x = 230 gives 6.9, then 2.3 stars.
        float floatStars = x / oneThirdStar;

        floatStars /= 3;
        // Clamped to the view, so dragging past either edge gives mMaxStars or zero.
        floatStars = Math.max(0, Math.min(mMaxStars, floatStars));
        // Snaps to halves, so 2.3 becomes 2.5.
        floatStars = Math.round(floatStars * 2) / (float) 2;

        if (mHalfStars)
        {
            return floatStars;
        } else
        {
            // Whole-star mode rounds again, so 2.5 becomes 3.
            float rounded = Math.round(floatStars);
            return rounded < 0 ? 1 : rounded;
        }
    }

    // 根据星星的个数获取对应的图片视图索引
    private int getImageForScore(float rating)
    {
        // Maps a rating to the star holding its last full or half point: 2.5 rounds up to 3,
        // giving index 2. A rating of zero or less has no star and yields -1.
        if (rating > 0)
        {
            return Math.round(rating) - 1;
        } else
        {
            return -1;
        }
    }

    private void refreshStars()
    {
        // In half-star mode, a non-zero rating on a half step lets the star right after the full
        // ones show the half image.
        boolean isHalfStar = mCurrentRating != 0 && (mCurrentRating % 0.5 == 0) && mHalfStars;

        for (int j = 1; j <= mMaxStars; j++)
        {
            // With rating 2.5 and 5 stars, stars 1 and 2 are on, star 3 is half because 2.5 <=
            // 2.5, and stars 4 and 5 are off.
            if (j <= mCurrentRating)
            {// full star
                mStarsViews[j - 1].setImageResource(mStarOnResource);
            } else if (isHalfStar && (j - 0.5) <= mCurrentRating)
            {// half star
                mStarsViews[j - 1].setImageResource(mStarHalfResource);
            } else
            {// empty star
                mStarsViews[j - 1].setImageResource(mStarOffResource);
            }
        }
    }

    private ImageView createStar()
    {
        // Create the star image view
        ImageView child = new ImageView(getContext());
        // Each star gets weight 1, so the bar's width is split evenly among the stars.
        // getScoreForPosition relies on this when it maps x to a star.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        child.setPadding((int) mStarPadding, 0, (int) mStarPadding, 0);
        // Lets each image keep its aspect ratio inside its slot.
        child.setAdjustViewBounds(true);
        child.setScaleType(ImageView.ScaleType.FIT_CENTER);
        child.setLayoutParams(params);
        child.setImageResource(mStarOffResource);
        return child;
    }

    /**
     * Returns null for an out-of-range index such as -1, and the animate methods then do nothing.
     */
    private ImageView getImageView(int index)
    {
        try
        {
            return mStarsViews[index];
        }catch (Exception e) {
            return  null;
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Claims every touch for the bar, so the star ImageViews never receive touches themselves.
        return true;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev)
    {
        // Indicator mode still consumes the event so it goes no further, but it changes nothing.
        if (mOnlyForDisplay) { return true; }

        switch (ev.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            mLastX = ev.getX();
            float prevScore = mCurrentRating;
            // A tap jumps straight to the rating under the finger and enlarges that star.
            mCurrentRating = getScoreForPosition(ev.getX());
            animateStarPressed(getImageView(getImageForScore(mCurrentRating)));
            mLastStarId = getImageForScore(mCurrentRating);

            // Redraws and notifies only on a change, so tapping the current rating does neither.
            if (prevScore != mCurrentRating)
            {
                refreshStars();
                dispatchRatingChange(true);
            }
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Shrinks whichever star was enlarged last. Setting -1 afterwards makes a repeated
            // release do nothing.
            animateStarRelease(getImageView(mLastStarId));

            mLastStarId = -1;
            break;

        case MotionEvent.ACTION_MOVE:
            // Once the finger moves more than 50 px from where it went down, the bar asks its
            // ancestors to stop intercepting, so a parent does not take over a horizontal drag.
            if (Math.abs(ev.getX() - mLastX) > 50)
            {
                requestDisallowInterceptTouchEvent(true);
            }

            float prevRating = mCurrentRating;
            mCurrentRating = getScoreForPosition(ev.getX());

            // When the value changes, the enlarged star moves: the old one shrinks, the one under
            // the finger grows, and its index is remembered for the next move or release.
            if (prevRating != mCurrentRating)
            {
                animateStarRelease(getImageView(mLastStarId));
                animateStarPressed(getImageView(getImageForScore(mCurrentRating)));
                mLastStarId = getImageForScore(mCurrentRating);
                refreshStars();
                dispatchRatingChange(true);
            }
            break;
        }

        return true;
    }

    void dispatchRatingChange(boolean fromUser)
    {
        if (mOnRatingBarChangeListener != null)
        {
            // The touch path has already stored the rating, so getRating reports the new value.
            mOnRatingBarChangeListener.onRatingChanged(this, getRating(), fromUser);
        }
    }

    private void animateStarPressed(ImageView star)
    {
        if (star == null)
            return;

        // Scales the star to 120% over 100 ms. animateStarRelease returns it to 100%.
        ViewCompat.animate(star).scaleX(1.2f).scaleY(1.2f).setDuration(100).start();
    }

    private void animateStarRelease(ImageView star)
    {
        if (star == null)
            return;

        ViewCompat.animate(star).scaleX(1).scaleY(1).setDuration(100).start();
    }

    public boolean isHalfStars()
    {
        return mHalfStars;
    }

    public void setHalfStars(boolean halfStars)
    {
        // Only the flag changes. The stars are repainted in the new mode on the next setRating or
        // touch.
        mHalfStars = halfStars;
    }
}
