// Stand-in for the Cocos2d-x JS bridge (org.cocos2dx.lib), which no registry serves: there is no
// JS engine here, so an evaluated script is logged, not run.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJsBridge";

    public static int evalString(String script) {
        Log.i(TAG, "evalString: " + script);
        return 0;
    }
}
