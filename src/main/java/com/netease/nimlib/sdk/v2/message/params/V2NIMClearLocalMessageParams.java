/*
 * Holds the two options for clearing local messages: an anchor timestamp, and whether the
 * conversation is removed too. equals and hashCode compare by both fields. The setter clamps a
 * negative anchor to 0, but the two-argument constructor stores its value as given, so isValid()
 * can only return false for an object built through that constructor.
 */
package com.netease.nimlib.sdk.v2.message.params;

import java.util.Objects;

/**
 * V2NIMClearLocalMessageParams 主要功能是存储用于清除本地的消息参数
 */
public class V2NIMClearLocalMessageParams {

    /**
     * 删除锚点时间戳，小于0时按0处理
     */
    private long anchorTime = 0;

    /**
     * 是否同时删除会话，默认为：false
     */
    private boolean deleteConversation = false;

    public V2NIMClearLocalMessageParams() {
    }

    public V2NIMClearLocalMessageParams(long anchorTime, boolean deleteConversation) {
        this.anchorTime = anchorTime;
        this.deleteConversation = deleteConversation;
    }

    public long getAnchorTime() {
        return anchorTime;
    }

    public void setAnchorTime(long anchorTime) {
        this.anchorTime = anchorTime;
        // Because the clamp runs after the assignment, setAnchorTime(-5) stores 0.
        if (this.anchorTime < 0) {
            this.anchorTime = 0;
        }
    }

    public boolean isDeleteConversation() {
        return deleteConversation;
    }

    public void setDeleteConversation(boolean deleteConversation) {
        this.deleteConversation = deleteConversation;
    }

    public boolean isValid() {
        return anchorTime >= 0;
    }

    @Override
    public String toString() {
        return "V2NIMClearLocalMessageParams{" +
                "anchorTime=" + anchorTime +
                ", deleteConversation=" + deleteConversation +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        V2NIMClearLocalMessageParams that = (V2NIMClearLocalMessageParams) o;
        return anchorTime == that.anchorTime && deleteConversation == that.deleteConversation;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects give equal hashes.
        return Objects.hash(anchorTime, deleteConversation);
    }
}
