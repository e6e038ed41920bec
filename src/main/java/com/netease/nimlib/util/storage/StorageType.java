/*
 * Storage categories, each naming the subdirectory StoragePaths puts files in. Changing a
 * directory string changes where new files go.
 */
package com.netease.nimlib.util.storage;

/**
 * 存储类型，每种类型一个目录
 */
public enum StorageType {
    TYPE_AUDIO("audio"),
    TYPE_IMAGE("image"),
    TYPE_VIDEO("video"),
    TYPE_FILE("file"),
    TYPE_THUMB_IMAGE("thumb");

    private final String directory;

    StorageType(String directory) {
        this.directory = directory;
    }

    public String getDirectory() {
        return directory;
    }
}
