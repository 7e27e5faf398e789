/*
 * Gives Rx subscribers a no-op onCompleted and an onError that turns the throwable into a short
 * text in the public errorMessage field and logs it; subclasses supply onNext.
 */
package jiguang.chat.api2;

import android.util.Log;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import rx.Subscriber;

public abstract class DefaultFilterSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    public String errorMessage;

    @Override
    public void onError(Throwable e) {
        // Timeout and connection failures get fixed labels; any other error keeps getMessage(),
        // which may be null.
        if (e instanceof TimeoutException) {
            errorMessage = "TimeoutException";
        } else if (e instanceof SocketTimeoutException) {
            errorMessage = "SocketTimeoutException";
        } else if (e instanceof ConnectException) {
            errorMessage = "ConnectException";
        } else {
            errorMessage = e.getMessage();
        }
        Log.d("DefaultFilterSubscriber", "onError: " + errorMessage);
    }

}
