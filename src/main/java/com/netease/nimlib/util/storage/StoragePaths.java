/*
 * Builds file paths under the app's private files directory, e.g. "a.jpg" with TYPE_IMAGE gives
 * <filesDir>/nim/image/a.jpg.
 */
package com.netease.nimlib.util.storage;

import com.netease.nimlib.SdkContext;

import java.io.File;

/**
 * 应用存储下的 SDK 文件路径：files/nim/类型目录/文件名
 */
public final class StoragePaths {

    private StoragePaths() {
    }

    public static String buildPath(String fileName, StorageType type) {
        File directory = new File(SdkContext.getContext().getFilesDir(), "nim/" + type.getDirectory());
        // Runs on every call and its result is ignored, so a path is returned even if the
        // directory could not be created.
        directory.mkdirs();
        return new File(directory, fileName).getPath();
    }
}
