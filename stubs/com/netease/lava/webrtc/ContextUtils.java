// Stand-in for the RTC SDK's context holder, which can't be had here: the app's Context, set once
// by whoever starts the RTC side.
package com.netease.lava.webrtc;

import android.content.Context;

public class ContextUtils {
  private static Context applicationContext;

  public static void initialize(Context context) {
    applicationContext = context.getApplicationContext();
  }

  public static Context getApplicationContext() {
    return applicationContext;
  }
}
