// Stand-in for the call kit's engine, which runs RTC media and signalling and can't be had here:
// a change of call type.
package com.netease.yunxin.kit.call.p2p.model;

public class NECallTypeChangeInfo {
  /** 1 audio, 2 video. */
  public final int callType;
  /** 0 invite, 1 agree, 2 reject. */
  public final int state;

  public NECallTypeChangeInfo(int callType, int state) {
    this.callType = callType;
    this.state = state;
  }
}
