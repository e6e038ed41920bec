/*
 * Gives the day strings and day bounds used to date log files. DayInfo.of turns a millisecond time
 * into the local midnight that starts its day and the next midnight. contains then tells whether a
 * later time still belongs to that day.
 */
package com.netease.nimlib.log.writer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

final class LogDateFormats {

    /**
     * 日志文件名中的日期：yyyyMMdd
     */
    static final ThreadLocal<DateFormat> dateFormatHolder =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyyMMdd", Locale.US));

    private LogDateFormats() {
    }

    /**
     * 一个自然日：[start, end)
     */
    static final class DayInfo {
        final String day;
        final long start;
        final long end;

        private DayInfo(String day, long start, long end) {
            this.day = day;
            this.start = start;
            this.end = end;
        }

        static DayInfo of(long time) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long start = calendar.getTimeInMillis();
            // Adding a calendar day, not 86400000 ms, keeps end on the next midnight even on days
            // that are 23 or 25 hours long.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            return new DayInfo(dateFormatHolder.get().format(new Date(start)), start, calendar.getTimeInMillis());
        }

        boolean contains(long time) {
            return time >= start && time < end;
        }
    }
}
