// Stand-in for the call kit's engine, which runs RTC media and signalling and can't be had here:
// the current call.
package com.netease.yunxin.kit.call.p2p.model;

public class NECallInfo {
  public final String callId;
  public final String currentAccId;
  public final String callerAccId;
  public final String calleeAccId;
  /** 1 audio, 2 video. */
  public final int callType;
  public final String channelId;
  public final String extraInfo;
  public final String rtcChannelName;
  /** 0 idle, 1 calling, 2 called, 3 in call. */
  public final int callStatus;

  public NECallInfo(String callId, String currentAccId, String callerAccId, String calleeAccId, int callType,
      String channelId, String extraInfo, String rtcChannelName, int callStatus) {
    this.callId = callId;
    this.currentAccId = currentAccId;
    this.callerAccId = callerAccId;
    this.calleeAccId = calleeAccId;
    this.callType = callType;
    this.channelId = channelId;
    this.extraInfo = extraInfo;
    this.rtcChannelName = rtcChannelName;
    this.callStatus = callStatus;
  }
}
