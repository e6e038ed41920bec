/*
 * Static factories for new messages of each type. Every factory starts from createV2Message, which
 * gives the message a client ID, its type and the current account as sender. Each factory then
 * fills in text and/or builds that type's attachment. The image, audio, video and file factories
 * copy only non-empty strings and non-null numbers into the attachment builder. When no scene name
 * is given, they fall back to the default IM storage scene. createForwardMessage works
 * differently: it copies content from an existing message's original into a new message marked as
 * outgoing and sending.
 */
package com.netease.nimlib.sdk.v2.message;

import android.text.TextUtils;

import com.netease.nimlib.AccountProvider;
import com.netease.nimlib.report.util.ReportUtils;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageCustomAttachment;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType;
import com.netease.nimlib.sdk.v2.message.model.V2NIMMessageCallDuration;
import com.netease.nimlib.sdk.v2.storage.V2NIMStorageSceneConfig;
import com.netease.nimlib.util.IdGenerator;
import com.netease.nimlib.v2.message.model.V2NIMMessageImpl;
import com.netease.nimlib.v2.message.model.attachment.V2NIMMessageCallAttachmentImpl;
import com.netease.nimlib.v2.message.model.attachment.V2NIMMessageFileAttachmentImpl;
import com.netease.nimlib.v2.message.model.attachment.V2NIMMessageImageAttachmentImpl;
import com.netease.nimlib.v2.message.model.attachment.V2NIMMessageLocationAttachmentImpl;
import com.netease.nimlib.v2.message.model.attachment.V2NIMMessageVideoAttachmentImpl;

import java.util.List;

/**
 * 消息构造器
 */
public class V2NIMMessageCreator {

    private static final String TAG = "V2NIMMessageCreator";

    /**
     * Shared first step of every factory. Each call asks IdGenerator for a client ID. The sender
     * is whatever ReportUtils.getAccount() returns at call time; only createForwardMessage later
     * replaces it.
     */
    private static V2NIMMessageImpl createV2Message(V2NIMMessageType messageType) {
        V2NIMMessageImpl message = new V2NIMMessageImpl();
        message.setMessageClientId(IdGenerator.generateId());
        message.setMessageType(messageType);
        message.setFromAccount(ReportUtils.getAccount());
        return message;
    }

    /**
     * 构建一个文本消息
     *
     * @param text 文本消息
     * @return 文本消息
     */
    public static V2NIMMessage createTextMessage(String text) {
        V2NIMMessageImpl message = createV2Message(V2NIMMessageType.V2NIM_MESSAGE_TYPE_TEXT);
        // The text is stored as given; null or empty text is not rejected here.
        message.setText(text);
        return message;
    }

    /**
     * 创建一条图片消息
     *
     * @param path     图片文件路径
     * @param name     图片显示名
     * @param sceneName 存储场景，为空时使用默认场景
     * @param width    图片宽度
     * @param height   图片高度
     * @return 图片消息
     */
    public static V2NIMMessage createImageMessage(String path, String name, String sceneName, Integer width, Integer height) {
        V2NIMMessageImpl message = createV2Message(V2NIMMessageType.V2NIM_MESSAGE_TYPE_IMAGE);
        V2NIMMessageImageAttachmentImpl.Builder builder = V2NIMMessageImageAttachmentImpl.Builder.newBuilder();
        // Path and name are skipped when null or empty, so the builder keeps whatever it held
        // instead of receiving an empty string.
        if (!TextUtils.isEmpty(path)) {
            builder.setPath(path);
        }
        if (!TextUtils.isEmpty(name)) {
            builder.setName(name);
        }
        // A null or empty scene name falls back to the DEFAULT_IM storage scene, so the builder is
        // always given a scene name. For example, sceneName "" resolves to
        // DEFAULT_IM.getSceneName().
        if (!TextUtils.isEmpty(sceneName)) {
            builder.setSceneName(sceneName);
        } else {
            builder.setSceneName(V2NIMStorageSceneConfig.DEFAULT_IM.getSceneName());
        }
        // Width and height are boxed so that null can mean "not supplied". A null leaves that
        // dimension unset on the builder, while 0 is passed through as a real value.
        if (width != null) {
            builder.setWidth(width);
        }
        if (height != null) {
            builder.setHeight(height);
        }
        message.setAttachment(builder.build());
        return message;
    }

