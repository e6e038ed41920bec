/*
 * Keeps the application context and SDKOptions that the rest of the SDK reads through static
 * getters. init must run first. It stores the context, replaces null options with defaults, starts
 * the foreground watcher and then the logger. The logger's directory comes from getLogDir, so the
 * context has to be set before that step. Before init, getConfig still returns default options,
 * while getLogDir would dereference a null context.
 */
package com.netease.nimlib;

import android.content.Context;

import com.netease.nimlib.app.AppForegroundWatcherCompat;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.log.writer.LogConfig;
import com.netease.nimlib.sdk.SDKOptions;

import java.io.File;

/**
 * SDK 运行环境：init 保存应用 Context 与配置，并启动日志
 */
public final class SdkContext {

    private static Context context;

    private static SDKOptions options = new SDKOptions();

    private SdkContext() {
    }

    /**
     * SDK 启动入口
     */
    public static void init(Context context, SDKOptions options) {
        // The application context is kept instead of the given one, so an Activity passed here is
        // not held.
        SdkContext.context = context.getApplicationContext();
        SdkContext.options = options == null ? new SDKOptions() : options;
        AppForegroundWatcherCompat.init(SdkContext.context);
        Logger.init(getLogDir(), LogConfig.fromOptions(SdkContext.options));
    }

    public static Context getContext() {
        return context;
    }

    /**
     * SDK 配置，init 之前为默认配置，不会为 null
     */
    public static SDKOptions getConfig() {
        return options;
    }

    public static String getAppKey() {
        return options.appKey;
    }

    public static boolean isStatisticsEnabled() {
        return options.statisticsEnabled;
    }

    public static boolean isTeamJoinStatusConversionEnabled() {
        return options.teamJoinStatusConversionEnabled;
    }

    public static int getMultipartUploadThresholdInMB() {
        return options.multipartUploadThresholdInMB;
    }

    public static String getLogDir() {
        return new File(context.getFilesDir(), "nim/log").getPath();
    }

    /**
     * 初始化之后才写日志
     */
    public static boolean isLogEnabled() {
        return context != null;
    }
}
