// Stand-in for the XG push SDK (com.tencent.android.tpush), which no registry serves: the result
// of a register or unregister call.
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    /** data is the device token. */
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
