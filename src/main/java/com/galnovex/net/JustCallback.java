/*
 * Base ServiceCallback that ties a request to a View or a Context. Given a View, it disables the
 * view until onCompleted and re-enables it only if it was enabled before. The view's Context, or a
 * Context passed in directly, receives loading start and done events when it implements
 * LoadingListener. Network, HTTP and protocol failures all go to onError with fixed codes, which
 * logs the error and shows a short toast; subclasses still supply onSuccess.
 */
package com.galnovex.net;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.galnovex.Application;
import com.galnovex.util.LogUtil;
import com.galnovex.util.ToastUtil;

import java.lang.ref.WeakReference;

public abstract class JustCallback<T> implements ServiceCallback<T> {

    private WeakReference<View>    refView; // 防止快速点击
    private WeakReference<Context> refContext; // 持有view的context

    /**
     * Records whether the view was enabled at construction. onCompleted re-enables only a view
     * that started out enabled, so a view disabled elsewhere stays disabled.
     */
    private boolean viewEnabled = false;

    private Application app = Application.getInstance();

    /**
     * Anything that is neither a View nor a Context, including null, leaves an empty Context
     * reference, so loading events are skipped.
     */
    @SuppressWarnings("all")
    public JustCallback(Object viewOrContext) {
        if (viewOrContext instanceof android.view.View) {
            final View view = (View) viewOrContext;
            refView = new WeakReference<>(view);
            viewEnabled = view.isEnabled();
            view.setEnabled(false);

            Context context = view.getContext();
            refContext = new WeakReference<>(context);

        } else if (viewOrContext instanceof android.content.Context) {
            Context context = (Context) viewOrContext;
            refContext = new WeakReference<>(context);
        } else {
            refContext = new WeakReference<>(null);
        }

    }

    /**
     * This callback's toString() is used as the flag for both start and done, which lets a
     * listener pair the two events.
     */
    @Override
    @SuppressWarnings("all")
    public void onStart() {
        Context context = refContext.get();
        if (context != null) {
            if (context instanceof LoadingListener) {
                ((LoadingListener) context).onLoadingStart(toString());
            }
        }

    }

    @Override
    public void onResponse(BaseResponse<T> response) {
    }

    /**
     * Codes -999, -998 and -997 mark network, HTTP and protocol failures. All three go through
     * onError, so overriding onError changes the handling for each of them.
     */
    @Override
    public void onNetworkError() {
        LogUtil.e("NetworkError was detected.");
        onError(-999, "网络不给力哦");
    }

    @Override
    public void onResponseError(int httpCode, String content) {
        LogUtil.e("Server response [http code=" + httpCode + ", content=" + content + "]");
        onError(-998, "服务器忙,请稍后再试.");
    }

    @Override
    public void onProtocolError(Throwable throwable) {
        LogUtil.e("Protocol error.");
        LogUtil.e((Exception) throwable);
        onError(-997, "服务器忙,请稍后再试.");
    }

    @Override
    public void onException(Exception e) {
        LogUtil.e(e);
    }

    @Override
    public void onError(int code, final String desc) {
        LogUtil.e("Error [code=" + code + ", desc=" + desc + "]");
        ToastUtil.showShort(Application.getInstance(), desc);
    }

    @Override
    @SuppressWarnings("all")
    public void onCompleted() {
        Context context = refContext.get();
        if (context instanceof LoadingListener) {
            ((LoadingListener) context).onLoadingDone(toString());
        }

        if (viewEnabled && refView != null) {
            View view = refView.get();
            if (view != null) {
                view.setEnabled(true);
            }
        }
    }

    private void dismissDialog() {
        Context context = refContext.get();
        if (context != null && context instanceof Activity) {

        }
    }

}
