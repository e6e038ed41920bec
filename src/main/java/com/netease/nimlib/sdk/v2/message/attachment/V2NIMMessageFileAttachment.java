/*
 * Read-only view of a stored file: local path, size, md5, remote URL, extension, name, storage
 * scene and upload state. Callers comparing extensions should strip any leading dot first.
 */
package com.netease.nimlib.sdk.v2.message.attachment;

import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageAttachmentUploadState;

/**
 * 文件附件，音频、图片、视频附件均基于它
 */
public interface V2NIMMessageFileAttachment extends V2NIMMessageAttachment {

    String getPath();

    long getSize();

    String getMd5();

    String getUrl();

    /**
     * 扩展名，可能带 "." 前缀
     */
    String getExt();

    String getName();

    String getSceneName();

    /**
     * 上传状态，未上传过为 null
     */
    V2NIMMessageAttachmentUploadState getUploadState();
}
