// Stand-in for the CheckVersionLib version-check library, which no registry serves: receives the
// body of the version request on the main thread. A returned UIData starts the update.
package com.allenliu.versionchecklib.v2.callback;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

public interface RequestVersionListener {

    /** @return the update to offer, or null when there is none */
    UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result);

    void onRequestVersionFailure(String message);
}
