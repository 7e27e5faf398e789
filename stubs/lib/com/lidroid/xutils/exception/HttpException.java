// Stand-in for xUtils 2's HttpException: a failed request of the HttpUtils stand-in (an I/O
// error, or a response status that is not 2xx).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
