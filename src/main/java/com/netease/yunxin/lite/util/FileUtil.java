/*
 * Closes a Closeable while ignoring both null input and IOException; any other exception thrown by
 * close still propagates.
 */
package com.netease.yunxin.lite.util;

import java.io.Closeable;
import java.io.IOException;

public class FileUtil {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // ignore
        }
    }
}
