/*
 * Formats log timestamps and whole log records. formatTime keeps the last formatted millisecond
 * and the last fully formatted second; within the same second it rewrites only the three
 * millisecond digits instead of calling SimpleDateFormat. formatRecord joins time, tag and message
 * with ": " and CRLF, and appends a stack trace when one is given. The caches and char buffer are
 * shared static state without locking; the shown caller runs on LogBase's single executor thread.
 */
package com.netease.nimlib.log.writer;

import android.util.Log;

import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class LogFormatter {

    private static long cachedMillis;

    private static String cachedText;

    private static long cachedSecond;

    private static String cachedSecondText;

    private static final Date reusableDate = new Date();

    /**
     * Scratch space for the spliced timestamp; the formatted text must fit in 64 characters.
     */
    private static final char[] buffer = new char[64];

    private static final TimeZone timeZone = TimeZone.getDefault();

    private static final DateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", java.util.Locale.getDefault());

    private static final DateFormat dateFormat = createDateFormat();

    /**
     * Uses the pattern month-day, time with milliseconds, then zone. It tries English-language
     * locales in turn and uses the default locale if all three constructions throw.
     */
    static DateFormat createDateFormat() {
        try {
            return new SimpleDateFormat("MM-dd HH:mm:ss.SSS zzz", Locale.ENGLISH);
        } catch (Throwable t) {
            // ignore
        }
        try {
            return new SimpleDateFormat("MM-dd HH:mm:ss.SSS zzz", Locale.US);
        } catch (Throwable t) {
            // ignore
        }
        try {
            return new SimpleDateFormat("MM-dd HH:mm:ss.SSS zzz", Locale.UK);
        } catch (Throwable t) {
            // ignore
        }
        return new SimpleDateFormat("MM-dd HH:mm:ss.SSS zzz", Locale.getDefault());
    }

    static String formatTime(long millis) {
        // 优化格式化 cost 耗时
        try {
            // A repeated identical timestamp returns the cached string with no work.
            if (millis == cachedMillis) {
                return cachedText;
            }
            long second = millis / 1000;
            if (second == cachedSecond && cachedSecondText != null) {
                // The splice replaces the three digits after the last '.'. For example, cached
                // "…12.340 ZZZ" with millis ending in 007 becomes "…12.007 ZZZ": the prefix is
                // copied through the dot, three digits are written, i jumps four places past the
                // old digits, and the zone tail is copied.
                int index = (int) (millis % 1000);
                int i = cachedSecondText.lastIndexOf('.');
                // The check requires three characters after the dot; otherwise the code falls
                // through to a full format.
                if (i > 0 && i + 3 < cachedSecondText.length()) {
                    int j = 0;
                    while (j <= i) {
                        buffer[j] = cachedSecondText.charAt(j);
                        j++;
                    }
                    buffer[j] = (char) ((index / 100) + '0');
                    j++;
                    buffer[j] = (char) (((index / 10) % 10) + '0');
                    j++;
                    buffer[j] = (char) ((index % 10) + '0');
                    j++;
                    i++;
                    i++;
                    i++;
                    i++;
                    if (i < cachedSecondText.length()) {
                        while (i < cachedSecondText.length()) {
                            buffer[j++] = cachedSecondText.charAt(i++);
                        }
                    }
                    cachedText = new String(buffer, 0, j);
                    cachedMillis = millis;
                    return cachedText;
                }
            }
            // A full format refreshes both the millisecond and the per-second caches.
            reusableDate.setTime(millis);
            cachedMillis = millis;
            cachedText = dateFormat.format(reusableDate);
            cachedSecond = second;
            cachedSecondText = cachedText;
            return cachedText;
        } catch (Throwable t) {
            // After an unexpected error, the per-second cache is left untouched and the time is
            // formatted directly.
            if (millis == cachedMillis) {
                return cachedText;
            }
            reusableDate.setTime(millis);
            cachedMillis = millis;
            cachedText = dateFormat.format(reusableDate);
            return cachedText;
        }
    }

    static String formatRecord(String tag, String time, String message, Throwable e) {
        StringBuilder sb = new StringBuilder();
        sb.append(time).append(": ").append(tag).append(": ")
            .append(message).append("\r\n");
        if (e != null) {
            sb.append(stackTraceOf(e)).append("\r\n");
        }
        return sb.toString();
    }

    public static String stackTraceOf(Throwable throwable) {
        // Log.getStackTraceString returns an empty string when the cause chain holds an
        // UnknownHostException, so toString keeps at least the type and message.
        if (throwable instanceof UnknownHostException) {
            return throwable.toString();
        }
        return Log.getStackTraceString(throwable);
    }

}
