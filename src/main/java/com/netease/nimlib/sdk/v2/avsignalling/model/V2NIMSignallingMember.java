/*
 * Read-only view of one channel member: account, uid, join and expiry times, and device id.
 */
package com.netease.nimlib.sdk.v2.avsignalling.model;

/**
 * 信令频道成员
 */
public interface V2NIMSignallingMember {

    String getAccountId();

    long getUid();

    long getJoinTime();

    long getExpireTime();

    String getDeviceId();
}
