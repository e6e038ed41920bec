/*
 * Adapts the call engine's NECallEngineDelegate callbacks, along with RTC channel events,
 * network-quality statistics and local-action events, into calls on the NERTCCallingDelegate given
 * at construction. init registers the three inner observers with their managers and destroy
 * removes them, so the two must be paired. Every forwarding path reads call data through
 * getCallInfo, which prefers the tempCallInfo snapshot over the engine's live call info. The
 * snapshot is taken on an invite, on connect or on local action 1, and is dropped on disconnect,
 * on most call ends and on destroy. A null delegate turns every callback into a no-op.
 */
package com.netease.yunxin.kit.call.p2p.internal;

import com.netease.lava.nertc.sdk.stats.NERtcNetworkQualityInfo;
import com.netease.nimlib.sdk.util.Entry;
import com.netease.yunxin.kit.alog.ParameterMap;
import com.netease.yunxin.kit.call.p2p.NECallEngine;
import com.netease.yunxin.kit.call.p2p.extra.NECallLocalActionMgr;
import com.netease.yunxin.kit.call.p2p.extra.NECallLocalActionObserver;
import com.netease.yunxin.kit.call.p2p.model.NECallEndInfo;
import com.netease.yunxin.kit.call.p2p.model.NECallEngineDelegate;
import com.netease.yunxin.kit.call.p2p.model.NECallInfo;
import com.netease.yunxin.kit.call.p2p.model.NECallTypeChangeInfo;
import com.netease.yunxin.kit.call.p2p.model.NEInviteInfo;
import com.netease.yunxin.nertc.nertcvideocall.bean.InvitedInfo;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCCallingDelegate;
import com.netease.yunxin.nertc.nertcvideocall.model.impl.NERtcCallbackExTemp;
import com.netease.yunxin.nertc.nertcvideocall.model.impl.NERtcCallbackProxyMgr;
import com.netease.yunxin.nertc.nertcvideocall.model.impl.NERtcNetworkObserver;
import com.netease.yunxin.nertc.nertcvideocall.model.impl.NERtcStatsObserverProxyMgr;
import com.netease.yunxin.nertc.nertcvideocall.utils.CallLog;

import java.util.ArrayList;
import java.util.Collections;

