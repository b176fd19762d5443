/*
 * Stand-in for xUtils 2's com.lidroid.xutils.exception.HttpException (the library is not served by
 * any registry): handed to RequestCallBack.onFailure when a download fails.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    /** The HTTP status code of the failed reply, 0 when the connection itself failed. */
    private final int exceptionCode;

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable throwable) {
        super(throwable);
        this.exceptionCode = 0;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
