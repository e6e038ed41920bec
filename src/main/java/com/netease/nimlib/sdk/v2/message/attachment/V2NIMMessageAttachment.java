package com.netease.nimlib.sdk.v2.message.attachment;

/**
 * 消息附件
 */
public interface V2NIMMessageAttachment {
}
