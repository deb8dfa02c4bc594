/*
 * Inflates one item layout, tags its root view with this holder so a recycled row hands back the
 * same holder, and caches child views by id so the tree is searched only until a view is found.
 */
package com.xy.magicplanet;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
    private View mConvertView;
    private SparseArray<View> sparseArray = new SparseArray<>();

    public View getmConvertView() {
        return mConvertView;
    }

    /**
     * Passing parent with attachToRoot false gives the row its layout params without adding it to
     * parent.
     */
    public ViewHolder(Activity activity, ViewGroup parent, int layoutId) {
        mConvertView = activity.getLayoutInflater().inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * A non-null convertView must have come from this class, or the cast of its tag fails.
     */
    public static ViewHolder getHolder(Activity activity, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null)
            return new ViewHolder(activity, parent, layoutId);
        else
            return (ViewHolder) convertView.getTag();
    }

    public View findViewById(int id) {
        View v = sparseArray.get(id);
        if (v == null) {
            v = mConvertView.findViewById(id);
            sparseArray.append(id, v);
        }
        return v;
    }

    public <T> T findView(int id) {
        View v = sparseArray.get(id);
        if (v == null) {
            v = mConvertView.findViewById(id);
            sparseArray.append(id, v);
        }
        return (T) v;
    }
}
