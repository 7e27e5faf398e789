/*
 * Base listener for network state changes; both callbacks do nothing unless overridden.
 */
package com.velnorel.lemon.netstate;

public class NetStateListener {

    public void onConnected(NetWorkUtil.NetType type) {
    }

    public void onDisconnected() {
    }

}
