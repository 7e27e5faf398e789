/*
 * Holds one view reference for presenters: setCallback, setLoadCallback, setListener and setView
 * all call attachView, and load, submit and execute all call start. getView returns null before
 * attachView and after detachView.
 */
package jiguang.chat.presenter;

import android.support.annotation.CallSuper;

public abstract class BasePresenter<T> implements Presenter<T> {

    private T view;

    /**
     * A subclass that overrides this must call super, or the view is never stored.
     */
    @CallSuper
    @Override
    public void attachView(T view) {
        this.view = view;
    }

    public void setCallback(T view) {
        attachView(view);
    }

    public void setLoadCallback(T view) {
        attachView(view);
    }

    public void setListener(T view) {
        attachView(view);
    }

    public void setView(T view) {
        attachView(view);
    }

    public void load() {
        start();
    }

    public void submit() {
        start();
    }

    public void execute() {
        start();
    }

    protected final T getView() {
        return view;
    }

    @CallSuper
    @Override
    public void detachView() {
        this.view = null;
    }
}
