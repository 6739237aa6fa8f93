// Stand-in for OkGo, which no registry here serves: the calls the app makes, built on OkHttp.
package com.lzy.okgo;

import com.lzy.okgo.request.Request;

import okhttp3.OkHttpClient;

public class OkGo {

    public static final OkHttpClient CLIENT = new OkHttpClient();

    public static <T> Request<T> get(String url) {
        return new Request<>(url, false);
    }

    public static <T> Request<T> post(String url) {
        return new Request<>(url, true);
    }
}
