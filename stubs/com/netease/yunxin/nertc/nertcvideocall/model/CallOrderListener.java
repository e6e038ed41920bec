// Stand-in for the call library's order listener, which can't be had here: only what this project calls.
package com.netease.yunxin.nertc.nertcvideocall.model;

import com.netease.nimlib.sdk.v2.avsignalling.enums.V2NIMSignallingChannelType;

/**
 * Told of unanswered calls so that call records can be written.
 */
public interface CallOrderListener {
    void setEnable(boolean enable);

    void onCanceled(V2NIMSignallingChannelType channelType, String accountId, int duration);

    void onReject(V2NIMSignallingChannelType channelType, String accountId, int duration);

    void onTimeout(V2NIMSignallingChannelType channelType, String accountId, int duration);

    void onBusy(V2NIMSignallingChannelType channelType, String accountId, int duration);
}
