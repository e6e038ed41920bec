/*
 * Exposes the SDK version name taken from the generated BuildConfig constant.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.BuildConfig;

public final class NIMClient {

    private NIMClient() {
    }

    public static String getSDKVersion() {
        return BuildConfig.VERSION_NAME;
    }
}
