/*
 * Extends the package's ViewPager so it can page through a fixed list of layout resources, one
 * page per layout, without a hand-written adapter.
 */
package com.galnovex.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ResViewPager extends ViewPager {

    public ResViewPager(Context context) {
        super(context);
    }

    public ResViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null array leaves the current adapter in place. Pages are inflated only when the view's
     * context is an Activity; otherwise instantiateItem returns null.
     */
    public void setRes(final @LayoutRes int[] layoutRes) {
        if (layoutRes == null) {
            return;
        }
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return layoutRes.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Context context = getContext();
                if (context instanceof Activity) {
                    // Inflates without attaching so the pager can add the view itself. The view is
                    // also returned as the page key, which is why isViewFromObject compares by
                    // identity.
                    View view = ((Activity) context).getLayoutInflater().inflate(layoutRes[position], container, false);
                    container.addView(view);
                    return view;
                }
                return null;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        setAdapter(pagerAdapter);
    }
}
