/*
 * Tracks open activities in one process-wide stack, created lazily with double-checked locking. An
 * activity is pushed at most once and can be removed without finishing by popActivity(Activity).
 * The other pop methods remove the top activity, all activities, or all but one class, and finish
 * each one through a helper that skips activities already finishing.
 */
package com.galnovex.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity 栈管理
 */
public class ScreenManager {

    /**
     * volatile is what makes the double-checked getter hand out only a fully built instance.
     */
    private static volatile ScreenManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private ScreenManager() {
    }

    public static ScreenManager getScreenManager() {
        if (instance == null) {
            synchronized (ScreenManager.class) {
                if (instance == null) {
                    instance = new ScreenManager();
                }
            }
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        // Duplicate pushes are ignored, so each activity appears at most once.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /** 只出栈，不 finish：BaseActivity.finish 和 onDestroy 都会调用这里 */
    public void popActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /** 栈顶出栈并结束 */
    public void popActivity() {
        if (activityStack.isEmpty()) {
            return;
        }
        finish(activityStack.pop());
    }

    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public boolean isLastOne() {
        // Also true when the stack is empty.
        return activityStack.size() <= 1;
    }

    public void popAllActivity() {
        // The stack is emptied before finishing, so calls back into popActivity(Activity) made
        // while finishing find nothing left to remove.
        List<Activity> all = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity activity : all) {
            finish(activity);
        }
    }

    public void popAllActivityExceptClass(Class cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Exact class match: instances of subclasses of cls are finished too.
            if (!activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                finish(activity);
            }
        }
    }

    private static void finish(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
