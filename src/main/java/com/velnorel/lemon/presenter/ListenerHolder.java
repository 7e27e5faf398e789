package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.bean.InstitutionCommonBean;

/**
 * Keeps a context and a Listener that receives the department result.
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
        void getResult(InstitutionCommonBean institutionCommonBean);
    }
}
