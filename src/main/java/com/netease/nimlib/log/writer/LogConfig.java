/*
 * Serializable holder of log storage limits. fromOptions copies values from SDKOptions or returns
 * the defaults when the options are null. create always normalizes, raising the size and day
 * values to at least 1 and clamping the cleanup ratio into 0 to 1, with NaN becoming 0. copy
 * duplicates every field, and the byte helpers convert megabytes using long arithmetic.
 */
package com.netease.nimlib.log.writer;

import com.netease.nimlib.sdk.SDKOptions;

import java.io.Serializable;

public class LogConfig implements Serializable {

    // 日志总大小上限（MB），默认 200 M
    public int totalLogSizeInMB = 200;

    // 单个日志文件最大大小，默认 10M
    public int maxLogFileSizeInMB = 10;

    // 日志保存天数，默认 10 天
    public int logRetentionDays = 10;

    // 清理比例，默认 1
    public float logCleanupRatio = 1.0f;

    public boolean archivedLogCompressionEnabled = true;

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 4684388733633557704L;

    public static LogConfig fromOptions(SDKOptions sdkOptions) {
        if (sdkOptions == null) {
            return new LogConfig();
        } else {
            return create(sdkOptions.totalLogSizeInMB, sdkOptions.maxLogFileSizeInMB, sdkOptions.logRetentionDays, sdkOptions.logCleanupRatio, sdkOptions.archivedLogCompressionEnabled);
        }
    }

    public static LogConfig create(int totalLogSizeInMB, int maxLogFileSizeInMB, int logRetentionDays, float logCleanupRatio, boolean archivedLogCompressionEnabled) {
        LogConfig logConfig = new LogConfig();
        logConfig.totalLogSizeInMB = totalLogSizeInMB;
        logConfig.maxLogFileSizeInMB = maxLogFileSizeInMB;
        logConfig.logRetentionDays = logRetentionDays;
        logConfig.logCleanupRatio = logCleanupRatio;
        logConfig.archivedLogCompressionEnabled = archivedLogCompressionEnabled;
        return logConfig.normalize();
    }

    /**
     * Mutates this instance in place and returns it so it can be chained.
     */
    public LogConfig normalize() {
        if (totalLogSizeInMB < 1) {
            totalLogSizeInMB = 1;
        }

        if (maxLogFileSizeInMB < 1) {
            maxLogFileSizeInMB = 1;
        }

        if (logRetentionDays < 1) {
            logRetentionDays = 1;
        }

        if (Float.isNaN(logCleanupRatio) || logCleanupRatio < 0) {
            logCleanupRatio = 0;
        } else if (logCleanupRatio > 1) {
            logCleanupRatio = 1;
        }
        return this;
    }

    public LogConfig copy() {
        return new LogConfig(this);
    }

    private LogConfig(LogConfig other) {
        totalLogSizeInMB = other.totalLogSizeInMB;
        maxLogFileSizeInMB = other.maxLogFileSizeInMB;
        logRetentionDays = other.logRetentionDays;
        logCleanupRatio = other.logCleanupRatio;
        archivedLogCompressionEnabled = other.archivedLogCompressionEnabled;
    }

    public LogConfig() {}

    public long totalLogSizeBytes() {
        // The 1024L factors promote the product to long. For example, 200 MB gives 209,715,200
        // bytes, and 4096 MB does not overflow int.
        return totalLogSizeInMB * 1024L * 1024L;
    }

    public long maxLogFileSizeBytes() {
        return maxLogFileSizeInMB * 1024L * 1024L;
    }
}
