/*
 * Plain mutable options object whose public fields carry defaults that callers overwrite before
 * handing it to the SDK. Nothing here validates ranges or units. With the defaults, logs are
 * capped at 200 MB in total and 10 MB per file and are kept for 10 days.
 */
package com.netease.nimlib.sdk;

/**
 * SDK 配置
 */
public class SDKOptions {

    public String appKey;

    /**
     * 是否向统计监听器通知 LBS 与连接记录
     */
    public boolean statisticsEnabled = true;

    /**
     * 旧版入群系统通知按处理状态转换为同意/拒绝类的入群操作
     */
    public boolean teamJoinStatusConversionEnabled = true;

    /**
     * 文件分片上传阈值（MB）
     */
    public int multipartUploadThresholdInMB = 10;

    /**
     * 基础超时（毫秒），链路探测等超时以其为基准
     */
    public long baseTimeoutMillis = 5000;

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

    /**
     * Returns the same field that is publicly writable, so a direct assignment changes this result
     * too.
     */
    public long getBaseTimeoutMillis() {
        return baseTimeoutMillis;
    }
}
