/*
 * Static helpers that work out local storage paths for message file attachments, both the source
 * file and its thumbnail. The existence-checking lookups first try a default download path named
 * by md5 plus extension. If no file is there, they fall back to a recommended path named by the
 * md5 alone, and they return a path only when a file really exists. Names come from the
 * attachment's md5, with getFileName falling back to a digest of the URL. Directories come from
 * StoragePaths for a storage type chosen by attachment subclass.
 */
package com.netease.nimlib.sdk.v2.utils;

import android.text.TextUtils;

import com.netease.nimlib.util.UrlDigest;
import com.netease.nimlib.util.IdGenerator;
import com.netease.nimlib.util.storage.StorageType;
import com.netease.nimlib.util.storage.StoragePaths;
import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageAudioAttachment;
import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageFileAttachment;
import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageImageAttachment;
import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageVideoAttachment;
import com.netease.nimlib.sdk.v2.storage.enums.V2NIMDownloadAttachmentType;

import java.io.File;

public class V2NIMMessageAttachmentUtil {

    private V2NIMMessageAttachmentUtil() {

    }

    /**
     * 获取文件消息下载后文件路径
     *
     * <p>优先返回下载后的源文件路径，没有下载则返回推荐的文件存放路径，如果文件还没下载则返回null
     *
     * @param attachment 文件消息附件
     */
    public static String getFileAttachmentPath(V2NIMMessageFileAttachment attachment) {

        if (attachment == null) {

            return null;
        }

        // Example: with no own path, md5 abc and ext .jpg on an image attachment, this gives
        // abc.jpg in image storage; if that file is missing, the fallback is abc in the same
        // storage.
        String path = getDownloadAttachmentDefaultStoragePath(attachment);

        if (TextUtils.isEmpty(path) || !new File(path).exists()) {

            path = getFileAttachmentStoragePath(attachment);
        }

        if (TextUtils.isEmpty(path)) {

            return null;
        }

        // A path that was built but has no file behind it still yields null, so callers get null
        // until the file is on disk.
        return new File(path).exists() ? path : null;
    }

    /**
     * 获取下载源文件存放路径
     *
     * @param attachment 文件消息附件
     */
    public static String getDownloadAttachmentDefaultStoragePath(V2NIMMessageFileAttachment attachment) {

        if (attachment == null) {

            return null;
        }

        String path = attachment.getPath();

        // An explicit path on the attachment wins over any derived name.
        if (!TextUtils.isEmpty(path)) {

            return path;
        }

        String ext = extWithoutPointPrefixes(attachment, V2NIMDownloadAttachmentType.V2NIM_DOWNLOAD_ATTACHMENT_TYPE_SOURCE);

        return getDefaultSavePath(attachment, ext, V2NIMDownloadAttachmentType.V2NIM_DOWNLOAD_ATTACHMENT_TYPE_SOURCE);
    }

    /**
     * 获取文件消息推荐文件存放路径
     *
     * @param attachment 文件消息附件
     */
    public static String getFileAttachmentStoragePath(V2NIMMessageFileAttachment attachment) {

        if (attachment == null) {

            return null;
        }

        String path = attachment.getPath();

        if (!TextUtils.isEmpty(path)) {

            return path;
        }

        // Unlike getDefaultSavePath, this name has no extension and may come from a URL digest
        // when md5 is empty.
        String fileName = getFileName(attachment);

        if (TextUtils.isEmpty(fileName)) {

            return null;
        }

        return StoragePaths.buildPath(fileName, storageType(attachment));
    }

    /**
     * 获取文件消息缩略图路径
     *
     * <p>优先返回下载后的缩略图路径，没有下载则返回推荐的文件存放路径，如果文件还没下载则返回null
     *
     * @param attachment 文件消息附件
     */
    public static String getFileAttachmentThumbPath(V2NIMMessageFileAttachment attachment) {

        if (attachment == null) {

            return null;
        }

        String path = getDownloadAttachmentDefaultThumbStoragePath(attachment);

        if (TextUtils.isEmpty(path) || !new File(path).exists()) {

            path = getFileAttachmentThumbStoragePath(attachment);
        }

        if (TextUtils.isEmpty(path)) {

            return null;
        }

        return new File(path).exists() ? path : null;
    }

