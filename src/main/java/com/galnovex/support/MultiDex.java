package com.galnovex.support;

import android.content.Context;

/**
 * Secondary dex installation. ART (API 21 and later) loads every classes*.dex of the APK by
 * itself and this build ships a single dex, so installing is a no-op and safe to repeat.
 */
public final class MultiDex {

    private MultiDex() {
    }

    /**
     * The context argument is not read.
     */
    public static void install(Context context) {
    }
}
