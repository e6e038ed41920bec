// Stand-in for the RTC SDK's log facade, which can't be had here: lines go to logcat.
package com.netease.lava.webrtc;

import android.util.Log;

public class Logging {
  public static void i(String tag, String message) {
    Log.i(tag, message);
  }
}
