/*
 * Base for presenters that track RxJava requests: addSubscription registers each one, and
 * detachView cancels them all before the base class detaches the view.
 */
package jiguang.chat.presenter;

import android.support.annotation.CallSuper;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 带有 Subscription 的 Presenter 基类。
 */
public abstract class BasePresenter2<T> extends BasePresenter<T> {

    protected final CompositeSubscription subscriptions = new CompositeSubscription();

    @CallSuper
    @Override
    public void start() {
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * 重写该方法做重定向操作
     */
    protected void onRedirect() {}

    @CallSuper
    @Override
    public void detachView() {
        unsubscribe();
        super.detachView();
    }

    protected void unsubscribe() {
        // clear, unlike unsubscribe, keeps the composite usable for later additions.
        subscriptions.clear();
    }
}
