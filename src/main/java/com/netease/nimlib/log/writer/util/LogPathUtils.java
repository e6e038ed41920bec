/*
 * File-name and path helpers for the log writers. buildLogPath creates the directory when needed,
 * but only logs a failure and returns the path anyway. appendText opens the file, writes UTF-8 and
 * closes it on every call.
 */
package com.netease.nimlib.log.writer.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class LogPathUtils {

    private LogPathUtils() {
    }

    /**
     * 日志文件路径：目录不存在时创建
     */
    public static String buildLogPath(String rootDir, String fileName) {
        File dir = new File(rootDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.w("LogPathUtils", "create log dir failed: " + rootDir);
        }
        return new File(dir, fileName).getPath();
    }

    public static void appendText(String text, String path) {
        try (FileOutputStream out = new FileOutputStream(path, true)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e("LogPathUtils", "append log failed: " + path, e);
        }
    }

    public static String getFileName(String path) {
        return new File(path).getName();
    }

    public static boolean hasExtension(String name) {
        // The dot must come after the first character, so .nomedia has no extension, while a.b.log
        // splits at the last dot into a.b and log.
        return !TextUtils.isEmpty(name) && name.lastIndexOf('.') > 0;
    }

    public static String getNameWithoutExtension(String name) {
        return hasExtension(name) ? name.substring(0, name.lastIndexOf('.')) : name;
    }

    public static String getExtension(String name) {
        // Returns an empty string, never null, when the name has no extension.
        return hasExtension(name) ? name.substring(name.lastIndexOf('.') + 1) : "";
    }
}
