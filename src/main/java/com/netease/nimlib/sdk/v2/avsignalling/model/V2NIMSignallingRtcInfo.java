/*
 * Read-only audio/video token, its TTL and parameters. The TTL is a boxed Long and may be null.
 */
package com.netease.nimlib.sdk.v2.avsignalling.model;

/**
 * 音视频房间信息
 */
public interface V2NIMSignallingRtcInfo {

    String getRtcToken();

    Long getRtcTokenTtl();

    String getRtcParams();
}
