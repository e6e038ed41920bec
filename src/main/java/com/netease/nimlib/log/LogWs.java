/*
 * Takes a level and a log line and drops them; sendLog has no effect here.
 */
package com.netease.nimlib.log;

/**
 * 日志镜像通道：调试工具连接时把日志行转发出去。本构建不含调试工具，日志行到此为止。
 */
public final class LogWs {

    private LogWs() {
    }

    public static void sendLog(int level, String text) {
        // no debug tool is connected in this build
    }
}
