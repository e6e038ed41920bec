/*
 * Assembles a video attachment from file data (path, name, size, MD5, URL, extension), a storage
 * scene, and width, height and duration, then creates a V2NIMMessageVideoAttachmentImpl in
 * build(). Every with* call changes and returns the same builder. The numeric setters ignore
 * negative input, while the string setters accept anything, null included.
 */
package com.netease.nimlib.sdk.v2.message.attachment.builder;

import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageVideoAttachment;
import com.netease.nimlib.sdk.v2.storage.V2NIMStorageSceneConfig;
import com.netease.nimlib.v2.message.attachment.impl.V2NIMMessageVideoAttachmentImpl;

/**
 * 视频消息附件
 **/
public final class V2NIMMessageVideoAttachmentBuilder {
    private String path;
    private String name;
    private long size;
    /**
     * Starts as the DEFAULT_IM scene name, and withSceneName(null) replaces it with null.
     */
    private String sceneName = V2NIMStorageSceneConfig.DEFAULT_IM.getSceneName();
    private int width;
    private int height;
    private int duration;
    private String md5;
    private String url;
    private String ext;

    private V2NIMMessageVideoAttachmentBuilder() {
    }

    public static V2NIMMessageVideoAttachmentBuilder builder() {
        return new V2NIMMessageVideoAttachmentBuilder();
    }

    public V2NIMMessageVideoAttachmentBuilder withPath(String path) {
        this.path = path;
        return this;
    }

    public V2NIMMessageVideoAttachmentBuilder withName(String name) {
        this.name = name;
        return this;
    }

    public V2NIMMessageVideoAttachmentBuilder withSize(long size) {
        // A negative size keeps whatever was stored before, for example 0 on a new builder.
        if (size >= 0) {
            this.size = size;
        }
        return this;
    }

    public V2NIMMessageVideoAttachmentBuilder withSceneName(String sceneName) {
        this.sceneName = sceneName;
        return this;
    }

    public V2NIMMessageVideoAttachmentBuilder withMd5(String md5) {
        this.md5 = md5;
        return this;
    }

    public V2NIMMessageVideoAttachmentBuilder withUrl(String url) {
        this.url = url;
        return this;
    }

    public V2NIMMessageVideoAttachmentBuilder withExt(String ext) {
        this.ext = ext;
        return this;
    }

    public V2NIMMessageVideoAttachmentBuilder withWidth(int width) {
        // Zero passes the check; only values below zero are dropped.
        if (width >= 0) {
            this.width = width;
        }
        return this;
    }

    public V2NIMMessageVideoAttachmentBuilder withHeight(int height) {
        if (height >= 0) {
            this.height = height;
        }
        return this;
    }

    public V2NIMMessageVideoAttachmentBuilder withDuration(int duration) {
        if (duration >= 0) {
            this.duration = duration;
        }
        return this;
    }

    public V2NIMMessageVideoAttachment build() {
        // Unlike the image builder, duration comes before width and height here. All three are
        // ints, so reordering these arguments would swap their values with no compile error.
        return new V2NIMMessageVideoAttachmentImpl(path, size, md5, url, ext, name, sceneName, null, duration, width,
                height);
    }
}