    /**
     * 创建音频消息
     *
     * @param path       音频路径，本地路径
     * @param name       音频名称，可为空
     * @param sceneName  存储场景，为空时使用默认场景
     * @param duration   音频时长，可为空
     * @return 音频消息实例
     */
    public static V2NIMMessage createAudioMessage(String path, String name, String sceneName, Integer duration) {
        V2NIMMessageImpl message = createV2Message(V2NIMMessageType.V2NIM_MESSAGE_TYPE_AUDIO);
        com.netease.nimlib.v2.message.model.attachment.V2NIMMessageAudioAttachmentImpl.Builder builder = com.netease.nimlib.v2.message.model.attachment.V2NIMMessageAudioAttachmentImpl.Builder.newBuilder();
        if (!TextUtils.isEmpty(path)) {
            builder.setPath(path);
        }
        if (!TextUtils.isEmpty(name)) {
            builder.setName(name);
        }
        // Same scene fallback as the image factory: an empty or null name selects DEFAULT_IM.
        if (!TextUtils.isEmpty(sceneName)) {
            builder.setSceneName(sceneName);
        } else {
            builder.setSceneName(V2NIMStorageSceneConfig.DEFAULT_IM.getSceneName());
        }
        // Duration is set only when supplied; null leaves it unset on the builder.
        if (duration != null) {
            builder.setDuration(duration);
        }
        message.setAttachment(builder.build());
        return message;
    }

    /**
     * 创建视频消息
     *
     * @param path      视频文件路径
     * @param name      视频名称，可为空
     * @param sceneName 存储场景，为空时使用默认场景
     * @param duration  视频时长，可为空
     * @param width     视频宽度，可为空
     * @param height    视频高度，可为空
     * @return 视频消息实例
     */
    public static V2NIMMessage createVideoMessage(String path, String name, String sceneName, Integer duration, Integer width, Integer height) {
        V2NIMMessageImpl message = createV2Message(V2NIMMessageType.V2NIM_MESSAGE_TYPE_VIDEO);
        V2NIMMessageVideoAttachmentImpl.Builder builder = V2NIMMessageVideoAttachmentImpl.Builder.newBuilder();
        if (!TextUtils.isEmpty(path)) {
            builder.setPath(path);
        }
        if (!TextUtils.isEmpty(name)) {
            builder.setName(name);
        }
        // Follows the image factory's rules for path, name, scene and size, with duration also
        // optional.
        if (!TextUtils.isEmpty(sceneName)) {
            builder.setSceneName(sceneName);
        } else {
            builder.setSceneName(V2NIMStorageSceneConfig.DEFAULT_IM.getSceneName());
        }
        if (duration != null) {
            builder.setDuration(duration);
        }
        if (width != null) {
            builder.setWidth(width);
        }
        if (height != null) {
            builder.setHeight(height);
        }
        message.setAttachment(builder.build());
        return message;
    }

    /**
     * 创建文件消息
     *
     * @param path      文件路径
     * @param name      文件名称
     * @param sceneName 存储场景，为空时使用默认场景
     * @return 文件消息实例
     */
    public static V2NIMMessage createFileMessage(String path, String name, String sceneName) {
        V2NIMMessageImpl message = createV2Message(V2NIMMessageType.V2NIM_MESSAGE_TYPE_FILE);
        V2NIMMessageFileAttachmentImpl.Builder builder = V2NIMMessageFileAttachmentImpl.Builder.newBuilder();
        if (!TextUtils.isEmpty(path)) {
            builder.setPath(path);
        }
        if (!TextUtils.isEmpty(name)) {
            builder.setName(name);
        }
        // Files get the same default-scene fallback as the other media types.
        if (!TextUtils.isEmpty(sceneName)) {
            builder.setSceneName(sceneName);
        } else {
            builder.setSceneName(V2NIMStorageSceneConfig.DEFAULT_IM.getSceneName());
        }
        message.setAttachment(builder.build());
        return message;
    }

    /**
     * 创建地理位置消息
     *
     * @param longitude 地理位置经度
     * @param latitude  地理位置纬度
     * @param address   地理位置地址
     * @return 地理位置消息实例
     */
    public static V2NIMMessage createLocationMessage(double longitude, double latitude, String address) {
        V2NIMMessageImpl message = createV2Message(V2NIMMessageType.V2NIM_MESSAGE_TYPE_LOCATION);
        // Coordinates and address go straight into the attachment constructor with no empty check.
        // Note the argument order: longitude first, then latitude.
        message.setAttachment(new V2NIMMessageLocationAttachmentImpl(longitude, latitude, address));
        return message;
    }

    /**
     * 创建自定义消息
     *
     * @param text          消息文本
     * @param rawAttachment 自定义消息附件
     * @return 自定义消息
     */
    public static V2NIMMessage createCustomMessage(String text, String rawAttachment) {
        V2NIMMessageImpl message = createV2Message(V2NIMMessageType.V2NIM_MESSAGE_TYPE_CUSTOM);
        // Both the text and the raw attachment string are kept, and the raw string is wrapped
        // as-is in a custom attachment.
        message.setText(text);
        message.setAttachment(new com.netease.nimlib.v2.message.model.attachment.V2NIMMessageCustomAttachmentImpl(rawAttachment));
        return message;
    }

