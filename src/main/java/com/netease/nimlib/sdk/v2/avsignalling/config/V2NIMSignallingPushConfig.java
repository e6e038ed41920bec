/*
 * Immutable push settings attached to a signalling call: whether to push, plus a title and
 * content. Values are stored exactly as given, with no defaults or checks.
 */
package com.netease.nimlib.sdk.v2.avsignalling.config;

/**
 * 信令推送配置
 */
public class V2NIMSignallingPushConfig {

    private final boolean pushEnabled;

    private final String pushTitle;

    private final String pushContent;

    public V2NIMSignallingPushConfig(boolean pushEnabled, String pushTitle, String pushContent) {
        this.pushEnabled = pushEnabled;
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    @Override
    public String toString() {
        // Prints the title and content as given; null values show as null inside the quotes.
        return "V2NIMSignallingPushConfig{pushEnabled=" + pushEnabled + ", pushTitle='" + pushTitle
                + "', pushContent='" + pushContent + "'}";
    }
}
