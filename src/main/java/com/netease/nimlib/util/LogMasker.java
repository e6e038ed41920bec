/*
 * Masks any object for logs by masking its String.valueOf text, e.g. 42 gives "***(2)".
 */
package com.netease.nimlib.util;

import com.netease.nimlib.privacy.SensitiveInfoMasker;

/**
 * 日志中对象内容脱敏
 */
public final class LogMasker {

    private LogMasker() {
    }

    public static String mask(Object value) {
        return SensitiveInfoMasker.mask(value == null ? null : String.valueOf(value));
    }
}
