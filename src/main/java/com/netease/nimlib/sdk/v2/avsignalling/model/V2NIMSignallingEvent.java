/*
 * Read-only view of one signalling event, bundling the event type, the channel, the accounts
 * involved, the push config and the member.
 */
package com.netease.nimlib.sdk.v2.avsignalling.model;

import com.netease.nimlib.sdk.v2.avsignalling.config.V2NIMSignallingPushConfig;
import com.netease.nimlib.sdk.v2.avsignalling.enums.V2NIMSignallingEventType;

/**
 * 信令事件
 */
public interface V2NIMSignallingEvent {

    V2NIMSignallingEventType getEventType();

    V2NIMSignallingChannelInfo getChannelInfo();

    String getOperatorAccountId();

    String getServerExtension();

    long getTime();

    String getInviteeAccountId();

    String getInviterAccountId();

    String getRequestId();

    V2NIMSignallingPushConfig getPushConfig();

    /**
     * Boxed Boolean, so it may be null, and unboxing it directly would throw.
     */
    Boolean isUnreadEnabled();

    V2NIMSignallingMember getMember();
}
