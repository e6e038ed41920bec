/*
 * Pairs a channel's info with its member list for V2NIMSignallingRoomInfo; both are stored and
 * returned as the same references the setters receive.
 */
package com.netease.nimlib.v2.signalling.model;

import com.netease.nimlib.sdk.v2.avsignalling.model.V2NIMSignallingChannelInfo;
import com.netease.nimlib.sdk.v2.avsignalling.model.V2NIMSignallingMember;
import com.netease.nimlib.sdk.v2.avsignalling.model.V2NIMSignallingRoomInfo;

import java.util.List;

public class SignallingRoomInfoImpl implements V2NIMSignallingRoomInfo {

    private V2NIMSignallingChannelInfo channelInfo;

    private List<V2NIMSignallingMember> members;

    @Override
    public V2NIMSignallingChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(V2NIMSignallingChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    @Override
    public List<V2NIMSignallingMember> getMembers() {
        return members;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getMembers.
     */
    public void setMembers(List<V2NIMSignallingMember> members) {
        this.members = members;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("V2NIMSignallingRoomInfo{");
        // Printed in full whatever the debug mode; each element uses its own toString, e.g.
        // members=[a, b], or members=null when unset.
        sb.append("channelInfo=").append(channelInfo);
        sb.append(", members=").append(members);
        sb.append('}');
        return sb.toString();
    }
}
