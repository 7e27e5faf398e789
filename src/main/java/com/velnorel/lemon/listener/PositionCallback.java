/*
 * A callback that reports a clicked position as an int.
 */
package com.velnorel.lemon.listener;

public interface PositionCallback {

    public void onPositionClick(int position);

}
