/*
 * Holds the outcome of setting up a signalling call: room info, RTC info and an integer call
 * status, read back through the V2NIMSignallingCallSetupResult getters. Values are set only
 * through the constructor, because the class has no setters.
 */
package com.netease.nimlib.v2.signalling.model;

import com.netease.nimlib.sdk.v2.avsignalling.model.V2NIMSignallingRoomInfo;
import com.netease.nimlib.sdk.v2.avsignalling.model.V2NIMSignallingRtcInfo;
import com.netease.nimlib.sdk.v2.avsignalling.result.V2NIMSignallingCallSetupResult;

public class SignallingCallSetupResultImpl implements V2NIMSignallingCallSetupResult {

    private V2NIMSignallingRoomInfo roomInfo;
    private V2NIMSignallingRtcInfo rtcInfo;
    private int callStatus;

    /**
     * Leaves roomInfo and rtcInfo null and callStatus 0 for good, since no setter exists to fill
     * them later.
     */
    public SignallingCallSetupResultImpl() {
    }

    public SignallingCallSetupResultImpl(V2NIMSignallingRoomInfo roomInfo, V2NIMSignallingRtcInfo rtcInfo, int callStatus) {
        this.roomInfo = roomInfo;
        this.rtcInfo = rtcInfo;
        this.callStatus = callStatus;
    }

    @Override
    public V2NIMSignallingRoomInfo getRoomInfo() {
        return roomInfo;
    }

    @Override
    public V2NIMSignallingRtcInfo getRtcInfo() {
        return rtcInfo;
    }

    @Override
    public int getCallStatus() {
        return callStatus;
    }

    @Override
    public String toString() {
        // Null fields print as "null" through string concatenation, e.g. rtcInfo=null.
        return "V2NIMSignallingCallSetupResult{"
                + "roomInfo=" + roomInfo
                + ", rtcInfo=" + rtcInfo
                + ", callStatus=" + callStatus
                + '}';
    }
}
