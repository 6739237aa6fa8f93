package com.mivalio.kuaidi;

import android.app.Application;

import com.slh.library.utils.ToastUtil;
import com.tencent.mmkv.MMKV;

/**
 * Sets up the store and the toast context before any screen starts.
 */
public class App extends Application {

    /**
     * Base address of the express API, read when a request is sent.
     */
    public static String api() {
        return System.getProperty("jisu.api", "https://api.jisuapi.com");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        ToastUtil.init(this);
    }
}
