/*
 * Captures three version strings once, at construction: the kit's fixed version, the IM SDK
 * version from NIMClient and the RTC SDK version from NERtc. Only the kit version has a getter;
 * the other two appear only in toString.
 */
package com.netease.yunxin.kit.call.p2p.model;

import com.netease.lava.nertc.sdk.NERtc;
import com.netease.nimlib.sdk.NIMClient;

public class NEVersionInfo {

    /**
     * version of this kit
     */
    private final String version;

    /**
     * version of im sdk
     */
    private final String imVersion;

    /**
     * version of rtc sdk
     */
    private final String rtcVersion;

    public NEVersionInfo() {
        this.version = "3.8.0";
        this.imVersion = NIMClient.getSDKVersion();
        this.rtcVersion = NERtc.version().versionName;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        // The kit and IM versions are wrapped in single quotes in the output; the RTC version is
        // not.
        return "NEVersionInfo{"
                + "version='"
                + version
                + '\''
                + ", imVersion='"
                + imVersion
                + '\''
                + ", rtcVersion="
                + rtcVersion
                + '}';
    }
}
