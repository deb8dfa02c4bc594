// Stand-in for the CheckVersionLib version-check library, which no registry serves: called when a
// required update could not be installed (here: its download failed).
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {

    void onShouldForceUpdate();
}
