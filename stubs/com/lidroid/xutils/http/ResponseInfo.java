/*
 * Stand-in for xUtils 2's com.lidroid.xutils.http.ResponseInfo (the library is not served by any
 * registry): what RequestCallBack.onSuccess receives; for a download the result is the saved file.
 */
package com.lidroid.xutils.http;

/**
 * Only result is carried; xUtils 2's ResponseInfo also gives the status code and reason phrase.
 */
public final class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
