/*
 * Mutable record of one signalling event as handed out through V2NIMSignallingEvent: its type, the
 * channel it concerns, operator, inviter and invitee accounts, request id, server extension, time,
 * push settings, an unread flag and a member. Setters store each value as given and getters return
 * it unchanged, so nested objects such as channelInfo, pushConfig and member are shared by
 * reference. toString prints a full or reduced form depending on Logger.isDebugMode(), and nested
 * objects are rendered by their own toString.
 */
package com.netease.nimlib.v2.signalling.model;

import com.netease.nimlib.log.Logger;
import com.netease.nimlib.sdk.v2.avsignalling.config.V2NIMSignallingPushConfig;
import com.netease.nimlib.sdk.v2.avsignalling.enums.V2NIMSignallingEventType;
import com.netease.nimlib.sdk.v2.avsignalling.model.V2NIMSignallingChannelInfo;
import com.netease.nimlib.sdk.v2.avsignalling.model.V2NIMSignallingEvent;
import com.netease.nimlib.sdk.v2.avsignalling.model.V2NIMSignallingMember;

public class SignallingEventImpl implements V2NIMSignallingEvent {

    private V2NIMSignallingEventType eventType;

    private V2NIMSignallingChannelInfo channelInfo;

    private String operatorAccountId;

    private String serverExtension;

    /**
     * Stays 0 until setTime is called; no unit conversion or clock is applied here.
     */
    private long time;

    private String inviteeAccountId;

    private String inviterAccountId;

    private String requestId;

    /**
     * Stored by reference, so changes made to the passed config after setPushConfig show through
     * getPushConfig.
     */
    private V2NIMSignallingPushConfig pushConfig;

    /**
     * Boxed so it can stay null when never set; isUnreadEnabled then returns null, and a caller
     * that unboxes it to boolean gets a NullPointerException.
     */
    private Boolean unreadEnabled;

    private V2NIMSignallingMember member;

    @Override
    public V2NIMSignallingEventType getEventType() {
        return eventType;
    }

    public void setEventType(V2NIMSignallingEventType eventType) {
        this.eventType = eventType;
    }

    @Override
    public V2NIMSignallingChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(V2NIMSignallingChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    @Override
    public String getOperatorAccountId() {
        return operatorAccountId;
    }

    public void setOperatorAccountId(String operatorAccountId) {
        this.operatorAccountId = operatorAccountId;
    }

    @Override
    public String getServerExtension() {
        return serverExtension;
    }

    public void setServerExtension(String serverExtension) {
        this.serverExtension = serverExtension;
    }

    @Override
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String getInviteeAccountId() {
        return inviteeAccountId;
    }

    public void setInviteeAccountId(String inviteeAccountId) {
        this.inviteeAccountId = inviteeAccountId;
    }

    @Override
    public String getInviterAccountId() {
        return inviterAccountId;
    }

    public void setInviterAccountId(String inviterAccountId) {
        this.inviterAccountId = inviterAccountId;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public V2NIMSignallingPushConfig getPushConfig() {
        return pushConfig;
    }

    public void setPushConfig(V2NIMSignallingPushConfig pushConfig) {
        this.pushConfig = pushConfig;
    }

    @Override
    public Boolean isUnreadEnabled() {
        return unreadEnabled;
    }

    public void setUnreadEnabled(Boolean unreadEnabled) {
        this.unreadEnabled = unreadEnabled;
    }

    @Override
    public V2NIMSignallingMember getMember() {
        return member;
    }

    public void setMember(V2NIMSignallingMember member) {
        this.member = member;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("V2NIMSignallingEvent{");
        // Debug mode prints all eleven fields; otherwise only eventType, channelInfo, requestId
        // and member, leaving out the account ids, server extension, time, push config and the
        // unread flag.
        if (Logger.isDebugMode()) {
            sb.append("eventType=").append(eventType);
            sb.append(", channelInfo=").append(channelInfo);
            sb.append(", operatorAccountId='").append(operatorAccountId).append('\'');
            sb.append(", serverExtension='").append(serverExtension).append('\'');
            sb.append(", time=").append(time);
            sb.append(", inviteeAccountId='").append(inviteeAccountId).append('\'');
            sb.append(", inviterAccountId='").append(inviterAccountId).append('\'');
            sb.append(", requestId='").append(requestId).append('\'');
            sb.append(", pushConfig=").append(pushConfig);
            sb.append(", unreadEnabled=").append(unreadEnabled);
            // Nested values go through StringBuilder.append, so a null member prints as "null" and
            // a non-null one through its own toString.
            sb.append(", member=").append(member);
        } else {
            sb.append("eventType=").append(eventType);
            sb.append(", channelInfo=").append(channelInfo);
            sb.append(", requestId='").append(requestId).append('\'');
            sb.append(", member=").append(member);
        }
        sb.append('}');
        return sb.toString();
    }
}
