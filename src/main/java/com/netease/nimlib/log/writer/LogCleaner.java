/*
 * Trims a log directory by age and then by total size. It gathers files from the directory and
 * from "nim_"-prefixed subdirectories one level down, recognizing dated rotated names and fixed
 * SDK names. It skips paths listed as active, deletes rotated files older than the retention
 * period, and then, if the remainder exceeds maxBytes, deletes oldest first until the total
 * reaches the target. A failed deletion is logged and its size stays in the running total.
 */
package com.netease.nimlib.log.writer;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 日志文件清理器（负责按顺序清理）
 */
final class LogCleaner {

    private static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    /**
     * 清理日志文件
     * @param dir 日志目录
     * @param maxBytes 最大容量（字节）
     * @param targetBytes 目标容量（字节）；清理至该值或更小（当 target <= maxBytes）
     * @param retentionDays 保留天数（>0 生效）
     * @param activeLogFiles 活跃日志文件路径（不参与清理）
     */
    static void cleanLogs(File dir, long maxBytes, long targetBytes, int retentionDays, Set<String> activeLogFiles) {
        // A non-positive maxBytes disables cleaning entirely, including the expiry step.
        if (dir == null || maxBytes <= 0) {
            return;
        }
        List<LogFile> logs = listLogFiles(dir);
        if (logs.isEmpty()) {
            return;
        }

        // Active paths are compared by absolute path, so relative and absolute spellings of the
        // same file both match.
        final Set<String> active = normalizePaths(activeLogFiles);

        List<LogFile> candidates = new ArrayList<>();
        long total = 0;
        for (LogFile log : logs) {
            if (active.contains(log.file.getAbsolutePath())) {
                continue;
            }
            candidates.add(log);
            // Only candidates are summed, so active files neither count toward maxBytes nor get
            // deleted.
            total += log.length;
        }
        if (candidates.isEmpty()) {
            return;
        }

        // Expiry runs first and reduces total, which may already bring the directory under the
        // cap.
        total = deleteExpired(candidates, retentionDays, total);
        if (candidates.isEmpty()) {
            return;
        }
        if (total <= maxBytes) {
            return;
        }

        long target = targetBytes;
        // A missing or oversized target falls back to maxBytes. With maxBytes at 200 MB, a target
        // of 0 or 300 MB becomes 200 MB.
        if (target <= 0 || target > maxBytes) {
            target = maxBytes;
        }
        Collections.sort(candidates, new Comparator<LogFile>() {
            /**
             * 时间戳较旧的优先；若时间戳相同，按 index 小的优先。
             */
            @Override
            public int compare(LogFile o1, LogFile o2) {
                // lastModified comes from the file-name date, not the filesystem. Fixed-name files
                // carry 0 and index Integer.MIN_VALUE, so they sort first and are deleted before
                // any rotated file.
                if (o1.lastModified < o2.lastModified) return -1;
                if (o1.lastModified > o2.lastModified) return 1;
                return Integer.compare(o1.index, o2.index);
            }
        });

        for (LogFile log : candidates) {
            // Deletion stops once the running total is at or below the target; later, newer files
            // are kept.
            if (total <= target) {
                break;
            }
            if (log.file != null && log.file.exists()) {
                boolean deleted = log.file.delete();
                if (deleted) {
                    total -= log.length;
                    continue;
                }
            }
            if (log.file != null) {
                Log.w("LogCleaner", "delete log file failed: " + log.file.getAbsolutePath());
            }
        }
    }

    private static long deleteExpired(List<LogFile> candidates, int retentionDays, long total) {
        // Non-positive retention disables expiry, and total is returned unchanged.
        if (retentionDays <= 0 || candidates.isEmpty()) {
            return total;
        }
        long now = System.currentTimeMillis();
        // The multiplication is done in long. For example, 10 days gives 864,000,000 ms, so a file
        // dated 11 days back is deleted.
        long expireMs = retentionDays * ONE_DAY_MILLIS;
        // The loop walks a copy because matching entries are removed from candidates during
        // iteration.
        List<LogFile> copy = new ArrayList<>(candidates);
        for (LogFile log : copy) {
            // Entries with no parsed date (lastModified 0), including every fixed-name file, are
            // never expired here.
            if (log == null || log.file == null || log.lastModified <= 0) {
                continue;
            }
            long age = now - log.lastModified;
            if (age < expireMs) {
                continue;
            }
            if (log.file.exists() && log.file.delete()) {
                total -= log.length;
                candidates.remove(log);
            } else {
                Log.w("LogCleaner", "delete expired log file failed: " + log.file.getAbsolutePath());
            }
        }
        return total;
    }

    private static Set<String> normalizePaths(Set<String> paths) {
        // A null or empty input yields an immutable empty set; blank entries are skipped.
        if (paths == null || paths.isEmpty()) {
            return Collections.emptySet();
        }
        Set<String> result = new HashSet<>();
        for (String path : paths) {
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            result.add(new File(path).getAbsolutePath());
        }
        return result;
    }

