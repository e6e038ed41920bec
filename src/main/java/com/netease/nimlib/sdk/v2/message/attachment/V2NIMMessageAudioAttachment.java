package com.netease.nimlib.sdk.v2.message.attachment;

/**
 * 语音附件
 */
public interface V2NIMMessageAudioAttachment extends V2NIMMessageFileAttachment {

    /**
     * 时长（毫秒）
     */
    int getDuration();
}
