/*
 * Forwards every lifecycle event to a wrapped JustCallback and leaves onSuccess to subclasses. The
 * subclass handles the data while the wrapped callback handles loading state, the view and errors.
 */
package com.galnovex.net;

public abstract class JustCallbackWrapper<T> extends JustCallback<T> {

    protected JustCallback callback;

    public JustCallbackWrapper(JustCallback callback) {
        // Passing null leaves this object's own view and Context references empty, so only the
        // wrapped callback touches the UI.
        super(null);
        this.callback = callback;
    }

    @Override
    public void onStart() {
        callback.onStart();
    }

    @Override
    public void onResponse(BaseResponse<T> response) {
        callback.onResponse(response);
    }

    @Override
    public void onNetworkError() {
        callback.onNetworkError();
    }

    @Override
    public void onResponseError(int httpCode, String content) {

        callback.onResponseError(httpCode, content);
    }

    @Override
    public void onProtocolError(Throwable e) {
        callback.onProtocolError(e);
    }

    @Override
    public void onException(Exception e) {
        callback.onException(e);
    }

    @Override
    public void onError(int code, String error) {
        callback.onError(code, error);
    }

    @Override
    public void onCompleted() {
        callback.onCompleted();
    }
}
