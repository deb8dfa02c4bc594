/*
 * Hands out one shared instance whose methods start the main or the login screen from the given
 * activity, each through an explicit Intent naming that class.
 */
package com.xy.magicplanet;

import android.app.Activity;
import android.content.Intent;

/**
 * 页面跳转
 */
public class Router {
    private static final Router instance = new Router();

    public static Router getInstance() {
        return instance;
    }

    public void startMainActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    public void startLoginActivity(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