    /**
     * 创建自定义消息（附件使用 {@link com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageCustomAttachment} 的定制化实现类指定）
     *
     * @param attachment 自定义消息附件
     * @return 自定义消息
     */
    public static V2NIMMessage createCustomMessageWithAttachment(V2NIMMessageCustomAttachment attachment) {
        V2NIMMessageImpl message = createV2Message(V2NIMMessageType.V2NIM_MESSAGE_TYPE_CUSTOM);
        // Unlike createCustomMessage, no text is set. The attachment is the caller's own
        // implementation rather than one built from a raw string.
        message.setAttachment(attachment);
        return message;
    }

    /**
     * 创建自定义消息（附件使用 {@link V2NIMMessageCustomAttachment} 的定制化实现类指定）
     *
     * @param attachment 自定义消息附件
     * @param subType    自定义消息子类型，仅取值 > 0 时生效
     * @return 自定义消息
     */
    public static V2NIMMessage createCustomMessageWithAttachment(V2NIMMessageCustomAttachment attachment, int subType) {
        V2NIMMessageImpl message = createV2Message(V2NIMMessageType.V2NIM_MESSAGE_TYPE_CUSTOM);
        message.setAttachment(attachment);
        // Only positive subtypes are applied. For example, 0 or -3 leaves the subtype as
        // createV2Message produced it, while 7 sets it to 7.
        if (subType > 0) {
            message.setSubType(subType);
        }
        return message;
    }

    /**
     * 构建一个转发消息
     *
     * @param message 原始消息
     * @return 转发消息，不支持转发时返回 null
     */
    public static V2NIMMessage createForwardMessage(V2NIMMessage message) {
        // Only the SDK's own message implementation can be forwarded, because the content is read
        // from its original message. Any other implementation returns null.
        if (!(message instanceof V2NIMMessageImpl)) {
            return null;
        }
        // Notification, robot, tips and AV-chat messages cannot be forwarded and return null.
        if (message.getMessageType() == V2NIMMessageType.V2NIM_MESSAGE_TYPE_NOTIFICATION ||
                message.getMessageType() == V2NIMMessageType.V2NIM_MESSAGE_TYPE_ROBOT ||
                message.getMessageType() == V2NIMMessageType.V2NIM_MESSAGE_TYPE_TIPS ||
                message.getMessageType() == V2NIMMessageType.V2NIM_MESSAGE_TYPE_AVCHAT) {
            return null;
        }
        // Content is taken from getOriginalMessage() rather than from the passed message itself.
        // If there is no original there is nothing to copy, so null is returned.
        V2NIMMessageImpl sourceMessage = ((V2NIMMessageImpl) message).getOriginalMessage();
        if (sourceMessage == null) {
            return null;
        }
        // The forward keeps the source's type but gets its own client ID from createV2Message.
        V2NIMMessageImpl forwardMessage = createV2Message(sourceMessage.getMessageType());
        // The sender set by createV2Message is overwritten with AccountProvider's account. The
        // message is then marked outgoing and in the sending state.
        forwardMessage.setFromAccount(AccountProvider.getAccount());
        forwardMessage.setDirection(MsgDirectionEnum.Out);
        forwardMessage.setStatus(MsgStatusEnum.sending);
        forwardMessage.setText(sourceMessage.getText());
        forwardMessage.setServerExtension(sourceMessage.getServerExtension());
        forwardMessage.setLocalExtension(sourceMessage.getLocalExtension());
        forwardMessage.setSubType(sourceMessage.getSubType());
        // Text, both extensions, the subtype and the attachment come from the source. Receiver,
        // conversation, server ID and time are not set here.
        forwardMessage.setAttachment(sourceMessage.getAttachment());
        return forwardMessage;
    }

    /**
     * 创建提醒消息
     *
     * @param text 文本消息
     * @return 提醒消息
     */
    public static V2NIMMessage createTipsMessage(String text) {
        V2NIMMessageImpl message = createV2Message(V2NIMMessageType.V2NIM_MESSAGE_TYPE_TIPS);
        // Tips messages can be created here even though createForwardMessage refuses to forward
        // them.
        message.setText(text);
        return message;
    }

    /**
     * 创建通话消息
     *
     * @param status      结束状态
     * @param channelName 频道名
     * @param channelType 频道类型
     * @param durations   个人通话时长
     * @param ext         额外信息，作为消息文本
     * @return 通话消息
     */
    public static V2NIMMessage createCallMessage(int status, String channelName, int channelType, List<V2NIMMessageCallDuration> durations, String ext) {
        V2NIMMessageImpl message = createV2Message(V2NIMMessageType.V2NIM_MESSAGE_TYPE_CALL);
        // The ext argument becomes the message text. Status, channel name, channel type and the
        // per-person durations go into the call attachment.
        message.setText(ext);
        message.setAttachment(new V2NIMMessageCallAttachmentImpl(status, channelName, channelType, durations));
        return message;
    }

}
