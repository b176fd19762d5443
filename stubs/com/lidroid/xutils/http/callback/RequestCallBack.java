/*
 * Stand-in for xUtils 2's com.lidroid.xutils.http.callback.RequestCallBack (the library is not
 * served by any registry): the listener of one HttpHandler. HttpUtils calls it on the main looper.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    /** Whatever the caller wants to find again in the callbacks (e.g. the list row to refresh). */
    protected Object userTag;

    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }

    /**
     * Abstract here, unlike xUtils 2, where onStart, onLoading and onCancelled have empty default
     * bodies.
     */
    public abstract void onStart();

    public abstract void onLoading(long total, long current, boolean isUploading);

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    public abstract void onCancelled();
}
