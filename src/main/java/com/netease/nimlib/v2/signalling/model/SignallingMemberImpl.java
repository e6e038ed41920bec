/*
 * Mutable description of one signalling channel member: account id, numeric uid, join and expiry
 * times and device id. Values go in through setters and come back unchanged through the
 * V2NIMSignallingMember getters, while toString shortens its output outside debug mode.
 */
package com.netease.nimlib.v2.signalling.model;

import com.netease.nimlib.log.Logger;
import com.netease.nimlib.sdk.v2.avsignalling.model.V2NIMSignallingMember;

public class SignallingMemberImpl implements V2NIMSignallingMember {

    private String accountId;
    /**
     * Primitive long, so an unset uid reads as 0 rather than null.
     */
    private long uid;
    /**
     * joinTime and expireTime also default to 0 when never set.
     */
    private long joinTime;
    private long expireTime;
    private String deviceId;

    @Override
    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    @Override
    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("V2NIMSignallingMember{");
        // Debug mode prints all five fields; otherwise only accountId and uid, e.g.
        // V2NIMSignallingMember{accountId='a', uid=7}, dropping the times and device id.
        if (Logger.isDebugMode()) {
            sb.append("accountId='").append(accountId).append('\'');
            sb.append(", uid=").append(uid);
            sb.append(", joinTime=").append(joinTime);
            sb.append(", expireTime=").append(expireTime);
            sb.append(", deviceId='").append(deviceId).append('\'');
        } else {
            sb.append("accountId='").append(accountId).append('\'');
            sb.append(", uid=").append(uid);
        }
        sb.append('}');
        return sb.toString();
    }
}
