/*
 * Keeps the activity's first content child sized to the window's visible area. After construction,
 * every global layout pass of that child measures the visible display frame. When that height has
 * changed, it sets the child's layout height to the visible height if the keyboard appears shown,
 * or to the full root height otherwise.
 */
package com.galnovex.support;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Android Bug Workaround: resizes the activity content to the visible
 * display frame while the soft keyboard is shown.
 */

public class AndroidBug5497Workaround {
	private View mChildOfContent;
	private int usableHeightPrevious;
	private FrameLayout.LayoutParams frameLayoutParams;

	/**
	 * The instance is not returned; it stays reachable through the layout listener it registers.
	 */
	public static void assistActivity(Activity activity) {
		new AndroidBug5497Workaround(activity);
	}

	private AndroidBug5497Workaround(Activity activity) {
		FrameLayout content = (FrameLayout) activity
				.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						possiblyResizeChildOfContent();
					}
				});
		// Read after the listener is registered, but the listener only runs on a later layout
		// pass, so the field is set by then.
		frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent
				.getLayoutParams();
	}

	private void possiblyResizeChildOfContent() {
		int usableHeightNow = computeUsableHeight();
		// usableHeightPrevious starts at 0, so the first layout pass always resizes.
		if (usableHeightNow != usableHeightPrevious) {
			// 获取根视图高度
			int height = mChildOfContent.getRootView().getHeight();
			int heightDifference = height - usableHeightNow;
			// A loss of more than a quarter of the root height counts as the keyboard; e.g. root
			// 2000 and visible 1200 give 800 > 500, so the height becomes 1200.
			if (heightDifference > (height / 4)) {
				// keyboard shown
				frameLayoutParams.height = height - heightDifference;
			} else {
				// keyboard hidden
				frameLayoutParams.height = height;
			}
			mChildOfContent.requestLayout();
			// Stored only on change, so repeated passes with the same visible height skip the
			// resize and its requestLayout.
			usableHeightPrevious = usableHeightNow;
		}
	}

	private int computeUsableHeight() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		return (r.bottom - r.top);
	}

}
