/*
 * Adds pixel width and height to a file attachment.
 */
package com.netease.nimlib.sdk.v2.message.attachment;

/**
 * 图片附件
 */
public interface V2NIMMessageImageAttachment extends V2NIMMessageFileAttachment {

    int getWidth();

    int getHeight();
}
