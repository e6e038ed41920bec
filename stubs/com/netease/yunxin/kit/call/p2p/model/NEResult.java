// Stand-in for the call kit's engine, which runs RTC media and signalling and can't be had here:
// the answer to a request, code 0 on success.
package com.netease.yunxin.kit.call.p2p.model;

public final class NEResult {
  public static final NEResult SUCCESS = new NEResult(0, "success");

  public final int code;
  public final String msg;

  public NEResult(int code, String msg) {
    this.code = code;
    this.msg = msg;
  }
}
