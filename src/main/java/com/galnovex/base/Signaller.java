/*
 * Sends one Bundle to a bound service through a Messenger and, when a Connection is given,
 * receives incoming messages on a local Handler that passes each non-empty Bundle to
 * Connection.onAction. The caller sets the Bundle with setBundle, then binds with this object as
 * the ServiceConnection. onServiceConnected wraps the service binder, sends message code 0
 * carrying that Bundle with this side's Messenger as replyTo, and then unbinds whether or not the
 * send threw.
 */
package com.galnovex.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

class Signaller implements ServiceConnection {

    Bundle mBundle;
    Connection mConnection;
    Context mContext;
    private Messenger mMessenger;

    public Signaller(Context context) {
        this.mContext = context;
    }

    public Signaller(Context context, Connection connection) {
        this.mContext = context;
        if (connection != null) {
            mConnection = connection;
            // The no-argument Handler uses the Looper of the constructing thread, so this
            // constructor must run on a thread that has one, and onAction is called on that
            // thread.
            mMessenger = new Messenger(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    Bundle bundle = msg.getData();
                    if (bundle != null && !bundle.isEmpty()) {
                        mConnection.onAction(bundle);
                    }
                }
            });
        }
    }

    public void setBundle(Bundle bundle) {
        this.mBundle = bundle;
    }

    /**
     * Null when built without a Connection, because no Messenger exists then.
     */
    public IBinder getBinder() {
        return mMessenger != null ? mMessenger.getBinder() : null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Messenger messenger = new Messenger(service);

        Message msg = Message.obtain(null, 0);
        msg.setData(mBundle);
        // Null when no Connection was given, so the service receives no Messenger to answer on.
        msg.replyTo = mMessenger;
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            // 发送后立即解绑
            if (mContext != null) {
                mContext.unbindService(this);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
