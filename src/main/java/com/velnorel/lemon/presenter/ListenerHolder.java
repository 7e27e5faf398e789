package com.velnorel.lemon.presenter;

import android.content.Context;

/**
 * Keeps a context and a Listener, which declares no methods.
 */
public class ListenerHolder{

    private Context context;

    public ListenerHolder(Context context) {
        this.context = context;
    }
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }


    public interface Listener{
    }
}
