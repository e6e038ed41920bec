/*
 * Immutable file attachment that the image, audio and video attachments extend. The constructor
 * takes all eight values once and the getters return them as stored, so a different upload state
 * or url needs a new object.
 */
package com.netease.nimlib.v2.message.attachment.impl;

import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageFileAttachment;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageAttachmentUploadState;

public class V2NIMMessageFileAttachmentImpl implements V2NIMMessageFileAttachment {

    /**
     * Nothing here checks that the local path agrees with url, md5 or size.
     */
    private final String path;
    private final long size;
    private final String md5;
    private final String url;
    private final String ext;
    private final String name;
    private final String sceneName;
    /**
     * Final like the other fields, so getUploadState always reports the state given at
     * construction.
     */
    private final V2NIMMessageAttachmentUploadState uploadState;

    /**
     * Six of the parameters are Strings, so swapping two of them, for example ext and name,
     * compiles but mixes up the getters. Subclasses forward their arguments in this same order.
     */
    public V2NIMMessageFileAttachmentImpl(String path, long size, String md5, String url, String ext, String name,
                                          String sceneName, V2NIMMessageAttachmentUploadState uploadState) {
        this.path = path;
        this.size = size;
        this.md5 = md5;
        this.url = url;
        this.ext = ext;
        this.name = name;
        this.sceneName = sceneName;
        this.uploadState = uploadState;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public String getMd5() {
        return md5;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getExt() {
        return ext;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSceneName() {
        return sceneName;
    }

    @Override
    public V2NIMMessageAttachmentUploadState getUploadState() {
        return uploadState;
    }
}
