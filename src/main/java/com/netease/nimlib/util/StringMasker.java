/*
 * Hands string masking to SensitiveInfoMasker, so logged text keeps only its length.
 */
package com.netease.nimlib.util;

import com.netease.nimlib.privacy.SensitiveInfoMasker;

/**
 * 日志中字符串脱敏
 */
public final class StringMasker {

    private StringMasker() {
    }

    public static String mask(String text) {
        return SensitiveInfoMasker.mask(text);
    }
}
