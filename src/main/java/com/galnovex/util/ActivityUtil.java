/*
 * Reports an Activity as unusable when it is null, finishing, or, from API 17 where the check
 * exists, destroyed.
 */
package com.galnovex.util;

import android.app.Activity;
import android.os.Build;

public class ActivityUtil {

    /** Activity 为空、正在结束或已销毁 */
    public static boolean isDestroyed(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }
}
