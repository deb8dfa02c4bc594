package org.cocos2dx.javascript;

import android.content.Context;

/**
 * Holds the game activity for the native side: Delegate and ShopItemAdapter cast getContext() to
 * an Activity and place their overlays on it.
 */
public class SDKWrapper {
    private static SDKWrapper sInstance = null;
    private Context mContext = null;

    public static SDKWrapper getInstance() {
        // Creation is lazy and unsynchronized, so call this from the main thread only.
        if (sInstance == null) {
            sInstance = new SDKWrapper();
        }
        return sInstance;
    }

    public void init(Context context) {
        // Keeps a strong reference to the activity until the next init replaces it.
        this.mContext = context;
    }

    public Context getContext() {
        return this.mContext;
    }
}
