/*
 * Lifecycle hooks that HttpUtil invokes around a request: onStart first, then success or a kind of
 * error, then onCompleted.
 */
package com.galnovex.net;

@SuppressWarnings("EmptyMethod")
public interface ServiceCallback<T> {


    void onStart();

    void onResponse(BaseResponse<T> response);

    void onSuccess(T data, String desc);

    void onNetworkError();

    void onResponseError(int httpCode, String content);

    void onProtocolError(Throwable throwable);

    void onException(Exception e);

    void onError(int code, String error);

    void onCompleted();

}
