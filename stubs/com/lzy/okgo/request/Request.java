// Stand-in for OkGo's GET and POST requests: parameters go into the query string or a form body;
// the answer is converted on OkHttp's thread and handed to the callback on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;

public class Request<T> {

    private final HttpUrl.Builder url;
    private final FormBody.Builder form;
    private Object tag;

    public Request(String url, boolean post) {
        this.url = HttpUrl.get(url).newBuilder();
        this.form = post ? new FormBody.Builder() : null;
    }

    public Request<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Request<T> params(String key, String value) {
        if (form != null) {
            form.add(key, value);
        } else {
            url.addQueryParameter(key, value);
        }
        return this;
    }

    public void execute(final AbsCallback<T> callback) {
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(url.build()).tag(tag);
        if (form != null) {
            request.post(form.build());
        }
        OkGo.CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<T>(null, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (response.isSuccessful()) {
                        deliver(callback, new Response<>(callback.convertResponse(response), null));
                    } else {
                        deliver(callback, new Response<T>(null, response.code() + " " + response.message()));
                    }
                } catch (Exception e) {
                    deliver(callback, new Response<T>(null, String.valueOf(e.getMessage())));
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Only onSuccess or onError is ever called, chosen by whether a message is set; OkGo also
     * calls onStart before a request and onFinish after it, which this stub never does.
     */
    private void deliver(final AbsCallback<T> callback, final Response<T> response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response.message() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
