/*
 * Collects the fields of an audio attachment through chained setters and hands them to
 * V2NIMMessageAudioAttachmentImpl in build(). Call builder(), then any with* methods in any order,
 * then build(). Every setter returns the same instance, so one builder accumulates state, and each
 * build() reads whatever is set at that moment.
 */
package com.netease.nimlib.sdk.v2.message.attachment.builder;

import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageAudioAttachment;
import com.netease.nimlib.sdk.v2.storage.V2NIMStorageSceneConfig;
import com.netease.nimlib.v2.message.attachment.impl.V2NIMMessageAudioAttachmentImpl;

/**
 * 语音消息附件
 **/
public final class V2NIMMessageAudioAttachmentBuilder {
    private String path;
    private String name;
    private long size;
    /**
     * Starts from the DEFAULT_IM scene name, so build() passes that value unless withSceneName
     * replaces it, null included.
     */
    private String sceneName = V2NIMStorageSceneConfig.DEFAULT_IM.getSceneName();
    private int duration;
    private String md5;
    private String url;
    private String ext;

    private V2NIMMessageAudioAttachmentBuilder() {
    }

    public static V2NIMMessageAudioAttachmentBuilder builder() {
        return new V2NIMMessageAudioAttachmentBuilder();
    }

    public V2NIMMessageAudioAttachmentBuilder withPath(String path) {
        this.path = path;
        return this;
    }

    public V2NIMMessageAudioAttachmentBuilder withName(String name) {
        this.name = name;
        return this;
    }

    public V2NIMMessageAudioAttachmentBuilder withSize(long size) {
        // A negative size is ignored rather than stored: withSize(2048).withSize(-1) leaves 2048,
        // and a new builder stays at 0.
        if (size >= 0) {
            this.size = size;
        }
        return this;
    }

    public V2NIMMessageAudioAttachmentBuilder withSceneName(String sceneName) {
        this.sceneName = sceneName;
        return this;
    }

    public V2NIMMessageAudioAttachmentBuilder withMd5(String md5) {
        this.md5 = md5;
        return this;
    }

    public V2NIMMessageAudioAttachmentBuilder withUrl(String url) {
        this.url = url;
        return this;
    }

    public V2NIMMessageAudioAttachmentBuilder withExt(String ext) {
        this.ext = ext;
        return this;
    }

    public V2NIMMessageAudioAttachmentBuilder withDuration(int duration) {
        // Follows the same rule as size: a negative duration keeps the earlier value, and zero is
        // accepted.
        if (duration >= 0) {
            this.duration = duration;
        }
        return this;
    }

    public V2NIMMessageAudioAttachment build() {
        // The argument order must match the Impl constructor, and this builder always passes null
        // as the eighth argument.
        return new V2NIMMessageAudioAttachmentImpl(path, size, md5, url, ext, name, sceneName, null, duration);
    }
}
