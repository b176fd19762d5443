/*
 * Stand-in for xUtils 2's com.lidroid.xutils.HttpUtils (the library is not served by any
 * registry): starts downloads (HttpHandler) on a small shared pool of threads.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The pool size is fixed at three here, whereas xUtils 2's HttpUtils lets
 * configRequestThreadPoolSize change it.
 */
public class HttpUtils {

    /** Three downloads run at once; the others wait (HttpHandler.State.WAITING). */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3,
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "HttpUtils");
                    thread.setDaemon(true);
                    return thread;
                }
            });

    /**
     * Downloads url into target. autoResume continues an existing partial target, autoRename
     * renames the finished file to the name the server gives in Content-Disposition.
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume,
            boolean autoRename, RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<File>(url, new File(target), autoResume,
                autoRename, callBack);
        EXECUTOR.execute(handler);
        return handler;
    }
}
