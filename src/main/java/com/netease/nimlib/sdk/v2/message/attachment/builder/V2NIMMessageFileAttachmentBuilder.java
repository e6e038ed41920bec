/*
 * Builds a file attachment from path, name, size, MD5, URL, extension and storage scene. Chain
 * with* setters on one instance, then call build(). Each setter overwrites the prior value, so the
 * last call wins, and only size is checked.
 */
package com.netease.nimlib.sdk.v2.message.attachment.builder;

import com.netease.nimlib.sdk.v2.storage.V2NIMStorageSceneConfig;
import com.netease.nimlib.v2.message.attachment.impl.V2NIMMessageFileAttachmentImpl;

/**
 * 文件附件
 **/
public final class V2NIMMessageFileAttachmentBuilder {
    private String path;
    private String name;
    private long size;
    /**
     * Preset to the DEFAULT_IM scene name; withSceneName replaces it with any value, null
     * included.
     */
    private String sceneName = V2NIMStorageSceneConfig.DEFAULT_IM.getSceneName();
    private String md5;
    private String url;
    private String ext;

    private V2NIMMessageFileAttachmentBuilder() {
    }

    public static V2NIMMessageFileAttachmentBuilder builder() {
        return new V2NIMMessageFileAttachmentBuilder();
    }

    public V2NIMMessageFileAttachmentBuilder withPath(String path) {
        this.path = path;
        return this;
    }

    public V2NIMMessageFileAttachmentBuilder withName(String name) {
        this.name = name;
        return this;
    }

    public V2NIMMessageFileAttachmentBuilder withSize(long size) {
        // A negative size is dropped and the earlier value kept, so withSize(-5) on a new builder
        // leaves 0.
        if (size >= 0) {
            this.size = size;
        }
        return this;
    }

    public V2NIMMessageFileAttachmentBuilder withSceneName(String sceneName) {
        this.sceneName = sceneName;
        return this;
    }

    public V2NIMMessageFileAttachmentBuilder withMd5(String md5) {
        this.md5 = md5;
        return this;
    }

    public V2NIMMessageFileAttachmentBuilder withUrl(String url) {
        this.url = url;
        return this;
    }

    public V2NIMMessageFileAttachmentBuilder withExt(String ext) {
        this.ext = ext;
        return this;
    }

    /**
     * Returns the concrete Impl type rather than an interface, and passes null as the eighth
     * constructor argument.
     */
    public V2NIMMessageFileAttachmentImpl build() {
        return new V2NIMMessageFileAttachmentImpl(path, size, md5, url, ext, name, sceneName, null);
    }
}