class WrapperCallKitDelegate implements NECallEngineDelegate {
    private static final String TAG = "WrapperCallKitDelegate";
    private final NERTCCallingDelegate delegate;
    /**
     * Receives RTC engine channel events; each handler bails out when no delegate is set or the
     * resolved call info has status 0, so events outside a call are never forwarded.
     */
    private final NERtcCallbackExTemp neRtcCallbackExTemp =
            new NERtcCallbackExTemp() {
                @Override
                public void onJoinChannel(int result, long channelId, long elapsed, long uid) {
                    NECallInfo neCallInfo = getCallInfo();
                    // call status 0: no call in progress
                    if (delegate == null || neCallInfo.callStatus == 0) {
                        return;
                    }
                    // The RTC uid and channelId come from this callback, while the account id and
                    // channel name come from the resolved call info.
                    delegate.onJoinChannel(
                            neCallInfo.currentAccId, uid, neCallInfo.rtcInfo.channelName, channelId);
                }

                @Override
                public void onDisconnect(int reason) {
                    NECallInfo neCallInfo = getCallInfo();
                    if (delegate == null || neCallInfo.callStatus == 0) {
                        return;
                    }
                    delegate.onDisconnect(reason);
                    // Dropping the snapshot here makes later lookups fall back to the engine's
                    // live call info.
                    tempCallInfo = null;
                }

                @Override
                public void onUserAudioStart(long userID) {
                    NECallInfo neCallInfo = getCallInfo();
                    if (delegate == null || neCallInfo.callStatus == 0) {
                        return;
                    }
                    // userID is not mapped; the event is attributed to the other party of the
                    // call, as are the stop and first-frame events below.
                    delegate.onAudioAvailable(neCallInfo.otherUserInfo().accId, true);
                }

                @Override
                public void onUserAudioStop(long userID) {
                    NECallInfo neCallInfo = getCallInfo();
                    if (delegate == null || neCallInfo.callStatus == 0) {
                        return;
                    }
                    delegate.onAudioAvailable(neCallInfo.otherUserInfo().accId, false);
                }

                @Override
                public void onFirstVideoFrameDecoded(long uid, int width, int height) {
                    NECallInfo neCallInfo = getCallInfo();
                    if (delegate == null || neCallInfo.callStatus == 0) {
                        return;
                    }
                    delegate.onFirstVideoFrameDecoded(neCallInfo.otherUserInfo().accId, width, height);
                }
            };
    private final NERtcNetworkObserver neRtcNetworkObserver =
            new NERtcNetworkObserver() {
                @Override
                public void onNetworkQuality(NERtcNetworkQualityInfo[] neRtcNetworkQualityInfos) {
                    NECallInfo neCallInfo = getCallInfo();
                    if (delegate == null || neCallInfo.callStatus == 0) {
                        return;
                    }
                    // Unchecked generic array with one entry per quality record, in the same
                    // order, pairing the account id resolved from each record's RTC uid with its
                    // upStatus value.
                    Entry<String, Integer>[] userQuality = new Entry[neRtcNetworkQualityInfos.length];
                    for (int i = 0; i < neRtcNetworkQualityInfos.length; i++) {
                        userQuality[i] =
                                new Entry<>(
                                        neCallInfo.getAccIdByUid(neRtcNetworkQualityInfos[i].userId),
                                        neRtcNetworkQualityInfos[i].upStatus);
                    }
                    delegate.onUserNetworkQuality(userQuality);
                }
            };
    /**
     * Only action type 1 matters; other types leave the snapshot untouched.
     */
    private final NECallLocalActionObserver localActionObserver =
            new NECallLocalActionObserver() {
                @Override
                public void onLocalAction(int actionType, int errorCode, Object exceptionInfo) {
                    // keep a snapshot of the call info for local action 1
                    if (1 == actionType) {
                        tempCallInfo = NECallEngine.sharedInstance().getCallInfo();
                    }
                }
            };

    /**
     * Snapshot read by getCallInfo in place of the engine's info, letting callbacks keep seeing
     * this call's data even if the engine's live info has since changed.
     */
    private NECallInfo tempCallInfo;

