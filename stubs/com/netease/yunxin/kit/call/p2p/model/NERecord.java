// Stand-in for the call kit's own type, which can't be had here: only what this project calls.
package com.netease.yunxin.kit.call.p2p.model;

/**
 * A call record sent when a call ends without being answered.
 */
public class NERecord {
    /**
     * The peer's account.
     */
    public final String accId;

    /**
     * 1 audio, 2 video.
     */
    public final int callType;

    /**
     * 2 canceled, 3 rejected, 4 timeout, 5 busy.
     */
    public final int callState;

    public NERecord(String accId, int callType, int callState) {
        this.accId = accId;
        this.callType = callType;
        this.callState = callState;
    }
}
