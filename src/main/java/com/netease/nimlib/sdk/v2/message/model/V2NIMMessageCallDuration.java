/*
 * Immutable pair of an account and a duration for one member of a call record. The duration is in
 * whole seconds, unlike the millisecond durations of audio and video attachments.
 */
package com.netease.nimlib.sdk.v2.message.model;

/**
 * 话单中一个成员的通话时长
 */
public class V2NIMMessageCallDuration {

    private final String accountId;

    /**
     * 时长（秒）
     */
    private final int duration;

    public V2NIMMessageCallDuration(String accountId, int duration) {
        this.accountId = accountId;
        this.duration = duration;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getDuration() {
        return duration;
    }
}
