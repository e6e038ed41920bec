// Stand-in for the call kit's engine, which runs RTC media and signalling and can't be had here:
// why a call ended.
package com.netease.yunxin.kit.call.p2p.model;

public class NECallEndInfo {
  /** 2 timeout, 3 busy, 11 caller cancel, 12 callee cancel, 13 callee reject, 14 caller rejected, 15 hang up, 16 be hung up. */
  public final int reasonCode;
  public final String extraString;
  public final String message;

  public NECallEndInfo(int reasonCode, String extraString, String message) {
    this.reasonCode = reasonCode;
    this.extraString = extraString;
    this.message = message;
  }
}
