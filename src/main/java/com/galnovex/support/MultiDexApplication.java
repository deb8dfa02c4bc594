package com.galnovex.support;

import android.content.Context;

/**
 * Application that installs MultiDex before anything else runs.
 */
public class MultiDexApplication extends android.app.Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called after super, so the base context is attached when install runs.
        MultiDex.install(this);
    }
}
