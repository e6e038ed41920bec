/*
 * Immutable holder for a call message attachment: the constructor stores the type, channel id,
 * status and duration list, and each getter returns its field unchanged.
 */
package com.netease.nimlib.v2.message.attachment.impl;

import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageCallAttachment;
import com.netease.nimlib.sdk.v2.message.model.V2NIMMessageCallDuration;

import java.util.List;

public class V2NIMMessageCallAttachmentImpl implements V2NIMMessageCallAttachment {

    /**
     * type and status are plain ints kept without any range check.
     */
    private final int type;
    private final String channelId;
    private final int status;
    /**
     * The list reference is stored as passed rather than copied, so later changes the caller makes
     * to it show through getDurations.
     */
    private final List<V2NIMMessageCallDuration> durations;

    public V2NIMMessageCallAttachmentImpl(int type, String channelId, int status, List<V2NIMMessageCallDuration> durations) {
        this.type = type;
        this.channelId = channelId;
        this.status = status;
        this.durations = durations;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public List<V2NIMMessageCallDuration> getDurations() {
        return durations;
    }
}
