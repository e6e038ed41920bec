/*
 * Adds a duration in milliseconds and pixel dimensions to a file attachment.
 */
package com.netease.nimlib.sdk.v2.message.attachment;

/**
 * 视频附件
 */
public interface V2NIMMessageVideoAttachment extends V2NIMMessageFileAttachment {

    /**
     * 时长（毫秒）
     */
    int getDuration();

    int getWidth();

    int getHeight();
}
