/*
 * Holds an RTC token, its time-to-live and an RTC parameters string for V2NIMSignallingRtcInfo,
 * each set and read back unchanged. toString is the only logic, and it limits what is printed
 * outside debug mode.
 */
package com.netease.nimlib.v2.signalling.model;

import com.netease.nimlib.log.Logger;
import com.netease.nimlib.sdk.v2.avsignalling.model.V2NIMSignallingRtcInfo;
import com.netease.nimlib.util.StringMasker;

public class SignallingRtcInfoImpl implements V2NIMSignallingRtcInfo {

    private String rtcToken;

    /**
     * Boxed Long, so getRtcTokenTtl returns null when no TTL was set.
     */
    private Long rtcTokenTtl;

    private String rtcParams;

    @Override
    public String getRtcToken() {
        return rtcToken;
    }

    public void setRtcToken(String rtcToken) {
        this.rtcToken = rtcToken;
    }

    @Override
    public Long getRtcTokenTtl() {
        return rtcTokenTtl;
    }

    public void setRtcTokenTtl(Long rtcTokenTtl) {
        this.rtcTokenTtl = rtcTokenTtl;
    }

    @Override
    public String getRtcParams() {
        return rtcParams;
    }

    public void setRtcParams(String rtcParams) {
        this.rtcParams = rtcParams;
    }

    @Override
    public String toString() {
        // Debug mode prints the token and the parameters string; otherwise the token is masked.
        final StringBuilder sb = new StringBuilder();
        sb.append("V2NIMSignallingRtcInfo{");
        if (Logger.isDebugMode()) {
            sb.append("rtcToken='").append(rtcToken).append('\'');
            sb.append(", rtcTokenTtl=").append(rtcTokenTtl);
            sb.append(", rtcParams='").append(rtcParams).append('\'');
        } else {
            // The token goes through StringMasker.mask before printing and rtcParams is left out
            // entirely, while the TTL is printed as is in both branches.
            sb.append("rtcToken='").append(StringMasker.mask(rtcToken)).append('\'');
            sb.append(", rtcTokenTtl=").append(rtcTokenTtl);
        }
        sb.append('}');
        return sb.toString();
    }
}
