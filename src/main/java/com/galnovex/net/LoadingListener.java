/*
 * Implemented by a Context that JustCallback notifies when a request starts and finishes.
 */
package com.galnovex.net;

public interface LoadingListener {

    void onLoadingStart(String flag);

    void onLoadingDone(String flag);
}
