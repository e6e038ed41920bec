/*
 * Posts a task to the main looper's queue. It always runs later, even when dispatch is called on
 * the main thread itself.
 */
package com.netease.nimlib.callback;

import android.os.Handler;
import android.os.Looper;

/**
 * 回调统一投递到主线程执行
 */
public final class CallbackDispatcher {

    private CallbackDispatcher() {
    }

    public static void dispatch(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
