// Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib), which no registry serves and
// which is not rebuilt here: a plain Activity without the GL game view. It keeps the running
// instance for getContext() and runs "GL thread" work on the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Cocos2dxActivity sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    /**
     * There is no GL thread in the stand-in, so the runnable is queued on the UI thread.
     */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
