/*
 * Schedules a runnable for the view's next animation frame through View.postOnAnimation, which
 * needs Jelly Bean or later.
 */
package com.galnovex.support.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

	public static void postOnAnimation(View view, Runnable run) {
		view.postOnAnimation(run);
	}
}
