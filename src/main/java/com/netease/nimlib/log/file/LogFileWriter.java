/*
 * Buffers log text in a side file and moves it to the log file in one append, either once 64 KiB
 * have been written or when flush, open or close ask for it. open flushes any buffer left by an
 * earlier run before it reopens the buffer stream. close flushes and then drops the stream, so
 * later writes are ignored. All methods are synchronized on the instance.
 */
package com.netease.nimlib.log.file;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 日志先写入缓冲文件，flush 时整体追加到日志文件并清空缓冲文件；上次未 flush 的缓冲在 open 时补写
 */
public class LogFileWriter {

    private static final String TAG = "LogFileWriter";

    private static final int FLUSH_THRESHOLD = 64 * 1024;

    private String bufferPath;

    private String logPath;

    private FileOutputStream buffer;

    private int pending;

    public synchronized void open(String bufferPath, String logPath) {
        this.bufferPath = bufferPath;
        this.logPath = logPath;
        flush();
        try {
            // Append mode matters here: after flush truncates the file, each write still lands at
            // the new end, which is offset 0.
            buffer = new FileOutputStream(bufferPath, true);
        } catch (IOException e) {
            Log.e(TAG, "open buffer failed: " + bufferPath, e);
        }
    }

    public synchronized void write(String text) {
        if (buffer == null) {
            return;
        }
        try {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            buffer.write(bytes);
            pending += bytes.length;
        } catch (IOException e) {
            Log.e(TAG, "write buffer failed", e);
        }
        // The threshold is 64 * 1024 = 65536 bytes; a single 70000-byte write passes it and
        // flushes at once.
        if (pending >= FLUSH_THRESHOLD) {
            flush();
        }
    }

    public synchronized void flush() {
        File file = bufferPath == null ? null : new File(bufferPath);
        if (file == null || file.length() == 0) {
            return;
        }
        try (FileOutputStream log = new FileOutputStream(logPath, true)) {
            log.write(Files.readAllBytes(file.toPath()));
            if (buffer != null) {
                buffer.getChannel().truncate(0);
            } else {
                // With no open stream, opening the file without append empties it.
                new FileOutputStream(file).close();
            }
            // On an I/O error, pending is kept and the buffer file keeps its content, so the next
            // flush tries again.
            pending = 0;
        } catch (IOException e) {
            Log.e(TAG, "flush failed: " + logPath, e);
        }
    }

    public synchronized void close() {
        flush();
        if (buffer != null) {
            try {
                buffer.close();
            } catch (IOException e) {
                Log.e(TAG, "close buffer failed", e);
            }
            buffer = null;
        }
    }
}
