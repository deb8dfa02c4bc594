/*
 * Runs Retrofit RxJava observables and passes each result to two optional ServiceCallbacks, one
 * named UI and one named BG. callService and fetchUrl first send onStart to the UI callback. When
 * the device is offline they report a network error at once. Otherwise they subscribe on the IO
 * scheduler and deliver events on the Android main thread. Each live subscription is stored in a
 * shared static map under an id from newId; the caller can pass that id to cancelRequest, and the
 * terminal error or completion handler removes the entry. The private do* helpers skip null
 * callbacks and log exceptions that callbacks throw instead of passing them on to the stream.
 */
package com.galnovex.net;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.galnovex.Application;
import com.galnovex.util.BooleanUtils;
import com.galnovex.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.RequestBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * http request util
 *
 */
public class HttpUtil {

    // 存放 ObserableId 与 Subscription 的映射关系
    private static ConcurrentHashMap<Long, Subscription> subscriptions;

    static {
        // A concurrent map is used because entries are added on the calling thread and removed
        // from main-thread terminal handlers or from cancelRequest.
        subscriptions = new ConcurrentHashMap<>();
    }

    /**
     * The last id handed out; it is only read and written inside the synchronized newId.
     */
    private static long lastId;

    /**
     * Returns the larger of the clock and the previous id plus one, so ids strictly increase. With
     * lastId 1000 and a clock of 1000 it returns 1001; with a clock of 1005 it returns 1005.
     * Because lastId starts at 0 and only grows, the result is never 0, the value the offline
     * branches return.
     */
    private static synchronized long newId() {
        lastId = Math.max(lastId + 1, System.currentTimeMillis());
        return lastId;
    }

    /**
     * Pass-through to RetrofitHttpClient, so callers build service proxies through this class.
     */
    public static  <T> T getService(Class<T> service) {
        return RetrofitHttpClient.getWebService(service);
    }

    /**
     * 调用defined data model的接口
     */
    public static <T> long callService(Observable<? extends BaseResponse<T>> observable, final ServiceCallback<T> callbackUI, final ServiceCallback<T> callbackBG) {

        // Only the UI callback gets onStart; the BG callback never receives it.
        if (callbackUI != null) {
            callbackUI.onStart();
        }

        // When offline, no request is made. A one-item observable moves to the main thread and
        // sends onNetworkError then onCompleted, first to the BG callback in doOnNext and then to
        // the UI callback in subscribe. Nothing is stored in the map.
        if (!BooleanUtils.isNetWorkConnected(Application.getInstance())) {
            Observable.just("").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<String>() {
                @Override
                public void call(String t) {
                    doOnNetworkError(callbackBG);
                    doOnComplete(callbackBG);
                }
            }).subscribe(new Action1<String>() {
                @Override
                public void call(String t) {
                    doOnNetworkError(callbackUI);
                    doOnComplete(callbackUI);
                }
            });
            // newId never returns 0, so cancelRequest(0) finds no entry and does nothing.
            return 0;
        }

        // Ids are clock milliseconds, moved past the last one given, so two calls in the same
        // millisecond don't share a map slot (the first to finish would unsubscribe the other).
        final long observableId = newId();

