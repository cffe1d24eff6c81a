/*
 * Wraps one Retrofit call as a task: execute runs it on a shared pool and turns the outcome into a
 * parsed object, a String or an exception, and deliver posts that to the main thread. There the
 * message collector sees it first, then the callback, then the finish listener. The cancelled flag
 * is read on the main thread just before delivery, so a request cancelled before then calls none
 * of them.
 */
package com.common.httpretrofit.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.common.task.HttpRequest;
import com.common.task.MessageCollector;
import com.common.task.ResponseCallback;
import com.common.task.TaskFinishListener;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The HttpRequest the app builds: runs its Retrofit call off the main thread, parses the body
 * with Gson into the response class (or hands the body as a String when the class is null), and
 * on the main thread tells the message collector, the callback (with the tag, or the URL when no
 * tag is set, and the extras) and the finish listener.
 */
public class RetrofitRequest implements HttpRequest {

    /**
     * Shared by every request; a cached pool reuses idle threads and starts new ones as needed, so
     * calls run side by side.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();

    private final Call<ResponseBody> call;
    private final ResponseCallback callback;
    private final Class responseClass;
    private String url;
    private String tag;
    private Bundle extras;
    /**
     * Volatile because these flags are set on one thread and read on others.
     */
    private volatile boolean executed;
    private volatile boolean cancelled;
    private TaskFinishListener finishListener;
    private MessageCollector collector;

    public RetrofitRequest(Call<ResponseBody> call, ResponseCallback callback, Class responseClass) {
        this.call = call;
        this.callback = callback;
        this.responseClass = responseClass;
        // The default URL comes from the call's request; setUrl replaces what the collector gets
        // and, when no tag is set, the callback's message.
        this.url = call.request().url().toString();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public void execute() {
        executed = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Object result;
                String body = null;
                Map<String, String> headers = new HashMap<>();
                try {
                    Response<ResponseBody> response = call.execute();
                    // Headers are copied before the status check so a failed response still hands
                    // them to the collector.
                    for (String name : response.headers().names()) {
                        headers.put(name, response.headers().get(name));
                    }
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes an exception, sending it down the failure path
                        // like a network error.
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    body = response.body() == null ? "" : response.body().string();
                    // A null response class means the caller takes the raw body.
                    result = responseClass == null ? body : gson.fromJson(body, responseClass);
                } catch (Exception e) {
                    // Any exception, a parse error or the one a cancelled call throws included,
                    // becomes the result.
                    result = e;
                }
                deliver(result, body, headers);
            }
        });
    }

    private void deliver(final Object result, final String body, final Map<String, String> headers) {
        mainHandler.post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                // E.g. with no tag set the callback gets the request URL as its message.
                String message = tag != null ? tag : url;
                if (result instanceof Throwable) {
                    if (collector != null) {
                        collector.collectError(result, headers, url);
                    }
                    if (callback != null) {
                        callback.onFailure((Throwable) result, message, extras);
                    }
                } else {
                    if (collector != null) {
                        collector.collectSuccess(url, body);
                    }
                    if (callback != null) {
                        callback.onResponse(result, message, extras);
                    }
                }
                if (finishListener != null) {
                    finishListener.onTaskFinished(RetrofitRequest.this);
                }
            }
        });
    }

    @Override
    public void setFinishListener(TaskFinishListener listener) {
        this.finishListener = listener;
    }

    @Override
    public void setMessageCollector(MessageCollector collector) {
        this.collector = collector;
    }

    @Override
    public void cancel() {
        // The flag is set first so even a result already posted is dropped; call.cancel then stops
        // a call in flight.
        cancelled = true;
        call.cancel();
    }

    @Override
    public boolean isExecuted() {
        return executed;
    }
}
