// Stand-in for the XG push SDK (com.tencent.android.tpush), which no registry serves: the hook an
// app sets to show incoming notifications its own way.
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {

    void handleNotify(XGNotifaction notification);
}
