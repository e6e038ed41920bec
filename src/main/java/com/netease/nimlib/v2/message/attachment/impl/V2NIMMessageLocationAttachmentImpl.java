/*
 * Immutable location attachment that stores a latitude, a longitude and an address string as given
 * and returns them from its getters.
 */
package com.netease.nimlib.v2.message.attachment.impl;

import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageLocationAttachment;

public class V2NIMMessageLocationAttachmentImpl implements V2NIMMessageLocationAttachment {

    private final double latitude;
    private final double longitude;
    private final String address;

    /**
     * No range check is made, so out-of-range coordinates and a null address are kept exactly as
     * passed.
     */
    public V2NIMMessageLocationAttachmentImpl(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public String getAddress() {
        return address;
    }
}
