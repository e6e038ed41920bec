/*
 * Builds a location attachment from latitude, longitude and address, checking each coordinate
 * against its range before storing it. Each setter returns the builder, and build() hands the
 * stored values to V2NIMMessageLocationAttachmentImpl.
 */
package com.netease.nimlib.sdk.v2.message.attachment.builder;

import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageLocationAttachment;
import com.netease.nimlib.v2.message.attachment.impl.V2NIMMessageLocationAttachmentImpl;

/**
 * 地理位置消息附件
 **/
public final class V2NIMMessageLocationAttachmentBuilder {
    private double latitude;
    private double longitude;
    private String address;

    private V2NIMMessageLocationAttachmentBuilder() {
    }

    public V2NIMMessageLocationAttachmentBuilder withLatitude(double latitude) {
        // The bounds are inclusive: 90 is stored, while 90.5 is ignored and the earlier value
        // stays (0 on a new builder).
        if (latitude < -90d || latitude > 90d) {
            return this;
        }
        this.latitude = latitude;
        return this;
    }

    public V2NIMMessageLocationAttachmentBuilder withLongitude(double longitude) {
        // Longitude allows -180 to 180 inclusive, and a value outside that range is dropped in the
        // same way.
        if (longitude < -180d || longitude > 180d) {
            return this;
        }
        this.longitude = longitude;
        return this;
    }

    public V2NIMMessageLocationAttachmentBuilder withAddress(String address) {
        this.address = address;
        return this;
    }

    public static V2NIMMessageLocationAttachmentBuilder builder() {
        return new V2NIMMessageLocationAttachmentBuilder();
    }

    public V2NIMMessageLocationAttachment build() {
        return new V2NIMMessageLocationAttachmentImpl(latitude, longitude, address);
    }
}
