/*
 * Read-only pairing of one channel with its list of members.
 */
package com.netease.nimlib.sdk.v2.avsignalling.model;

import java.util.List;

/**
 * 信令房间：频道与成员
 */
public interface V2NIMSignallingRoomInfo {

    V2NIMSignallingChannelInfo getChannelInfo();

    List<V2NIMSignallingMember> getMembers();
}
