/*
 * Mutable bean for one system notification, such as a team application or a friend request. Every
 * field has a getter and setter with no checks. Until they are set, the ids and time are 0, the
 * type, status and text fields are null, and unread is false.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;

/**
 * 系统通知
 */
public class SystemMessage {

    private long messageId;

    private String messageServerId;

    /**
     * Null until set; a switch on a null enum throws, so callers that switch on the type or status
     * must check for null first.
     */
    private SystemMessageType type;

    private String fromAccount;

    /**
     * 目标 id，群通知为群 id
     */
    private String targetId;

    /**
     * Stored as a raw long; no unit or range is enforced here.
     */
    private long time;

    private SystemMessageStatus status;

    /**
     * 附言
     */
    private String content;

    /**
     * 扩展字段
     */
    private String customInfo;

    /**
     * Plain flag; changing it affects only this object.
     */
    private boolean unread;

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getMessageServerId() {
        return messageServerId;
    }

    public void setMessageServerId(String messageServerId) {
        this.messageServerId = messageServerId;
    }

    public SystemMessageType getType() {
        return type;
    }

    public void setType(SystemMessageType type) {
        this.type = type;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public SystemMessageStatus getStatus() {
        return status;
    }

    public void setStatus(SystemMessageStatus status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
