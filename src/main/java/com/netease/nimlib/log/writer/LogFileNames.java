/*
 * Builds a directory name from a log tag. It strips the extension, then a trailing eight-digit
 * suffix, falls back to "sdk" when nothing remains, and replaces both slash characters with
 * underscores so the result is a single path component.
 */
package com.netease.nimlib.log.writer;

import android.text.TextUtils;

import com.netease.nimlib.log.writer.util.LogPathUtils;

/**
 * 日志目录命名工具
 */
public final class LogFileNames {

    public static String getSafeDirName(String tag) {
        String name = LogPathUtils.getNameWithoutExtension(tag);
        name = stripDateSuffix(name);
        if (TextUtils.isEmpty(name)) {
            name = "sdk";
        }
        return name.replace('/', '_').replace('\\', '_');
    }

    /**
     * Examples: "app_12345678" becomes "app" in the first branch; "app-12345678" becomes "app" in
     * the second; "12345678" and "_12345678" stay unchanged because no non-empty base remains.
     */
    static String stripDateSuffix(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        int last = value.lastIndexOf('_');
        // The underscore must not be the first character, and exactly eight characters must follow
        // it.
        if (last > 0 && value.length() - last - 1 == 8) {
            String suffix = value.substring(last + 1);
            if (isDigits(suffix)) {
                return value.substring(0, last);
            }
        }
        // 名称末尾直接拼接 8 位数字（可带 "_" 或 "-" 分隔）
        if (value.length() > 8) {
            String suffix = value.substring(value.length() - 8);
            if (isDigits(suffix)) {
                String base = value.substring(0, value.length() - 8);
                if (base.endsWith("_") || base.endsWith("-")) {
                    base = base.substring(0, base.length() - 1);
                }
                // An empty base would leave only digits, so the original value is kept instead.
                if (!TextUtils.isEmpty(base)) {
                    return base;
                }
            }
        }
        return value;
    }

    static boolean isDigits(String value) {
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

}
