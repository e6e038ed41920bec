/*
 * Hashes a URL to a lowercase hex MD5 string.
 */
package com.netease.nimlib.util;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class UrlDigest {

    private UrlDigest() {
    }

    /**
     * URL 的 md5 十六进制串，空 URL 为 null
     */
    public static String md5(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            StringBuilder hex = new StringBuilder();
            // Hashes the UTF-8 bytes. The %02x format prints every byte, negative ones included,
            // as two hex digits, so the result is always 32 characters long.
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Returns null just as the empty-URL case does, so callers cannot tell the two cases
            // apart.
            return null;
        }
    }
}