    WrapperCallKitDelegate(NERTCCallingDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Must run before any RTC, network or local-action event can be forwarded.
     */
    public void init() {
        NERtcCallbackProxyMgr.getInstance().addCallback(neRtcCallbackExTemp);
        NERtcStatsObserverProxyMgr.getInstance().addNetworkObserver(neRtcNetworkObserver);
        NECallLocalActionMgr.getInstance().addCallback(localActionObserver);
    }

    public void destroy() {
        NERtcCallbackProxyMgr.getInstance().removeCallback(neRtcCallbackExTemp);
        NERtcStatsObserverProxyMgr.getInstance().removeNetworkObserver(neRtcNetworkObserver);
        NECallLocalActionMgr.getInstance().removeCallback(localActionObserver);
        // Clears the snapshot so a later init starts from live engine info.
        tempCallInfo = null;
    }

    @Override
    public void onReceiveInvited(NEInviteInfo inviteInfo) {
        // The snapshot is taken before getCallInfo, so the invite is built from the engine's info
        // at this moment rather than from a snapshot of an earlier call.
        tempCallInfo = NECallEngine.sharedInstance().getCallInfo();
        NECallInfo neCallInfo = getCallInfo();
        if (delegate == null || neCallInfo.callStatus == 0) {
            return;
        }
        // The legacy invite lists only the current account as invitee, passes 0 and null for two
        // fixed slots, and carries the same kit version literal that NEVersionInfo reports.
        InvitedInfo invitedInfo =
                new InvitedInfo(
                        inviteInfo.callerAccId,
                        neCallInfo.currentAccId,
                        neCallInfo.signalInfo.requestId,
                        neCallInfo.signalInfo.channelId,
                        new ArrayList<>(Collections.singletonList(neCallInfo.currentAccId)),
                        0,
                        null,
                        neCallInfo.callType,
                        neCallInfo.signalInfo.extraInfo,
                        "3.8.0",
                        neCallInfo.rtcInfo.channelName);
        delegate.onInvited(invitedInfo);
    }

    @Override
    public void onCallConnected(NECallInfo neCallInfo) {
        // The connected info replaces any snapshot, so later RTC callbacks resolve the other party
        // from it.
        tempCallInfo = neCallInfo;
        if (delegate != null) {
            delegate.onUserEnter(neCallInfo.otherUserInfo().accId);
        }
    }

    @Override
    public void onCallTypeChange(NECallTypeChangeInfo changeInfo) {
        if (delegate == null) {
            return;
        }
        delegate.onCallTypeChange(changeInfo);
    }

    @Override
    public void onCallEnd(NECallEndInfo endInfo) {
        if (delegate == null) {
            return;
        }
        // Read after the null check; when a snapshot exists this is the call's last known info
        // rather than the engine's current info.
        NECallInfo neCallInfo = getCallInfo();
        CallLog.d(
                TAG,
                new ParameterMap("onCallEnd")
                        .append("callInfo", neCallInfo)
                        .append("info", endInfo)
                        .append("this", this)
                        .toValue());
        // Maps the end reason to one legacy callback: the first group of codes all report a plain
        // call end for the other party, code 2 depends on role, and codes not listed, such as 10,
        // 11, 13 and 15, forward nothing.
        switch (endInfo.reasonCode) {
            case 0:
            case 1:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 16:
                delegate.onCallEnd(neCallInfo.otherUserInfo().accId);
                break;
            case 2:
                // For reason 2 the caller gets timeOut, while the callee sees it as a cancel by
                // the other party.
                if (neCallInfo.isCaller()) {
                    delegate.timeOut();
                } else {
                    delegate.onCancelByUserId(neCallInfo.otherUserInfo().accId);
                }
                break;
            case 3:
                delegate.onUserBusy(neCallInfo.otherUserInfo().accId);
                break;
            case 12:
                delegate.onCancelByUserId(neCallInfo.otherUserInfo().accId);
                break;
            case 14:
                delegate.onRejectByUserId(neCallInfo.otherUserInfo().accId);
                break;
            case 17:
                // Reasons 17 and 18 are reported as errors with codes 2002 and 2001 and the flag
                // true, instead of a per-user callback.
                delegate.onError(2002, "other client had rejected.", true);
                break;
            case 18:
                delegate.onError(2001, "other client had accepted.", true);
                break;
            case 19:
                delegate.onUserDisconnect(neCallInfo.otherUserInfo().accId);
                break;
            case 20:
                delegate.onUserLeave(neCallInfo.otherUserInfo().accId);
                break;
            default:
                break;
        }
        // Reason 10 keeps the snapshot, so callbacks after such an end still see the same call
        // info; every other reason clears it.
        if (endInfo.reasonCode != 10) {
            tempCallInfo = null;
        }
    }

    @Override
    public void onVideoAvailable(String accId, boolean available) {
        if (delegate == null) {
            return;
        }
        // Forwarded under the legacy camera-availability name with unchanged arguments.
        delegate.onCameraAvailable(accId, available);
    }

    @Override
    public void onVideoMuted(String accId, boolean mute) {
        if (delegate == null) {
            return;
        }
        delegate.onVideoMuted(accId, mute);
    }

    @Override
    public void onAudioMuted(String accId, boolean mute) {
        if (delegate == null) {
            return;
        }
        delegate.onAudioMuted(accId, mute);
    }

    /**
     * Returns the snapshot when present, otherwise asks the engine on each call; the engine's
     * result is not cached here.
     */
    private NECallInfo getCallInfo() {
        if (tempCallInfo == null) {
            return NECallEngine.sharedInstance().getCallInfo();
        }
        return tempCallInfo;
    }
}
