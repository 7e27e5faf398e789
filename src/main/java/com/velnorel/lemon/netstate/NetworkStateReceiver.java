/*
 * Tracks network connectivity in static state and tells registered NetStateListener objects
 * whenever a connectivity broadcast arrives. register attaches one shared receiver to the
 * application context for the system connectivity action and a custom action. onReceive updates
 * the connected flag and the network type through NetWorkUtil, then calls every listener.
 * Listeners are added and removed through static methods and stay in the list until removed.
 */
package com.velnorel.lemon.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;

public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Starts false, so isConnected reports disconnected until the first broadcast is received.
     */
    private static Boolean connected = false;
    private static BroadcastReceiver receiver;
    private static ArrayList<NetStateListener> listeners = new ArrayList<NetStateListener>();
    /**
     * Updated only when a network is available, so after a disconnect it keeps the last connected
     * type.
     */
    private static NetWorkUtil.NetType netType;

    public static Boolean isConnected() {
        return connected;
    }

    public static void register(Context ct) {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("zw.android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registering on the application context lets the registration outlive the calling
        // activity.
        ct.getApplicationContext().registerReceiver(NetworkStateReceiver.getReceiver(), filter);
    }

    public static void unregister(Context ct) {
        if (receiver != null) {
            // Any failure, such as unregistering a receiver that is not registered, is swallowed;
            // receiver is not reset, so a later register reuses the same instance.
            try {
                ct.getApplicationContext().unregisterReceiver(receiver);
            } catch (Exception e) {
            }
        }

    }

    public static void addListener(NetStateListener mListener) {
        if (listeners == null) {
            listeners = new ArrayList<NetStateListener>();
        }
        // A listener already in the list, as judged by equals, is not added again.
        if (!listeners.contains(mListener))
            listeners.add(mListener);
    }

    public static void removeListener(NetStateListener mListener) {
        if (listeners != null) {
            listeners.remove(mListener);
        }
    }

    private static BroadcastReceiver getReceiver() {
        if (receiver == null)
            receiver = new NetworkStateReceiver();

        return receiver;
    }

    private void notifyListeners() {
        // Each non-null listener gets exactly one callback, chosen by the current connected flag.
        for (int i = 0; i < listeners.size(); i++) {
            NetStateListener listener = listeners.get(i);
            if (listener != null) {
                if (isConnected()) {
                    listener.onConnected(netType);
                } else {
                    listener.onDisconnected();
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Records the instance that received the broadcast, so that unregister removes this one.
        receiver = this;
        if (intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)
                || intent.getAction().equalsIgnoreCase("zw.android.net.conn.CONNECTIVITY_CHANGE")) {
            // With no available network the state is set to disconnected; otherwise the type is
            // read before the flag is set. Listeners are notified either way, even when the state
            // did not change.
            if (!NetWorkUtil.isNetworkAvailable(context)) {
                connected = false;
            } else {
                netType = NetWorkUtil.getNetType(context);
                connected = true;
            }
            notifyListeners();
        }

    }

}