    /**
     * 获取下载后缩略图路径
     *
     * @param attachment 文件消息附件
     */
    public static String getDownloadAttachmentDefaultThumbStoragePath(V2NIMMessageFileAttachment attachment) {

        if (attachment == null) {

            return null;
        }

        // Unlike the source variant, the attachment's own path is ignored and the extension is
        // always png.
        String ext = extWithoutPointPrefixes(attachment, V2NIMDownloadAttachmentType.V2NIM_DOWNLOAD_ATTACHMENT_TYPE_THUMBNAIL);

        return getDefaultSavePath(attachment, ext, V2NIMDownloadAttachmentType.V2NIM_DOWNLOAD_ATTACHMENT_TYPE_THUMBNAIL);
    }

    /**
     * 获取缩略图推荐存放路径
     *
     * @param attachment 文件消息附件
     */
    public static String getFileAttachmentThumbStoragePath(V2NIMMessageFileAttachment attachment) {

        if (attachment == null) {

            return null;
        }

        String fileName = getFileName(attachment);

        if (!TextUtils.isEmpty(fileName)) {

            // The extension is stripped only when a dot exists before the last character: a.b
            // becomes a, while a trailing dot as in ab. is kept.
            int index = fileName.lastIndexOf(".");

            if (index >= 0 && index < fileName.length() - 1) {

                fileName = fileName.substring(0, index);
            }

            // Always uses thumbnail storage whatever the subclass, whereas the default thumb path
            // uses the subclass storage.
            return StoragePaths.buildPath(fileName, StorageType.TYPE_THUMB_IMAGE);
        }

        return null;
    }

    private static String getFileName(V2NIMMessageFileAttachment attachment) {

        if (attachment == null) {

            return null;
        }

        String md5 = attachment.getMd5();

        if (TextUtils.isEmpty(md5)) {

            md5 = UrlDigest.md5(attachment.getUrl());
        }

        // Gives an empty string rather than null when neither an md5 nor a URL digest is
        // available; callers treat that as no name.
        return md5 != null ? md5 : "";
    }


    /**
     * Maps the attachment subclass to its storage directory; any other file attachment goes to
     * file storage.
     */
    private static StorageType storageType(V2NIMMessageFileAttachment attachment) {

        if (attachment instanceof V2NIMMessageAudioAttachment) {

            return StorageType.TYPE_AUDIO;

        } else if (attachment instanceof V2NIMMessageImageAttachment) {

            return StorageType.TYPE_IMAGE;

        } else if (attachment instanceof V2NIMMessageVideoAttachment) {

            return StorageType.TYPE_VIDEO;
        }

        return StorageType.TYPE_FILE;
    }

    private static String extWithoutPointPrefixes(V2NIMMessageFileAttachment attachment, V2NIMDownloadAttachmentType type) {
        String ext;
        // Thumbnails and video covers are saved as png regardless of the source extension.
        switch (type) {
            case V2NIM_DOWNLOAD_ATTACHMENT_TYPE_VIDEO_COVER:
            case V2NIM_DOWNLOAD_ATTACHMENT_TYPE_THUMBNAIL:
                ext = "png";
                break;
            default:
                ext = attachment == null ? "" : attachment.getExt();
                break;
        }
        if (IdGenerator.isEmpty(ext)) {
            return "";
        }
        // 扩展名可能带点前缀
        return ext.startsWith(".") ? ext.substring(1) : ext;
    }

    private static String getDefaultSavePath(V2NIMMessageFileAttachment attachment, String ext, V2NIMDownloadAttachmentType type) {
        if (attachment == null) {
            return null;
        }
        String md5 = attachment.getMd5();
        // No URL fallback here, so an attachment without an md5 has no default path.
        if (IdGenerator.isEmpty(md5)) {
            return null;
        }
        // An empty ext still leaves a trailing dot, e.g. abc. for the source file.
        String newName = md5 + "." + ext;
        // Every non-source type gets a thumb_ prefix, e.g. thumb_abc.png, and stays in the
        // subclass storage directory.
        String fileShowName = type != V2NIMDownloadAttachmentType.V2NIM_DOWNLOAD_ATTACHMENT_TYPE_SOURCE ? ("thumb_" + newName) : newName;
        return StoragePaths.buildPath(fileShowName, storageType(attachment));
    }
}
