package com.netease.nimlib.sdk.v2.storage.enums;

/**
 * 下载附件的类型
 */
public enum V2NIMDownloadAttachmentType {
    /**
     * 原文件
     */
    V2NIM_DOWNLOAD_ATTACHMENT_TYPE_SOURCE,
    /**
     * 缩略图
     */
    V2NIM_DOWNLOAD_ATTACHMENT_TYPE_THUMBNAIL,
    /**
     * 视频封面
     */
    V2NIM_DOWNLOAD_ATTACHMENT_TYPE_VIDEO_COVER
}
