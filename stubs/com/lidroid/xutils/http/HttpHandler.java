/*
 * Stand-in for xUtils 2's com.lidroid.xutils.http.HttpHandler (the library is not served by any
 * registry): one download started by HttpUtils. It runs on HttpUtils' threads, saves the reply to
 * the target file (continuing a partial file with a Range header when autoResume is set) and
 * reports start, loading, success, failure and cancel to its RequestCallBack on the main looper.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs as a plain Runnable on HttpUtils' pool over HttpURLConnection, where xUtils 2's HttpHandler
 * is an asynchronous task over an Apache HttpClient request.
 */
public class HttpHandler<T> implements Runnable {

    public enum State {
        WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
    }

    /** At most this often (ms) onLoading is reported while bytes arrive. */
    private static final long LOADING_RATE = 200;

    private final String url;
    private final File target;
    private final boolean autoResume;
    private final boolean autoRename;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RequestCallBack<T> callBack;
    private State state = State.WAITING;
    /** Set once run() has its connection: from then on run() reports a cancel itself. */
    private boolean running;

    public HttpHandler(String url, File target, boolean autoResume, boolean autoRename,
            RequestCallBack<T> callBack) {
        this.url = url;
        this.target = target;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.callBack = callBack;
    }

    public synchronized State getState() {
        return state;
    }

    public RequestCallBack<T> getRequestCallBack() {
        return callBack;
    }

    public synchronized boolean isCancelled() {
        return state == State.CANCELLED;
    }

    /**
     * Stops a waiting or running download; onCancelled follows. A running one stops at its next
     * read (at the latest when the read times out), on its own thread. A finished one stays.
     */
    public void cancel() {
        synchronized (this) {
            if (state == State.SUCCESS || state == State.FAILURE || state == State.CANCELLED) {
                return;
            }
            state = State.CANCELLED;
            if (running) {
                return;
            }
        }
        postCancelled();
    }

    /** Moves to next unless the download was cancelled meanwhile. */
    private synchronized boolean moveTo(State next) {
        if (state == State.CANCELLED) {
            return false;
        }
        state = next;
        return true;
    }

    @Override
    public void run() {
        if (!moveTo(State.STARTED)) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        HttpURLConnection conn = null;
        try {
            long existing = autoResume && target.isFile() ? target.length() : 0;
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (existing > 0) {
                conn.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            synchronized (this) {
                if (state == State.CANCELLED) {
                    // cancel() has reported it
                    return;
                }
                running = true;
            }
            int code = conn.getResponseCode();
            File result = target;
            if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
                boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                long current = append ? existing : 0;
                long length = conn.getContentLengthLong();
                long total = length < 0 ? -1 : current + length;
                File dir = target.getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(target, append);
                try {
                    byte[] buffer = new byte[8192];
                    long reported = -LOADING_RATE; // the first bytes are always reported
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        if (!moveTo(State.LOADING)) {
                            break;
                        }
                        out.write(buffer, 0, count);
                        current += count;
                        long now = System.currentTimeMillis();
                        // The 200 ms step is fixed here; xUtils 2 takes it from the callback's
                        // rate, 1000 ms unless setRate changes it.
                        if (now - reported >= LOADING_RATE) {
                            reported = now;
                            postLoading(total, current);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (isCancelled()) {
                    postCancelled();
                    return;
                }
                postLoading(total, current);
                if (autoRename) {
                    result = renamed(conn.getHeaderField("Content-Disposition"));
                }
            } else if (!(code == 416 && existing > 0)) {
                // 416 on a Range request: the partial file already holds the whole reply
                throw new HttpException(code + " " + conn.getResponseMessage());
            }
            if (moveTo(State.SUCCESS)) {
                final ResponseInfo<T> responseInfo = new ResponseInfo<T>(cast(result));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(responseInfo);
                    }
                });
            } else {
                postCancelled();
            }
        } catch (HttpException e) {
            fail(e);
        } catch (IOException e) {
            if (isCancelled()) {
                postCancelled();
            } else {
                fail(new HttpException(e));
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private T cast(File file) {
        return (T) file;
    }

    /** The target renamed to the file name that the server gives, when it gives one. */
    private File renamed(String disposition) {
        if (disposition == null) {
            return target;
        }
        int start = disposition.indexOf("filename=");
        if (start < 0) {
            return target;
        }
        String name = disposition.substring(start + 9).replace("\"", "").trim();
        File renamed = new File(target.getParentFile(), new File(name).getName());
        return target.renameTo(renamed) ? renamed : target;
    }

    private void fail(final HttpException error) {
        if (!moveTo(State.FAILURE)) {
            postCancelled();
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, error.getMessage());
            }
        });
    }

    private void postLoading(final long total, final long current) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    private void postCancelled() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onCancelled();
            }
        });
    }
}
