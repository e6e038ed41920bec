/*
 * Read-only view of a call-record attachment: call type, channel id, status, and per-member
 * durations. Each V2NIMMessageCallDuration holds its duration in seconds.
 */
package com.netease.nimlib.sdk.v2.message.attachment;

import com.netease.nimlib.sdk.v2.message.model.V2NIMMessageCallDuration;

import java.util.List;

/**
 * 话单附件
 */
public interface V2NIMMessageCallAttachment extends V2NIMMessageAttachment {

    /**
     * 通话类型
     */
    int getType();

    String getChannelId();

    /**
     * 通话状态
     */
    int getStatus();

    /**
     * 每个成员的通话时长
     */
    List<V2NIMMessageCallDuration> getDurations();
}
