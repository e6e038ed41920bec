package com.netease.nimlib.sdk.v2.message;

import com.netease.nimlib.sdk.v2.auth.enums.V2NIMLoginClientType;
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageAttachment;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageAIConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageAntispamConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessagePushConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageRobotConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageRouteConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageStreamConfig;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageAttachmentUploadState;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageSendingState;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType;
import com.netease.nimlib.sdk.v2.message.model.V2NIMMessageStatus;
import com.netease.nimlib.sdk.v2.message.result.V2NIMMessageInner;

import java.io.Serializable;

/**
 * 消息
 */
public interface V2NIMMessage extends V2NIMMessageRefer, V2NIMMessageInner, Serializable {

    /**
     * 获取发送者账号
     *
     * @return 发送者账号
     */
    @Override
    String getSenderId();

    /**
     * 获取接收者账号
     *
     * @return 接收者账号
     */
    @Override
    String getReceiverId();

    /**
     * 获取客户端消息 ID
     *
     * @return 客户端消息 ID
     */
    @Override
    String getMessageClientId();

    /**
     * 获取服务端消息 ID
     *
     * @return 服务端消息 ID
     */
    @Override
    String getMessageServerId();

    /**
     * 获取会话类型
     *
     * @return 会话类型
     */
    @Override
    V2NIMConversationType getConversationType();

    /**
     * 获取会话 ID
     *
     * @return 会话 ID
     */
    @Override
    String getConversationId();

    /**
     * 获取消息创建时间
     *
     * @return 消息创建时间
     */
    @Override
    long getCreateTime();

    /**
     * 获取消息类型
     *
     * @return 消息类型
     */
    V2NIMMessageType getMessageType();

    /**
     * 获取消息子类型
     *
     * @return 消息子类型
     */
    int getSubType();

    /**
     * 设置消息子类型
     *
     * @param messageSubType 消息子类型
     */
    void setSubType(int messageSubType);

    /**
     * 获取消息文本
     *
     * @return 消息文本
     */
    String getText();

    /**
     * 设置消息文本
     *
     * @param text 消息文本
     */
    void setText(String text);

    /**
     * 获取消息附件
     *
     * @return 消息附件
     */
    V2NIMMessageAttachment getAttachment();

    /**
     * 设置消息附件
     *
     * @param attachment 消息附件
     */
    void setAttachment(V2NIMMessageAttachment attachment);

    /**
     * 获取消息发送配置
     *
     * @return 消息发送配置
     */
    V2NIMMessageConfig getMessageConfig();

    /**
     * 获取消息推送扩展配置
     *
     * @return 消息推送扩展配置
     */
    V2NIMMessagePushConfig getPushConfig();

    /**
     * 获取消息路由扩展配置
     *
     * @return 消息路由扩展配置
     */
    V2NIMMessageRouteConfig getRouteConfig();

    /**
     * 获取消息反垃圾扩展配置
     *
     * @return 消息反垃圾扩展配置
     */
    V2NIMMessageAntispamConfig getAntispamConfig();

    /**
     * 获取消息机器人扩展配置
     *
     * @return 消息机器人扩展配置
     */
    V2NIMMessageRobotConfig getRobotConfig();

    /**
     * 获取消息 AI 配置
     *
     * @return 消息 AI 配置
     */
    V2NIMMessageAIConfig getAIConfig();

    /**
     * 设置消息 AI 配置
     *
     * @param messageAIConfig 消息 AI 配置
     */
    void setAIConfig(V2NIMMessageAIConfig messageAIConfig);

    /**
     * 获取消息流式配置
     *
     * @return 消息流式配置
     */
    V2NIMMessageStreamConfig getStreamConfig();

    /**
     * 设置消息流式配置
     *
     * @param messageStreamConfig 消息流式配置
     */
    void setStreamConfig(V2NIMMessageStreamConfig messageStreamConfig);

    /**
     * 获取消息回调扩展字段
     *
     * @return 消息回调扩展字段
     */
    String getCallbackExtension();

    /**
     * 获取消息服务端扩展字段
     *
     * @return 消息服务端扩展字段
     */
    String getServerExtension();

    /**
     * 设置消息服务端扩展字段
     *
     * @param serverExtension 消息服务端扩展字段
     */
    void setServerExtension(String serverExtension);

    /**
     * 获取消息本地扩展字段
     *
     * @return 消息本地扩展字段
     */
    String getLocalExtension();

    /**
     * 设置消息本地扩展字段
     *
     * @param localExtension 消息本地扩展字段
     */
    void setLocalExtension(String localExtension);

    /**
     * 获取消息来源
     *
     * @return 消息来源
     */
    int getMessageSource();

    /**
     * 获取消息发送端类型
     *
     * @return 消息发送端类型
     */
    V2NIMLoginClientType getFromClientType();

    /**
     * 判断消息是否为自己发送
     *
     * @return 是否为自己发送
     */
    boolean isSelf();

    /**
     * 获取消息发送状态
     *
     * @return 消息发送状态
     */
    V2NIMMessageSendingState getSendingState();

    /**
     * 获取消息附件上传状态
     *
     * @return 消息附件上传状态
     */
    V2NIMMessageAttachmentUploadState getAttachmentUploadState();

    /**
     * 获取消息状态
     *
     * @return 消息状态
     */
    V2NIMMessageStatus getMessageStatus();

    /**
     * 获取修改账号ID
     *
     * @return 修改账号ID
     */
    String getModifyAccountId();

    /**
     * 获取修改时间
     *
     * @return 修改时间
     */
    long getModifyTime();

    /**
     * 判断消息是否已删除
     *
     * @return 是否已删除
     */
    boolean isDeleted();

    /**
     * 获取线程根消息
     *
     * @return 线程根消息
     */
    V2NIMMessageRefer getThreadRoot();

    /**
     * 获取线程回复消息
     *
     * @return 线程回复消息
     */
    V2NIMMessageRefer getThreadReply();
}
