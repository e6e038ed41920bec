/*
 * One volatile flag drives both isDebug and isLogcatEnabled, so turning debug on also turns logcat
 * on, and the change is visible from any thread.
 */
package com.netease.nimlib.log.debug;

/**
 * 调试开关：打开后日志同时输出到 logcat，模型的 toString 也不再脱敏
 */
public final class DebugFlags {

    private static volatile boolean debug;

    private DebugFlags() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        DebugFlags.debug = debug;
    }

    public static boolean isLogcatEnabled() {
        return debug;
    }
}
