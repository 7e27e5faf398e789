/*
 * Holds a single count value that callers read through getCount().
 */
package com.velnorel.lemon.presenter;

public class CountHolder {

    private int count;

    public int getCount() {
        return count;
    }
}