    private static List<LogFile> listLogFiles(File dir) {
        List<LogFile> list = new ArrayList<>();
        // An unreadable or non-directory path gives null from listFiles, and this method then
        // returns an empty list.
        File[] files = dir.listFiles();
        if (files == null) {
            return list;
        }
        for (File file : files) {
            if (file == null) {
                continue;
            }
            if (file.isDirectory()) {
                // Only subdirectories whose names start with "nim_" are scanned, and only their
                // direct files are considered.
                if (!isNimDir(file)) {
                    continue;
                }
                File[] nested = file.listFiles();
                if (nested == null) {
                    continue;
                }
                for (File nf : nested) {
                    if (!nf.isFile()) {
                        continue;
                    }
                    // The rotated pattern is tried first, and fixed SDK names are the fallback; a
                    // file matching neither is ignored.
                    LogFile rotated = parseRotatedLogFile(nf);
                    if (rotated != null) {
                        list.add(rotated);
                        continue;
                    }
                    LogFile simple = parseSimpleLogFile(nf);
                    if (simple != null) {
                        list.add(simple);
                    }
                }
                continue;
            }
            if (file.isFile()) {
                LogFile rotated = parseRotatedLogFile(file);
                if (rotated != null) {
                    list.add(rotated);
                    continue;
                }
                LogFile simple = parseSimpleLogFile(file);
                if (simple != null) {
                    list.add(simple);
                }
            }
        }
        return list;
    }

    /**
     * 解析滚动日志文件：文件名以 8 位日期开头，其后依次为 “.名称”、可选的 “.序号” 和可选的 “.gz” 后缀
     */
    private static LogFile parseRotatedLogFile(File file) {
        String name = file.getName();
        // At least ten characters are needed: eight digits, a dot, and one more character.
        if (TextUtils.isEmpty(name) || name.length() < 10) {
            return null;
        }
        String dateStr = name.substring(0, 8);
        if (!isDigits(dateStr)) {
            return null;
        }
        // The first dot at or after position 8 starts the name segment, so other characters may
        // sit between the digits and that dot.
        int idx = name.indexOf('.', 8);
        if (idx < 0 || idx + 1 >= name.length()) {
            return null;
        }
        String rest = name.substring(idx + 1);
        if (TextUtils.isEmpty(rest)) {
            return null;
        }
        int dotTs = rest.indexOf('.');
        String tsStr = dotTs >= 0 ? rest.substring(0, dotTs) : rest;
        if (TextUtils.isEmpty(tsStr)) {
            return null;
        }
        // After the name segment, the next part is the sequence number and anything past its dot
        // is the suffix. For example, an eight-digit prefix followed by ".app.2.gz" gives index 2
        // and compressed true, while ".app" alone gives index 0.
        String after = dotTs >= 0 && dotTs + 1 < rest.length() ? rest.substring(dotTs + 1) : "";
        int dotSeq = after.indexOf('.');
        String seqStr = dotSeq >= 0 ? after.substring(0, dotSeq) : after;
        String suffix = dotSeq >= 0 ? after.substring(dotSeq + 1) : "";
        int seq = 0;
        if (!TextUtils.isEmpty(seqStr)) {
            try {
                // A non-numeric sequence leaves the index at 0 instead of rejecting the file.
                seq = Integer.parseInt(seqStr);
            } catch (NumberFormatException ignore) {
                // ignore
            }
        }
        long length = file.length();
        long time = parseDate(dateStr);
        return new LogFile(file, length, time, seq, "gz".equalsIgnoreCase(suffix));
    }

    /**
     * 解析 SDK 固定文件名的日志文件；不带时间戳，因此不参与过期清理，只参与容量清理。
     */
    private static LogFile parseSimpleLogFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        String name = file.getName();
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (!isSdkLogName(name)) {
            return null;
        }
        // Zero time and the minimum index mark the file as undated and make it sort ahead of
        // rotated files.
        return new LogFile(file, file.length(), 0, Integer.MIN_VALUE, false);
    }

    private static boolean isSdkLogName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // SDK logger 固定写入文件名：nim_sdk.log / nim_sdk_ui.mlog / nim_sdk_push.mlog
        // 以及 FileLogWriter 为其建的 _mapped 缓冲文件
        return name.equals("nim_sdk.log")
            || name.equals("nim_sdk_ui.mlog")
            || name.equals("nim_sdk_push.mlog")
            || name.startsWith("nim_sdk_mapped.log")
            || name.startsWith("nim_sdk_ui_mapped.mlog")
            || name.startsWith("nim_sdk_push_mapped.mlog");
    }

    private static long parseDate(String dateStr) {
        try {
            Date date = LogDateFormats.dateFormatHolder.get().parse(dateStr);
            if (date != null) {
                // An unparseable or null date yields 0, which keeps the file out of expiry.
                return date.getTime();
            }
        } catch (Exception e) {
            // ignore
        }
        return 0;
    }

    private static boolean isDigits(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isDigit(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isNimDir(File dir) {
        String name = dir.getName();
        return !TextUtils.isEmpty(name) && name.startsWith("nim_");
    }

    /**
     * A snapshot taken while listing; length is not refreshed before deletion.
     */
    static final class LogFile {
        final File file;
        final long length;
        final long lastModified;
        final int index;
        final boolean compressed;

        LogFile(File file, long length, long lastModified, int index, boolean compressed) {
            this.file = file;
            this.length = length;
            this.lastModified = lastModified;
            this.index = index;
            this.compressed = compressed;
        }
    }
}
