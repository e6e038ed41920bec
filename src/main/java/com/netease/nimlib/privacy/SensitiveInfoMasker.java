/*
 * Replaces log text with its length only, e.g. "abcd" becomes "***(4)"; null stays null.
 */
package com.netease.nimlib.privacy;

/**
 * 日志脱敏：只保留长度
 */
public final class SensitiveInfoMasker {

    private SensitiveInfoMasker() {
    }

    public static String mask(String text) {
        return text == null ? null : "***(" + text.length() + ")";
    }
}
