/*
 * Reports whether the device runs API level 21 (LOLLIPOP) or newer.
 */
package com.netease.yunxin.lite.util;

import android.os.Build;

public class Compatibility {

    public static boolean runningOnLollipopOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
