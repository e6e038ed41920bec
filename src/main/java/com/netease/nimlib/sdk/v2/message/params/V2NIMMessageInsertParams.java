/*
 * Holds the settings for inserting a message locally: target conversation, sender, creation time,
 * and whether the conversation's last message is updated afterwards. Instances come from the
 * no-arg constructor plus setters, from the four-argument constructor, or from the nested builder
 * obtained via V2NIMMessageInsertParamsBuilder.builder(). None of these paths checks its input, so
 * null IDs or a negative time pass through unchanged.
 */
package com.netease.nimlib.sdk.v2.message.params;

/**
 * 本地插入消息参数类，用于配置消息插入规则
 *
 */
public class V2NIMMessageInsertParams {

    /**
     * 会话 ID
     */
    private String conversationId;

    /**
     * 发送人 ID
     */
    private String senderId;

    /**
     * 消息创建时间，默认值0
     */
    private long createTime;

    /**
     * 本地插入后，是否更新会话的最后一条消息
     * 默认值为true
     */
    private boolean lastMessageUpdateEnabled;

    public V2NIMMessageInsertParams() {
        // Set explicitly because a boolean field would otherwise default to false; this keeps the
        // no-arg path in line with the builder's default of true.
        this.lastMessageUpdateEnabled = true;
    }

    /**
     * Takes every value as given, so this path has no default for lastMessageUpdateEnabled.
     */
    public V2NIMMessageInsertParams(String conversationId, String senderId, long createTime,
                                    boolean lastMessageUpdateEnabled) {
        this.conversationId = conversationId;
        this.senderId = senderId;
        this.createTime = createTime;
        this.lastMessageUpdateEnabled = lastMessageUpdateEnabled;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isLastMessageUpdateEnabled() {
        return lastMessageUpdateEnabled;
    }

    public void setLastMessageUpdateEnabled(boolean lastMessageUpdateEnabled) {
        this.lastMessageUpdateEnabled = lastMessageUpdateEnabled;
    }

    // 建造者
    public static class V2NIMMessageInsertParamsBuilder {
        private String conversationId;
        private String senderId;
        private long createTime = 0;
        /**
         * Matches the no-arg constructor's default, so a builder that never calls
         * withLastMessageUpdateEnabled yields true.
         */
        private boolean lastMessageUpdateEnabled = true;

        /**
         * This constructor is private, so instances come only from the static builder() method.
         */
        private V2NIMMessageInsertParamsBuilder() {
        }

        public static V2NIMMessageInsertParamsBuilder builder() {
            return new V2NIMMessageInsertParamsBuilder();
        }

        public V2NIMMessageInsertParamsBuilder withConversationId(String conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        public V2NIMMessageInsertParamsBuilder withSenderId(String senderId) {
            this.senderId = senderId;
            return this;
        }

        public V2NIMMessageInsertParamsBuilder withCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public V2NIMMessageInsertParamsBuilder withLastMessageUpdateEnabled(boolean lastMessageUpdateEnabled) {
            this.lastMessageUpdateEnabled = lastMessageUpdateEnabled;
            return this;
        }

        public V2NIMMessageInsertParams build() {
            // Reads the builder's current fields at call time, so calling build() twice gives two
            // separate objects with the same values.
            return new V2NIMMessageInsertParams(conversationId, senderId, createTime, lastMessageUpdateEnabled);
        }
    }
}
