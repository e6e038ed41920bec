/*
 * Reads and writes properties files in the app's files directory, one file per name. Every get
 * reloads the whole file. Every put loads it, changes one key and writes it back, so values
 * written by another process show up on the next read. put is synchronized only within this
 * process.
 */
package com.netease.nimlib.biz;

import android.util.Log;

import com.netease.nimlib.SdkContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 本地配置文件：每次读取都重新加载文件，因此其它进程写入的值也能读到
 */
public final class LocalConfig {

    private static final String TAG = "LocalConfig";

    private LocalConfig() {
    }

    public static long getLong(String name, String key, long defValue) {
        String value = load(name).getProperty(key);
        try {
            // A value that is not a number, such as abc, falls back to defValue instead of
            // throwing.
            return value == null ? defValue : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static boolean getBoolean(String name, String key, boolean defValue) {
        String value = load(name).getProperty(key);
        // Only true, in any letter case, reads as true; yes or 1 gives false, not defValue.
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    public static synchronized void put(String name, String key, Object value) {
        Properties properties = load(name);
        // Values are stored as text through String.valueOf: 30000L becomes 30000 and true becomes
        // true.
        properties.setProperty(key, String.valueOf(value));
        File file = file(name);
        // The file is written to a .tmp file first and the method returns on error, so a failed
        // write never touches the existing file.
        File temp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            properties.store(out, null);
        } catch (IOException e) {
            Log.e(TAG, "write " + name + " failed", e);
            return;
        }
        if (!temp.renameTo(file)) {
            Log.e(TAG, "replace " + name + " failed");
        }
    }

    private static Properties load(String name) {
        Properties properties = new Properties();
        File file = file(name);
        // A missing file yields empty properties, so every get returns its default. A read error
        // is only logged.
        if (file.isFile()) {
            try (FileInputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                Log.e(TAG, "read " + name + " failed", e);
            }
        }
        return properties;
    }

    private static File file(String name) {
        return new File(SdkContext.getContext().getFilesDir(), name);
    }
}
