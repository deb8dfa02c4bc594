/*
 * Keeps lists of callbacks per class and calls the callbacks registered for an event's exact
 * runtime class on the main thread. Registration is package-private, so only code in this package,
 * such as EventManager, adds or removes handlers. Sticky events are kept per class for later
 * lookup.
 */
package com.galnovex.base;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进程内事件总线。事件按类型（精确匹配）分发给通过 EventManager 注册的处理者，总在主线程回调。
 */
public class Bus {

    public interface Callback<T> {
        void onEvent(T event);
    }

    /**
     * volatile makes the double-checked creation in getDefault publish a fully built Bus.
     */
    private static volatile Bus defaultInstance;

    private final Map<Class, List<Callback>> handlers = new HashMap<>();
    private final Map<Class, Object> stickyEvents = new HashMap<>();

    public static Bus getDefault() {
        if (defaultInstance == null) {
            synchronized (Bus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new Bus();
                }
            }
        }
        return defaultInstance;
    }

    /** 发送事件；不在主线程时转到主线程分发 */
    public void postEvent(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread, delivery is synchronous and finishes before postEvent returns.
            deliver(event);
        } else {
            // Elsewhere, delivery is queued and runs later on the main thread, in posting order
            // relative to other posts from the same thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(event);
                }
            });
        }
    }

    /** 发送粘性事件：同类型只保留最新一个，之后以 sticky 方式注册的处理者会立即收到 */
    public void postStickyEvent(Object event) {
        synchronized (stickyEvents) {
            // Stored before posting, keyed by runtime class, and replaces any earlier event of
            // that class.
            stickyEvents.put(event.getClass(), event);
        }
        postEvent(event);
    }

    @SuppressWarnings("unchecked")
    private void deliver(Object event) {
        // Matches the exact class only, so handlers registered for a superclass or interface of
        // the event are not called. A null event throws here.
        Class type = event.getClass();
        List<Callback> snapshot;
        synchronized (handlers) {
            List<Callback> list = handlers.get(type);
            if (list == null || list.isEmpty()) {
                return;
            }
            // Copied so callbacks run outside the lock and can register or unregister without
            // disturbing this loop.
            snapshot = new ArrayList<>(list);
        }
        for (Callback callback : snapshot) {
            // a handler removed by an earlier one during this delivery is skipped
            if (isRegistered(type, callback)) {
                callback.onEvent(event);
            }
        }
    }

    private boolean isRegistered(Class type, Callback callback) {
        synchronized (handlers) {
            List<Callback> list = handlers.get(type);
            return list != null && list.contains(callback);
        }
    }

    void register(Class type, Callback callback) {
        synchronized (handlers) {
            List<Callback> list = handlers.get(type);
            if (list == null) {
                list = new ArrayList<>();
                handlers.put(type, list);
            }
            // A callback already in the list, compared by equals, is not added twice.
            if (!list.contains(callback)) {
                list.add(callback);
            }
        }
    }

    void unregister(Class type, Callback callback) {
        synchronized (handlers) {
            List<Callback> list = handlers.get(type);
            if (list != null) {
                list.remove(callback);
                if (list.isEmpty()) {
                    handlers.remove(type);
                }
            }
        }
    }

    Object getStickyEvent(Class type) {
        synchronized (stickyEvents) {
            return stickyEvents.get(type);
        }
    }

    void removeStickyEvent(Class type) {
        synchronized (stickyEvents) {
            stickyEvents.remove(type);
        }
    }
}
