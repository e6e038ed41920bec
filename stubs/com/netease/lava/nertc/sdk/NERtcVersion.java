// Stand-in for the RTC SDK's version holder, which can't be had here.
package com.netease.lava.nertc.sdk;

public class NERtcVersion {
  public final String versionName;

  NERtcVersion(String versionName) {
    this.versionName = versionName;
  }
}
