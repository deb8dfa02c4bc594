/*
 * Builds a full-width PopupWindow from a layout with an item container and a cancel view, fills
 * the container with one TextView per string, and shows it at the bottom of an Activity. Showing
 * it dims the activity window to half opacity. Every dismissal, whether by cancel, outside touch,
 * back key or dismiss, restores full opacity through the dismiss listener. Call setItemText and
 * setItemClickListener before showPopupWindow; with a non-Activity context nothing is shown.
 */
package com.galnovex.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 底部弹出选项菜单
 *
 * One row per item text and a cancel row, shown at the bottom of the activity while the screen
 * behind is dimmed.
 */
public class BottomPopupOption {
    /**
     * Used both to inflate rows and, when it is an Activity, as the window to anchor and dim.
     */
    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private final LinearLayout mItemsView;
    private onPopupWindowItemClickListener mItemClickListener;

    public BottomPopupOption(Context context) {
        mContext = context;
        View root = LayoutInflater.from(context).inflate(R.layout.widget_bottom_popup, null);
        mItemsView = (LinearLayout) root.findViewById(R.id.popup_items);
        root.findViewById(R.id.popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The last argument makes the popup focusable, so it receives the back key.
        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside or the back key close the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * Replaces the rows; a click on row i reports position i.
     */
    public void setItemText(String... items) {
        mItemsView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            // Inflated with the container as parent but not attached, so the row's layout params
            // apply before addView.
            TextView item = (TextView) inflater.inflate(R.layout.widget_bottom_popup_item, mItemsView, false);
            item.setText(items[i]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener set, the popup stays open and the listener must call dismiss
                    // itself.
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(position);
                    } else {
                        dismiss();
                    }
                }
            });
            mItemsView.addView(item);
        }
    }

    public void setItemClickListener(onPopupWindowItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void showPopupWindow() {
        if (mContext instanceof Activity) {
            View anchor = ((Activity) mContext).getWindow().getDecorView();
            mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            setWindowAlpha(0.5f);
        }
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    private void setWindowAlpha(float alpha) {
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            // alpha applies to the whole activity window, which gives the dimmed backdrop.
            lp.alpha = alpha;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }

    public interface onPopupWindowItemClickListener {
        void onItemClick(int position);
    }
}
