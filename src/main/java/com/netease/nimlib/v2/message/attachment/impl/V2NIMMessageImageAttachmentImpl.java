/*
 * Image attachment built on the file attachment: the first eight arguments go to the base class in
 * its order, and width and height are kept here and returned unchanged.
 */
package com.netease.nimlib.v2.message.attachment.impl;

import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageImageAttachment;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageAttachmentUploadState;

public class V2NIMMessageImageAttachmentImpl extends V2NIMMessageFileAttachmentImpl implements V2NIMMessageImageAttachment {

    private final int width;
    private final int height;

    /**
     * width comes before height. Both are ints stored without checks, so zero or negative sizes
     * pass through, and swapped arguments compile silently.
     */
    public V2NIMMessageImageAttachmentImpl(String path, long size, String md5, String url, String ext, String name,
                                           String sceneName, V2NIMMessageAttachmentUploadState uploadState, int width,
                                           int height) {
        super(path, size, md5, url, ext, name, sceneName, uploadState);
        this.width = width;
        this.height = height;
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
