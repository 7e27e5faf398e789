/*
 * Keeps an Activity given at construction, plus a ResultListener and two strings supplied through
 * setters. The ResultListener interface declares no methods of its own.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

public class ParamHolder {

    private Activity activity;
    private ResultListener listener;
    private String paramOne;
    private String paramTwo;

    public interface ResultListener {

    }

    public ParamHolder(Activity activity) {
        this.activity = activity;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void setParamOne(String paramOne) {
        this.paramOne = paramOne;
    }

    public void setParamTwo(String paramTwo) {
        this.paramTwo = paramTwo;
    }
}
