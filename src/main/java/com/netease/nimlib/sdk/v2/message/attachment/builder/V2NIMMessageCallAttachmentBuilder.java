/*
 * Gathers the type, channel ID, status and duration list of a call attachment and passes them
 * unchanged to V2NIMMessageCallAttachmentImpl when build() is called. No setter checks its input,
 * so negative or zero ints and null values go through as given.
 */
package com.netease.nimlib.sdk.v2.message.attachment.builder;

import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageCallAttachment;
import com.netease.nimlib.sdk.v2.message.model.V2NIMMessageCallDuration;
import com.netease.nimlib.v2.message.attachment.impl.V2NIMMessageCallAttachmentImpl;

import java.util.List;

public final class V2NIMMessageCallAttachmentBuilder {
    private int type;
    private String channelId;
    private int status;
    private List<V2NIMMessageCallDuration> durations;

    private V2NIMMessageCallAttachmentBuilder() {
    }

    public V2NIMMessageCallAttachmentBuilder withType(int type) {
        this.type = type;
        return this;
    }

    public V2NIMMessageCallAttachmentBuilder withChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public V2NIMMessageCallAttachmentBuilder withStatus(int status) {
        this.status = status;
        return this;
    }

    public V2NIMMessageCallAttachmentBuilder withDurations(List<V2NIMMessageCallDuration> durations) {
        // Stores the caller's own list reference without copying it, so changes the caller makes
        // to that list before build() are what build() passes on.
        this.durations = durations;
        return this;
    }

    public static V2NIMMessageCallAttachmentBuilder builder() {
        return new V2NIMMessageCallAttachmentBuilder();
    }

    public V2NIMMessageCallAttachment build() {
        return new V2NIMMessageCallAttachmentImpl(type, channelId, status, durations);
    }
}
