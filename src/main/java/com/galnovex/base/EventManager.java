/*
 * Keeps one screen's handlers on the default Bus, at most one per event class. Registering
 * unregisters any earlier handler for that class, records whether the class should survive
 * onDestroy, and subscribes the new handler. For sticky registrations it also hands the bus's
 * current sticky event of that class to the new handler at once. onDestroy unregisters every
 * handler except those registered with autoUnRegister false; unregisterEventHandler removes one
 * class in either case.
 */
package com.galnovex.base;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 一个页面的事件注册表：每个事件类型只保留一个处理者，后注册的替换先注册的。
 * onDestroy 时注销（autoUnRegister 为 false 的除外）。
 */
public class EventManager {

    private final Map<Class, Bus.Callback> handlers = new HashMap<>();
    /**
     * Event classes whose handler onDestroy leaves registered.
     */
    private final Set<Class> keepAfterDestroy = new HashSet<>();

    public EventManager() {
    }

    public <T> void registerEventHandler(Class eventType, Bus.Callback<T> callback) {
        registerEventHandler(eventType, callback, false, true);
    }

    public <T> void registerEventHandler(Class eventType, Bus.Callback<T> callback, boolean isSticky) {
        registerEventHandler(eventType, callback, isSticky, true);
    }

    /**
     * @param isSticky       已有同类型粘性事件时立即交给该处理者
     * @param autoUnRegister 是否在 onDestroy 时注销
     */
    @SuppressWarnings("unchecked")
    public <T> void registerEventHandler(Class eventType, Bus.Callback<T> callback, boolean isSticky, boolean autoUnRegister) {
        Bus bus = Bus.getDefault();
        // put returns the handler being replaced, which must leave the bus or it would keep
        // receiving events.
        Bus.Callback old = handlers.put(eventType, callback);
        if (old != null) {
            bus.unregister(eventType, old);
        }
        // The flag belongs to the class, so the latest registration for that class decides it.
        if (autoUnRegister) {
            keepAfterDestroy.remove(eventType);
        } else {
            keepAfterDestroy.add(eventType);
        }
        bus.register(eventType, callback);
        if (isSticky) {
            Object sticky = bus.getStickyEvent(eventType);
            if (sticky != null) {
                // The sticky event is delivered synchronously, before this call returns.
                callback.onEvent((T) sticky);
            }
        }
    }

    public void unregisterEventHandler(Class eventType) {
        Bus.Callback old = handlers.remove(eventType);
        keepAfterDestroy.remove(eventType);
        if (old != null) {
            Bus.getDefault().unregister(eventType, old);
        }
    }

    /** 移除总线上保存的该类型粘性事件 */
    public void consumeStickyEvent(Class eventType) {
        Bus.getDefault().removeStickyEvent(eventType);
    }

    public void onDestroy() {
        Bus bus = Bus.getDefault();
        // Iterates over a copy because entries are removed inside the loop, which on the live map
        // would throw ConcurrentModificationException.
        for (Map.Entry<Class, Bus.Callback> entry : new HashMap<>(handlers).entrySet()) {
            if (!keepAfterDestroy.contains(entry.getKey())) {
                bus.unregister(entry.getKey(), entry.getValue());
                handlers.remove(entry.getKey());
            }
        }
    }
}
