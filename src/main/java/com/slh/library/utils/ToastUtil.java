package com.slh.library.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts with the application context given once at start.
 */
public class ToastUtil {

    private static Context context;

    public static void init(Context context) {
        ToastUtil.context = context.getApplicationContext();
    }

    public static void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
