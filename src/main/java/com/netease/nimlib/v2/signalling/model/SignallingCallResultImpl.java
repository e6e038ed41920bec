/*
 * Holds the outcome of a signalling call: room info, RTC info and an integer call status, read
 * back through the V2NIMSignallingCallResult getters. Values are set only through the constructor,
 * because the class has no setters.
 */
package com.netease.nimlib.v2.signalling.model;

import com.netease.nimlib.sdk.v2.avsignalling.model.V2NIMSignallingRoomInfo;
import com.netease.nimlib.sdk.v2.avsignalling.model.V2NIMSignallingRtcInfo;
import com.netease.nimlib.sdk.v2.avsignalling.result.V2NIMSignallingCallResult;

public class SignallingCallResultImpl implements V2NIMSignallingCallResult {

    private V2NIMSignallingRoomInfo roomInfo;

    private V2NIMSignallingRtcInfo rtcInfo;

    private int callStatus;


    /**
     * Leaves roomInfo and rtcInfo null and callStatus 0, and nothing can change them afterwards.
     */
    public SignallingCallResultImpl() {
    }

    public SignallingCallResultImpl(V2NIMSignallingRoomInfo roomInfo, V2NIMSignallingRtcInfo rtcInfo, int callStatus) {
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
        // Null fields print as "null" through string concatenation, e.g. roomInfo=null.
        return "V2NIMSignallingCallResult{"
                + "roomInfo=" + roomInfo
                + ", rtcInfo=" + rtcInfo
                + ", callStatus=" + callStatus
                + '}';
    }
}
