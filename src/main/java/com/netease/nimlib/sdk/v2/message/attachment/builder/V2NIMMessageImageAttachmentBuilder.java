/*
 * Collects image attachment data (local path, name, size, storage scene, width and height, MD5,
 * URL and extension) and turns it into a V2NIMMessageImageAttachmentImpl in build(). Setters chain
 * on one mutable instance, so the order of calls does not matter. A repeated call overwrites the
 * earlier value unless that call is rejected.
 */
package com.netease.nimlib.sdk.v2.message.attachment.builder;

import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageImageAttachment;
import com.netease.nimlib.sdk.v2.storage.V2NIMStorageSceneConfig;
import com.netease.nimlib.v2.message.attachment.impl.V2NIMMessageImageAttachmentImpl;

/**
 * 图片消息附件
 **/
public final class V2NIMMessageImageAttachmentBuilder {
    private String path;
    private String name;
    private long size;
    /**
     * Defaults to the DEFAULT_IM scene name until withSceneName sets another.
     */
    private String sceneName = V2NIMStorageSceneConfig.DEFAULT_IM.getSceneName();
    private int width;
    private int height;
    private String md5;
    private String url;
    private String ext;

    private V2NIMMessageImageAttachmentBuilder() {
    }

    public static V2NIMMessageImageAttachmentBuilder builder() {
        return new V2NIMMessageImageAttachmentBuilder();
    }

    public V2NIMMessageImageAttachmentBuilder withPath(String path) {
        this.path = path;
        return this;
    }

    public V2NIMMessageImageAttachmentBuilder withName(String name) {
        this.name = name;
        return this;
    }

    public V2NIMMessageImageAttachmentBuilder withSize(long size) {
        // A negative size is skipped, so the previous value, or 0 on a new builder, is what
        // build() passes.
        if (size >= 0) {
            this.size = size;
        }
        return this;
    }

    public V2NIMMessageImageAttachmentBuilder withSceneName(String sceneName) {
        this.sceneName = sceneName;
        return this;
    }

    public V2NIMMessageImageAttachmentBuilder withMd5(String md5) {
        this.md5 = md5;
        return this;
    }

    public V2NIMMessageImageAttachmentBuilder withUrl(String url) {
        this.url = url;
        return this;
    }

    public V2NIMMessageImageAttachmentBuilder withExt(String ext) {
        this.ext = ext;
        return this;
    }

    public V2NIMMessageImageAttachmentBuilder withWidth(int width) {
        // Width and height follow the same non-negative rule as size: withWidth(640).withWidth(-1)
        // keeps 640, and zero is accepted.
        if (width >= 0) {
            this.width = width;
        }
        return this;
    }

    public V2NIMMessageImageAttachmentBuilder withHeight(int height) {
        if (height >= 0) {
            this.height = height;
        }
        return this;
    }

    public V2NIMMessageImageAttachment build() {
        // Width and then height come last, after a null eighth argument, matching the Impl
        // constructor's parameter order.
        return new V2NIMMessageImageAttachmentImpl(path, size, md5, url, ext, name, sceneName, null, width,
                height);
    }
}
