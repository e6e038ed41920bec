/*
 * Adds daily rotation to LogBase. currentDayInfo checks whether the file at logDir still belongs
 * to the current day and is within maxFileSize. If not, it flushes, renames the file to a dated
 * name and cleans the directory. onInit clears the cached day, so the first check dates an
 * existing file by its last-modified time. Each instance also has the foreground watcher run
 * onForeground through execute when the app comes to the foreground.
 */
package com.netease.nimlib.log.writer;

import android.util.Log;

import com.netease.nimlib.SdkContext;
import com.netease.nimlib.app.AppForegroundWatcherCompat;
import com.netease.nimlib.log.writer.util.LogPathUtils;

import java.io.File;
import java.util.Collections;
import java.util.Set;

/**
 * 按天写日志：换天（或文件超长）时把旧内容移到带日期的文件 yyyyMMdd.名称.序号，再按 LogConfig 清理旧日志；
 * 应用回到前台时重新打开日志文件
 */
abstract class LogWriter extends LogBase {

    private LogDateFormats.DayInfo day;

    private boolean currentProcess;

    LogWriter() {
        AppForegroundWatcherCompat.addForegroundListener(() -> execute(this::onForeground));
    }

    @Override
    void onInit(boolean currentProcess) {
        this.currentProcess = currentProcess;
        day = null;
        currentDayInfo();
    }

    protected void onForeground() {
    }

    /**
     * 正在写入的日志文件，清理时跳过
     */
    Set<String> activeLogFiles() {
        return Collections.singleton(logDir);
    }

    LogDateFormats.DayInfo currentDayInfo() {
        long now = System.currentTimeMillis();
        File log = new File(logDir);
        // Fast path: a known day that still contains now, with a file not over maxFileSize, needs
        // no work.
        if (day != null && day.contains(now) && log.length() <= maxFileSize) {
            return day;
        }
        LogDateFormats.DayInfo logDay = day != null ? day : LogDateFormats.DayInfo.of(log.lastModified());
        if (day != null) {
            // onFlush runs before any rename, so lines still buffered are written to the file
            // before it is moved.
            onFlush();
        }
        if (log.isFile() && (!logDay.contains(now) || log.length() > maxFileSize)) {
            rotate(log, logDay.day);
        }
        day = LogDateFormats.DayInfo.of(now);
        // Only the instance set up for the current process cleans. The second size passed is
        // maxDirSize scaled by logCleanupRatio, so 104857600 at 0.5 gives 52428800.
        if (currentProcess) {
            LogConfig config = LogConfig.fromOptions(SdkContext.getConfig());
            LogCleaner.cleanLogs(log.getParentFile(), maxDirSize, (long) (maxDirSize * (double) config.logCleanupRatio),
                    config.logRetentionDays, activeLogFiles());
        }
        return day;
    }

    private static void rotate(File log, String day) {
        String name = LogPathUtils.getNameWithoutExtension(log.getName());
        File target;
        int seq = 0;
        do {
            // Example: nim_sdk.log for day D becomes D.nim_sdk.0, or D.nim_sdk.1 if D.nim_sdk.0
            // already exists.
            target = new File(log.getParentFile(), day + "." + name + "." + seq++);
        } while (target.exists());
        if (!log.renameTo(target)) {
            Log.w("LogWriter", "rotate log file failed: " + log.getAbsolutePath());
        }
    }
}
