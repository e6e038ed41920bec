package com.netease.nimlib.sdk;

/**
 * SDK 配置
 */
public class SDKOptions {

    /**
     * 日志总大小上限（MB）
     */
    public int totalLogSizeInMB = 200;

    /**
     * 单个日志文件大小上限（MB）
     */
    public int maxLogFileSizeInMB = 10;

    /**
     * 日志保存天数
     */
    public int logRetentionDays = 10;

    /**
     * 超出上限时清理到 上限 * 比例
     */
    public float logCleanupRatio = 1.0f;

    public boolean archivedLogCompressionEnabled = true;
}
