package org.cocos2dx.javascript;

import android.os.Bundle;

import com.galnovex.Application;
import com.xy.magicplanet.Delegate;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game activity, started by the action com.xy.magicplanet.farm. It hands itself to SDKWrapper
 * for the native overlays, then passes the base URL and token to the game through Delegate.init.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Next friends page, kept here by Delegate so that a reopened friends overlay resumes from it.
     */
    public static int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDKWrapper gets the activity first, so anything Delegate.init starts can already cast
        // getContext() to it.
        SDKWrapper.getInstance().init(this);
        // This cast holds only while the manifest's application class is com.galnovex.Application
        // or a subclass of it.
        Delegate.init((Application) getApplication());
    }
}
