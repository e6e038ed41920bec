/*
 * Video attachment built on the file attachment: the first eight arguments go to the base class,
 * and the trailing duration, width and height are stored here and returned by their getters.
 */
package com.netease.nimlib.v2.message.attachment.impl;

import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageVideoAttachment;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageAttachmentUploadState;

public class V2NIMMessageVideoAttachmentImpl extends V2NIMMessageFileAttachmentImpl implements V2NIMMessageVideoAttachment {

    private final int duration;
    private final int width;
    private final int height;

    /**
     * The three trailing ints share one type, so callers must keep the order duration, width,
     * height. Swapping them compiles but returns the wrong values.
     */
    public V2NIMMessageVideoAttachmentImpl(String path, long size, String md5, String url, String ext, String name,
                                           String sceneName, V2NIMMessageAttachmentUploadState uploadState, int duration,
                                           int width, int height) {
        super(path, size, md5, url, ext, name, sceneName, uploadState);
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
