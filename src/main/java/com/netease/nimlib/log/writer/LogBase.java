/*
 * Logging front end whose level methods all reach log(). log() drops disabled or low-priority
 * calls on the caller's thread, fills a pooled LogRecord, and queues it on a single-thread
 * executor. On that thread the record optionally echoes to logcat, rechecks level and filter, tags
 * the message with thread, foreground and network state, sends it to LogWs, truncates it, calls
 * the subclass's onWrite, and then returns itself to the pool. init and flush queue onInit and
 * onFlush on the same executor, so setup, writes and flushes run one at a time in submission
 * order.
 */
package com.netease.nimlib.log.writer;

import android.text.TextUtils;
import android.util.Log;

import com.netease.nimlib.SdkContext;
import com.netease.nimlib.app.AppForegroundWatcherCompat;
import com.netease.nimlib.log.LogWs;
import com.netease.nimlib.log.debug.DebugFlags;
import com.netease.nimlib.log.writer.util.LogPathUtils;
import com.netease.nimlib.network.NetworkManager;
import com.netease.nimlib.network.model.NetworkInfo;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class LogBase {

    /**
     * 日志最大占用空间
     */
    int maxDirSize;

    /**
     * 单条日志文件最大长度
     */
    int maxFileSize;

    /**
     * Minimum priority; calls with a lower Android priority are dropped, so the DEBUG default
     * discards VERBOSE.
     */
    private int level = Log.DEBUG;

    String logDir;

    private LogFilter filter;

    /**
     * 将日志打印线程从主线程中剥离
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * 日志对象复用池
     */
    private final ObjectPool<LogRecord> pool = new ObjectPool<>(32);

    /**
     * Consulted on the executor thread for each record; returning false suppresses the file and
     * LogWs output but not the logcat echo.
     */
    public interface LogFilter {
        boolean isEnabled();
    }

    /**
     * Fixed-capacity LIFO stack of reusable objects. It is synchronized because acquire runs on
     * caller threads while release runs on the executor thread.
     */
    private static final class ObjectPool<T> {

        private final Object[] items;
        private int size;

        ObjectPool(int maxSize) {
            items = new Object[maxSize];
        }

        @SuppressWarnings("unchecked")
        synchronized T acquire() {
            // An empty pool returns null, and obtainRecord then allocates a fresh record.
            if (size == 0) {
                return null;
            }
            int index = --size;
            T t = (T) items[index];
            // The slot is cleared so the pool keeps no stray reference to an object already handed
            // out.
            items[index] = null;
            return t;
        }

        synchronized void release(T t) {
            // Once all slots are full, or the object is null, it is not kept and is left to
            // garbage collection.
            if (size < items.length && t != null) {
                items[size++] = t;
            }
        }
    }

    private static LogBase instance;

    abstract void onInit(boolean currentProcess);

    abstract void onWrite(String text);

    abstract void onFlush();

    /**
     * Without an assigned instance, this creates an anonymous subclass whose hooks do nothing, so
     * records are still queued and formatted but never written.
     */
    public static LogBase getInstance() {
        if (instance == null) {
            instance = new LogBase() {
                @Override
                void onInit(boolean currentProcess) {

                }

                @Override
                void onWrite(String text) {}

                @Override
                void onFlush() {

                }
            };
        }
        return instance;
    }

    public void init(String rootDir, String commonDir, int level, int maxFileSize, int maxDirSize, boolean currentProcess, LogFilter filter) {
        // logDir being set is what later lets log() and flush() proceed; before init both return
        // early.
        this.logDir = LogPathUtils.buildLogPath(rootDir, commonDir);
        this.level = level;
        this.filter = filter;
        this.maxFileSize = maxFileSize;
        this.maxDirSize = maxDirSize;
        // Non-positive limits fall back to defaults: 128 MB per file and 64 MB for the directory.
        if (maxFileSize <= 0) {
           this.maxFileSize = 128 * 1024 * 1024; //128M
        }
        if (maxDirSize <= 0) {
            this.maxDirSize = 64 * 1024 * 1024; //64M
        }
        // onInit is queued rather than run inline, so it completes before any record logged after
        // this call.
        execute(() -> onInit(currentProcess));
    }

    public void flush() {
        if (TextUtils.isEmpty(logDir)) {
            return;
        }
        execute(new Runnable() {
            @Override
            public void run() {
                onFlush();
            }
        });
    }

    /**
     * 写入日志
     */
    public void log(int priority, String tag, String message, Throwable e) {
        // These checks run on the caller's thread before a record is taken from the pool. For
        // example, with level WARN (5), a DEBUG (3) call returns here.
        if (!SdkContext.isLogEnabled() || TextUtils.isEmpty(logDir) || TextUtils.isEmpty(message) || this.level > priority) {
            return;
        }
        // Time and thread id are captured now, so they describe the caller rather than the
        // executor thread.
        LogRecord log = obtainRecord(priority, tag, message, e, System.currentTimeMillis(), Thread.currentThread().getId());
        try {
            execute(log);
        } catch(Exception e2) {
            e2.printStackTrace();
        }
    }

    private LogRecord obtainRecord(int priority, String tag, String message, Throwable e, long time, long threadId) {
        LogRecord log = pool.acquire();
        if (log == null) {
            log = new LogRecord();
        }
        log.set(priority, tag, message, e, time, threadId);
        return log;
    }

    private String foregroundState() {
        // A null result means the state is unknown, giving "U"; otherwise "F" or "B".
        Boolean state = AppForegroundWatcherCompat.isForeground();
        if (state == null) {
            return "U";
        }
        return state ? "F" : "B";
    }

    private String networkType() {
        NetworkInfo networkInfo = NetworkManager.getInstance().getNetworkInfo();
        Integer type = networkInfo == null ? null : networkInfo.getType();
        // A missing info object or type counts as 0. Codes 1 to 4 map to "2" to "5", code 10 maps
        // to "W", and anything else maps to "U".
        type = type == null ? 0 : type;
        switch (type) {
            case 1:
                return "2";
            case 2:
                return "3";
            case 3:
                return "4";
            case 4:
                return "5";
            case 10:
                return "W";
            default:
                return "U";
        }
    }

    /**
     * Pooled, reusable unit of work; one instance carries one log call from log() to onWrite.
     */
    private class LogRecord implements Runnable {

        private int level;
        private String tag;
        private String message;

        private Throwable throwable;
        private long time;
        private long threadId;

        void set(int level, String tag, String message, Throwable e, long time, long threadId) {
            this.level = level;
            this.tag = tag;
            this.message = message;
            this.throwable = e;
            this.time = time;
            this.threadId = threadId;
        }

        @Override
        public void run() {
            try {
                String timeString = LogFormatter.formatTime(time);
                if (DebugFlags.isLogcatEnabled()) {
                    // The logcat echo runs before the level and filter checks, so it is shown even
                    // when the filter suppresses the file write.
                    StringBuilder sb = new StringBuilder(message.length() + 64);
                    sb.append(threadId).append('/').append(message);
                    if (throwable != null) {
                        sb.append('\n').append(Log.getStackTraceString(throwable));
                    }
                    Log.println(level, tag, sb.toString());
                }
                // The level is checked again because init may have changed it after this record
                // was queued.
                if (LogBase.this.level > level) {
                    return;
                }
                final LogFilter logFilter = LogBase.this.filter;
                if (logFilter != null && !logFilter.isEnabled()) {
                    return;
                }
                // This builds, for example, "[12][F|W]/connected" for thread 12, foreground,
                // network code 10.
                String msg = new StringBuilder("[")
                    .append(threadId)
                    .append("][")
                    .append(foregroundState()).append('|').append(networkType())
                    .append("]/")
                    .append(message).toString();

                String text = LogFormatter.formatRecord(tag, timeString, msg, throwable);
                // LogWs receives the full text; only the copy written below is truncated.
                LogWs.sendLog(level, text);
                // Text longer than 8192 characters keeps its first 8192 characters plus a
                // truncation marker.
                if (text.length() > 8192) {
                    text = text.substring(0, 8192) + " ... (truncated)\r\n"; // 写入时仅保留前 8k 长度数据
                }
                onWrite(text);
            } catch (Throwable e) {
                Log.e("LogBase", "writeLog error", e);
            } finally {
                recycle();
            }
        }

        /**
         * References are cleared before pooling so a cached record does not keep large messages or
         * exceptions alive.
         */
        private void recycle() {
            throwable = null;
            message = null;
            tag = null;
            pool.release(this);
        }
    }

    /**
     * Package-private so subclasses can queue their own work on the same ordered thread.
     */
    void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * Each convenience pair passes a fixed Android priority and an optional throwable to log().
     */
    public void info(String tag, String contents) {
        info(tag, contents, null);
    }

    public void info(String tag, String contents, Throwable e) {
        log(Log.INFO, tag, contents, e);
    }

    public void verbose(String tag, String contents) {
        verbose(tag, contents, null);
    }

    public void verbose(String tag, String contents, Throwable e) {
        log(Log.VERBOSE, tag, contents, e);
    }

    public void error(String tag, String contents) {
        error(tag, contents, null);
    }

    public void error(String tag, String contents, Throwable e) {
        log(Log.ERROR, tag, contents, e);
    }

    public void debug(String tag, String contents) {
        debug(tag, contents, null);
    }

    public void debug(String tag, String contents, Throwable e) {
        log(Log.DEBUG, tag, contents, e);
    }

    public void warn(String tag, String contents) {
        warn(tag, contents, null);
    }

    public void warn(String tag, String contents, Throwable e) {
        log(Log.WARN, tag, contents, e);
    }

}
