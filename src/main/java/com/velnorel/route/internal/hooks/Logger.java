/*
 * Two-level logging hook; each call takes a tag and a message.
 */
package com.velnorel.route.internal.hooks;

public interface Logger {

    void debug(String TAG,String msg);

    void info(String TAG,String msg);
}
