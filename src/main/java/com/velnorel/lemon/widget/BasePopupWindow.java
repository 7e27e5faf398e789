/*
 * Base for popup windows whose subclasses supply a layout id, wire up the inflated view and can
 * take one extra data object. Three constructors inflate generateContentViewId() into the popup,
 * while the View constructor only wires the view it is given. The hooks run inside the base
 * constructor, before the subclass constructor body and its field initializers, so subclass fields
 * set there still hold defaults when the hooks run.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow{

    protected Context context;

    public BasePopupWindow(int width, int height,Context context,Object o){
        super(width, height);
        this.context = context;
        init(width, height,o);
    }

    public BasePopupWindow(int width, int height,Context context){
        super(width, height);
        this.context = context;
        init(width, height);
    }

    public BasePopupWindow(View contentView,Context context){
        super(contentView);
        this.context = context;
        setViewBehavior(contentView);
    }

    public BasePopupWindow(Context context){
        super(context);
        this.context = context;
        init();
    }

    private void init(){
        View view = setContentView();
        setViewBehavior(view);
    }

    private void init(int width, int height){
        View view = setContentView();
        setViewBehavior(view);
        setWidth(width);
        setHeight(height);
    }

    /**
     * Extra data is delivered before setViewBehavior, so the view wiring can use it.
     */
    private void init(int width, int height, Object o){
        View view = setContentView();
        setExtraData(o);
        setViewBehavior(view);
        setWidth(width);
        setHeight(height);
    }

    private View setContentView(){
        View view = LayoutInflater.from(context).inflate(generateContentViewId(), null);
        setContentView(view);
        return view;
    }

    public abstract int generateContentViewId();

    public abstract void setViewBehavior(View view);
    public abstract void setExtraData(Object o);
}
