/*
 * Audio attachment whose file fields all go to the file attachment base class. Only the duration
 * is held here, and getDuration returns it unchanged.
 */
package com.netease.nimlib.v2.message.attachment.impl;

import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageAudioAttachment;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageAttachmentUploadState;

public class V2NIMMessageAudioAttachmentImpl extends V2NIMMessageFileAttachmentImpl implements V2NIMMessageAudioAttachment {

    /**
     * Stored as given; this class checks neither its unit nor its range, so zero or a negative
     * value passes through.
     */
    private final int duration;

    public V2NIMMessageAudioAttachmentImpl(String path, long size, String md5, String url, String ext, String name,
                                           String sceneName, V2NIMMessageAttachmentUploadState uploadState, int duration) {
        super(path, size, md5, url, ext, name, sceneName, uploadState);
        this.duration = duration;
    }

    @Override
    public int getDuration() {
        return duration;
    }
}
