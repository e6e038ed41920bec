/*
 * Wall-clock milliseconds since the epoch, via System.currentTimeMillis.
 */
package com.netease.nimlib.report.util;

public final class TimeUtil {

    private TimeUtil() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
