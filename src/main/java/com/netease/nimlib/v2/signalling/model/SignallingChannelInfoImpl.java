/*
 * Mutable description of a signalling channel: name, id, type, extension string, creation and
 * expiry times, creator account and a validity flag. Each field is filled through its setter and
 * read back unchanged through the V2NIMSignallingChannelInfo getter, with nothing checked or
 * derived in between. toString picks how much to print from Logger.isDebugMode().
 */
package com.netease.nimlib.v2.signalling.model;

import com.netease.nimlib.log.Logger;
import com.netease.nimlib.sdk.v2.avsignalling.enums.V2NIMSignallingChannelType;
import com.netease.nimlib.sdk.v2.avsignalling.model.V2NIMSignallingChannelInfo;

public class SignallingChannelInfoImpl implements V2NIMSignallingChannelInfo {

    private String channelName;
    private String channelId;
    /**
     * Null until setChannelType is called, and toString then prints channelType=null.
     */
    private V2NIMSignallingChannelType channelType;
    private String channelExtension;
    /**
     * createTime and expireTime stay 0 and channelValid stays false until their setters are
     * called.
     */
    private long createTime;
    private long expireTime;
    private String creatorAccountId;
    private boolean channelValid;

    @Override
    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public V2NIMSignallingChannelType getChannelType() {
        return channelType;
    }

    public void setChannelType(V2NIMSignallingChannelType channelType) {
        this.channelType = channelType;
    }

    @Override
    public String getChannelExtension() {
        return channelExtension;
    }

    public void setChannelExtension(String channelExtension) {
        this.channelExtension = channelExtension;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public String getCreatorAccountId() {
        return creatorAccountId;
    }

    public void setCreatorAccountId(String creatorAccountId) {
        this.creatorAccountId = creatorAccountId;
    }

    @Override
    public boolean isChannelValid() {
        return channelValid;
    }

    public void setChannelValid(boolean channelValid) {
        this.channelValid = channelValid;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("V2NIMSignallingChannelInfo{");
        // Debug mode prints all eight fields; otherwise only name, id and type appear, so the
        // extension, times, creator and validity flag stay out of the output. For example, with
        // name "a", id "b" and no type set, the short form is
        // V2NIMSignallingChannelInfo{channelName='a', channelId='b', channelType=null}.
        if (Logger.isDebugMode()) {
            sb.append("channelName='").append(channelName).append('\'');
            sb.append(", channelId='").append(channelId).append('\'');
            sb.append(", channelType=").append(channelType);
            sb.append(", channelExtension='").append(channelExtension).append('\'');
            sb.append(", createTime=").append(createTime);
            sb.append(", expireTime=").append(expireTime);
            sb.append(", creatorAccountId='").append(creatorAccountId).append('\'');
            // Unlike the other non-string fields, channelValid is wrapped in quotes, e.g.
            // channelValid='true'.
            sb.append(", channelValid='").append(channelValid).append('\'');
        } else {
            sb.append("channelName='").append(channelName).append('\'');
            sb.append(", channelId='").append(channelId).append('\'');
            sb.append(", channelType=").append(channelType);
        }
        sb.append('}');
        return sb.toString();
    }
}