        // Subscribing and unsubscribing happen on the IO scheduler, and everything after observeOn
        // runs on the main thread, including the BG hooks. For each event, the doOn* hook for the
        // BG callback runs before the matching UI handler in subscribe.
        Subscription subscription = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BaseResponse<T>>() {
                    @Override
                    public void call(BaseResponse<T> response) {
                        doNext(callbackBG, response);
                    }
                }).doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        doOnError(callbackBG, throwable);
                    }
                }).doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        doOnComplete(callbackBG);
                    }
                }).subscribe(new Action1<BaseResponse<T>>() {
                    @Override
                    public void call(BaseResponse<T> response) {
                        doNext(callbackUI, response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        doOnError(callbackUI, throwable);
                        // Error and completion end the stream, so the map entry is dropped here.
                        // The error path needs no separate doOnComplete call, because doOnError
                        // already calls onCompleted in its finally block.
                        doOnRemove(observableId);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        doOnComplete(callbackUI);
                        doOnRemove(observableId);
                    }
                });

        // Stored after subscribe returns; this id is what cancelRequest uses to unsubscribe.
        subscriptions.put(observableId, subscription);
        return observableId;
    }

    /**
     * 访问app中服务端的url时，调用该方法
     */
    public static long fetchUrl(Observable<String> observable, final ServiceCallback callbackUI, final ServiceCallback callbackBG) {

        // Same flow as callService, including the offline branch, but for an observable that emits
        // a raw String.
        if (callbackUI != null) {
            callbackUI.onStart();
        }

        if (!BooleanUtils.isNetWorkConnected(Application.getInstance())) {
            Observable.just("").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<String>() {
                @Override
                public void call(String t) {
                    doOnNetworkError(callbackBG);
                    doOnComplete(callbackBG);
                }
            }).subscribe(new Action1<String>() {
                @Override
                public void call(String t) {
                    doOnNetworkError(callbackUI);
                    doOnComplete(callbackUI);
                }
            });
            return 0;
        }

        final long observableId = newId();

        Subscription subscription = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String response) {
                        // The String overload of doNext hands the text straight to onSuccess with
                        // an empty desc. There is no onResponse call and no success or logout
                        // check.
                        doNext(callbackBG, response);
                    }
                }).doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        doOnError(callbackBG, throwable);
                    }
                }).doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        doOnComplete(callbackBG);
                    }
                }).subscribe(new Action1<String>() {
                    @Override
                    public void call(String response) {
                        doNext(callbackUI, response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        doOnError(callbackUI, throwable);
                        doOnRemove(observableId);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        doOnComplete(callbackUI);
                        doOnRemove(observableId);
                    }
                });

        subscriptions.put(observableId, subscription);
        return observableId;
    }

    /**
     * Removing and unsubscribing happen in one step, so a second call, or a call after the request
     * has ended, does nothing. This method invokes no callback itself.
     */
    public static void cancelRequest(long observableId) {
        Subscription subscription = subscriptions.remove(observableId);
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * The int is sent as its decimal text; for example, 42 becomes a text/plain part containing
     * "42".
     */
    public static RequestBody makeRequestBody(int i) {
        return makeRequestBody(String.valueOf(i));
    }

    public static RequestBody makeRequestBody(String text) {
        return RequestBody.create(WebService.TYPE_TXT, text);
    }

    public static RequestBody makeRequestBody(File file) {
        return RequestBody.create(WebService.TYPE_IMG, file);
    }

    /**
     * Used by fetchUrl. The raw string goes to onSuccess with an empty desc; the cast is unchecked
     * because the callback is a raw type.
     */
    @SuppressWarnings("unchecked")
    private static void doNext(ServiceCallback callback, String response) {
        if (callback != null) {
            callback.onSuccess(response, "");
        }
    }

    /**
     * For each response, onResponse always runs first. Then onSuccess gets the data and desc when
     * isSuccess() is true; otherwise onError gets the server code and desc. Any exception from
     * these callbacks is logged and swallowed, so it does not become a stream error.
     */
    @SuppressWarnings("unchecked")
    private static void doNext(ServiceCallback callback, BaseResponse response) {
        if (callback != null) {
            try {
                callback.onResponse(response);
                if (response.isSuccess()) {
                    callback.onSuccess(response.getData(), response.getDesc());
                } else {
                    final Application app = Application.getInstance();
                    int code = response.getCode();
                    String desc = response.getDesc();
                    // Application decides from the code and desc whether to log out, and that
                    // logout runs before the callback's onError.
                    if (app.checkIfLogout(code, desc)) {
                        app.logout();
                    }
                    callback.onError(code, desc);
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
    }

    /**
     * Maps each failure to one callback method. Unknown host, timeout and refused connection
     * become onNetworkError. An HTTP error status becomes onResponseError with its code and error
     * body text. A Gson syntax error becomes onProtocolError. Any other throwable reaches
     * onException only in debug mode; otherwise only the log records it.
     */
    private static void doOnError(ServiceCallback callback, Throwable throwable) {
        LogUtil.e("Network", Log.getStackTraceString(throwable));
        if (callback != null) {
            try {
                if (throwable instanceof UnknownHostException) {
                    callback.onNetworkError();
                } else if (throwable instanceof SocketTimeoutException) {
                    callback.onNetworkError();
                } else if (throwable instanceof ConnectException) {
                    callback.onNetworkError();
                } else if (throwable instanceof HttpException) {
                    HttpException hte = (HttpException) throwable;
                    try {
                        // Reading the error body can throw IOException; in that case
                        // onResponseError is skipped and only the stack trace is printed.
                        callback.onResponseError(hte.code(),  hte.response().errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (throwable instanceof JsonSyntaxException) {
                    callback.onProtocolError(throwable);
                } else if (Application.getInstance().isDebugMode()) {
                    callback.onException((Exception) throwable);
                }
            } catch (Exception e) {
                LogUtil.e(e);
            } finally {
                // onCompleted runs in finally, so it follows every error outcome, even when the
                // mapping above threw.
                callback.onCompleted();
            }
        }
    }

    /**
     * Exceptions from onCompleted are logged, so they cannot break the stream or the offline path.
     */
    private static void doOnComplete(ServiceCallback callback) {
        if (callback != null) {
            try {
                callback.onCompleted();
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
    }

    /**
     * Does the same as cancelRequest, but is called from the terminal handlers once the request
     * has ended.
     */
    private static void doOnRemove(long observableId) {
        Subscription subscription = subscriptions.remove(observableId);
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Used by the offline branches; exceptions from the callback are logged.
     */
    private static void doOnNetworkError(ServiceCallback callback) {
        if (callback != null) {
            try {
                callback.onNetworkError();
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
    }
}
