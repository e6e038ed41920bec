// Stand-in for the call kit's engine, which runs RTC media and signalling and can't be had here:
// an incoming invite.
package com.netease.yunxin.kit.call.p2p.model;

public class NEInviteInfo {
  public final String callerAccId;
  public final int callType;
  public final String extraInfo;
  public final String channelId;

  public NEInviteInfo(String callerAccId, int callType, String extraInfo, String channelId) {
    this.callerAccId = callerAccId;
    this.callType = callType;
    this.extraInfo = extraInfo;
    this.channelId = channelId;
  }
}
