// Stand-in for the RTC SDK's entry class, which can't be had here: only its version, which names
// this stand-in rather than a real RTC release.
package com.netease.lava.nertc.sdk;

public class NERtc {
  public static NERtcVersion version() {
    return new NERtcVersion("stand-in");
  }
}
