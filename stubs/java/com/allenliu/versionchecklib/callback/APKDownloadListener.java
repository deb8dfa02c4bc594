// Stand-in for the CheckVersionLib version-check library, which no registry serves: progress and
// result of the APK download, called on the main thread.
package com.allenliu.versionchecklib.callback;

import java.io.File;

public interface APKDownloadListener {

    void onDownloading(int progress);

    void onDownloadSuccess(File file);

    void onDownloadFail();
}
