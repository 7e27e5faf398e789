/*
 * Popup base class whose constructors inflate the layout named by generateContentViewId, install
 * it as content and pass the view to setViewBehavior. Sized constructors also apply width and
 * height. The model constructor calls setExtraData before setViewBehavior, so the view can be
 * filled from the model.
 */
package jiguang.chat.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {

    /**
     * Must be assigned before init, because inflation reads it.
     */
    protected Context context;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BasePopupWindow(int width, int height, Context context) {
        super(width, height);
        this.context = context;
        init(width, height);
    }

    public BasePopupWindow(int width, int height, Context context, Object model) {
        super(width, height);
        this.context = context;
        init(width, height, model);
    }

    /**
     * The contentView passed here is replaced right away, since init inflates the subclass layout
     * and sets that as content.
     */
    public BasePopupWindow(View contentView, Context context) {
        super(contentView);
        this.context = context;
        init();
    }

    /**
     * These three hooks run inside the constructor, before subclass field initializers, so
     * implementations must not rely on subclass fields being set.
     */
    public abstract int generateContentViewId();

    public abstract void setViewBehavior(View viewBehavior);

    public abstract void setExtraData(Object object);

    private void init() {
        View viewBehavior = setContentView();
        setViewBehavior(viewBehavior);
    }

    private void init(int width, int height) {
        View viewBehavior = setContentView();
        setViewBehavior(viewBehavior);
        setWidth(width);
        setHeight(height);
    }

    private void init(int width, int height, Object model) {
        View viewBehavior = setContentView();
        setExtraData(model);
        setViewBehavior(viewBehavior);
        setWidth(width);
        setHeight(height);
    }

    private View setContentView() {
        View view = LayoutInflater.from(context).inflate(generateContentViewId(), null);
        setContentView(view);
        return view;
    }

}
