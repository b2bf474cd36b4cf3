/*
 * Posts every toast to the main looper, so it can be called from any thread. It uses the
 * application instance as the context, so a toast is not tied to the calling screen. Errors show
 * for the long duration and successes for the short one.
 */
package com.zenrato.common.custview.custtoast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zenrato.common.ZenratoApp;

/**
 * 全局提示，可在任意线程调用
 */
public class ToastUitl {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void showErrMsg(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showSuccessMsg(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    private static void show(final String msg, final int duration) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ZenratoApp.getInstance(), msg, duration).show();
            }
        });
    }
}
