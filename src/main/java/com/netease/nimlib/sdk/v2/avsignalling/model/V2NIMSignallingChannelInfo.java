/*
 * Read-only view of one signalling channel: name, id, type, extension, creation and expiry times,
 * creator, and a validity flag.
 */
package com.netease.nimlib.sdk.v2.avsignalling.model;

import com.netease.nimlib.sdk.v2.avsignalling.enums.V2NIMSignallingChannelType;

/**
 * 信令频道
 */
public interface V2NIMSignallingChannelInfo {

    String getChannelName();

    String getChannelId();

    V2NIMSignallingChannelType getChannelType();

    String getChannelExtension();

    long getCreateTime();

    long getExpireTime();

    String getCreatorAccountId();

    boolean isChannelValid();
}
