/*
 * Minimal presenter contract: attach a view of type T, start work, detach.
 */
package jiguang.chat.presenter;

public interface Presenter<T> {
    void start();

    void attachView(T t);

    void detachView();
}
