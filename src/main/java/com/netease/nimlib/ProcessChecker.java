/*
 * Decides whether this is the main process by comparing the process name with the package name;
 * before SdkContext.init, or when the name is empty, it answers true, and a name such as
 * com.example.app:push gives false.
 */
package com.netease.nimlib;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

public final class ProcessChecker {

    private ProcessChecker() {
    }

    /**
     * 进程名与包名相同即为主进程
     */
    public static boolean isMainProcess() {
        Context context = SdkContext.getContext();
        String processName = Application.getProcessName();
        return context == null || TextUtils.isEmpty(processName) || processName.equals(context.getPackageName());
    }
}
