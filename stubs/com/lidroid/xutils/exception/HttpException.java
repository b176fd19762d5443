/*
 * Stand-in for xUtils 2's com.lidroid.xutils.exception.HttpException (the library is not served by
 * any registry): handed to RequestCallBack.onFailure when a download fails.
 */
package com.lidroid.xutils.exception;

/**
 * xUtils 2's HttpException also carries an exception code; this one has none.
 */
public class HttpException extends Exception {

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }
}
