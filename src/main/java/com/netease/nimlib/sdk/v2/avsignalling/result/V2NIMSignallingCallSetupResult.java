/*
 * Read-only result of setting up a call. It has the same shape as V2NIMSignallingCallResult: room,
 * RTC details and an integer status.
 */
package com.netease.nimlib.sdk.v2.avsignalling.result;

import com.netease.nimlib.sdk.v2.avsignalling.model.V2NIMSignallingRoomInfo;
import com.netease.nimlib.sdk.v2.avsignalling.model.V2NIMSignallingRtcInfo;

/**
 * 呼叫建立结果
 */
public interface V2NIMSignallingCallSetupResult {

    V2NIMSignallingRoomInfo getRoomInfo();

    V2NIMSignallingRtcInfo getRtcInfo();

    int getCallStatus();
}
