/*
 * Static front for one FileLogWriter shared by the whole SDK. Each level method forwards to the
 * matching writer call: detail goes to verbose, and both e and error go to error. init, called
 * from SdkContext.init, gives the writer its directory, file name and size limits.
 */
package com.netease.nimlib.log;

import android.util.Log;

import com.netease.nimlib.log.debug.DebugFlags;
import com.netease.nimlib.log.writer.FileLogWriter;
import com.netease.nimlib.log.writer.LogBase;
import com.netease.nimlib.log.writer.LogConfig;

/**
 * SDK 日志入口：各级别日志经文件日志写入器写入当天的日志文件
 */
public final class Logger {

    private static final String LOG_FILE_NAME = "nim_sdk.log";

    private static final LogBase writer = new FileLogWriter();

    private Logger() {
    }

    public static void init(String logDir, LogConfig config) {
        // Sizes are clamped to Integer.MAX_VALUE before the int cast, so a larger limit such as
        // 3221225472 bytes becomes 2147483647 instead of wrapping to a negative number.
        writer.init(logDir, LOG_FILE_NAME, Log.DEBUG, (int) Math.min(config.maxLogFileSizeBytes(), Integer.MAX_VALUE),
                (int) Math.min(config.totalLogSizeBytes(), Integer.MAX_VALUE), true, null);
    }

    public static void flush() {
        writer.flush();
    }

    /**
     * 调试开关，打开时模型的 toString 不再脱敏
     */
    public static boolean isDebugMode() {
        return DebugFlags.isDebug();
    }

    public static void detail(String tag, String msg) {
        writer.verbose(tag, msg);
    }

    public static void d(String tag, String msg) {
        writer.debug(tag, msg);
    }

    public static void d(String tag, String msg, Throwable e) {
        writer.debug(tag, msg, e);
    }

    public static void warn(String tag, String msg) {
        writer.warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        writer.error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        writer.error(tag, msg, e);
    }

    public static void error(String tag, String msg) {
        writer.error(tag, msg);
    }
}
