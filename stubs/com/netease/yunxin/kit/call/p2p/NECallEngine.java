// Stand-in for the call kit's engine, which runs RTC media and signalling and can't be had here:
// a plain state machine with no media. It keeps the call state (idle, calling, called, in call),
// the current call, its config and timeout, and the speaker and mute flags. The remote* methods
// play the other side of the call.
package com.netease.yunxin.kit.call.p2p;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.AccountProvider;
import com.netease.yunxin.kit.call.p2p.model.NECallEndInfo;
import com.netease.yunxin.kit.call.p2p.model.NECallEngineDelegate;
import com.netease.yunxin.kit.call.p2p.model.NECallInfo;
import com.netease.yunxin.kit.call.p2p.model.NECallTypeChangeInfo;
import com.netease.yunxin.kit.call.p2p.model.NEInviteInfo;
import com.netease.yunxin.kit.call.p2p.model.NERecord;
import com.netease.yunxin.kit.call.p2p.model.NERecordProvider;
import com.netease.yunxin.kit.call.p2p.model.NEResult;

import java.util.UUID;

/**
 * A singleton call-state machine with no media or signalling: setup must succeed before call or
 * remoteInvite will start a call. Both go through start, which arms a main-looper timeout task (30
 * seconds by default). accept and remoteAccept reach connect, which cancels that timeout and moves
 * to IN_CALL. hangup, the remote handlers and the timeout all go through end, which returns to
 * IDLE and tells the delegate. A record goes to the record provider for a caller cancel, a remote
 * reject or a caller timeout, and a busy record when an invite arrives while not idle.
 */
public final class NECallEngine {
  public static final int IDLE = 0;
  public static final int CALLING = 1;
  public static final int CALLED = 2;
  public static final int IN_CALL = 3;
  public static final int VIDEO = 2;

  private static final NECallEngine instance = new NECallEngine();

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable timeoutTask = this::onTimeout;
  private NECallEngineDelegate delegate;
  private NERecordProvider recordProvider;
  private String currentAccId;
  private long currentUid;
  private int status = IDLE;
  private String callId;
  private String peerAccId;
  private boolean caller;
  private int callType;
  private String channelId;
  private String extraInfo;
  private String rtcChannelName;
  private long timeoutSeconds = 30;
  private boolean enableOffline = true;
  private boolean enableSwitchVideoConfirm;
  private boolean enableSwitchAudioConfirm;
  private boolean speakerphoneOn;
  private boolean localAudioMuted;
  private boolean localVideoMuted;
  private boolean localVideoEnabled = true;

  public static NECallEngine sharedInstance() {
    return instance;
  }

  public void setDelegate(NECallEngineDelegate delegate) {
    this.delegate = delegate;
  }

  public void setRecordProvider(NERecordProvider recordProvider) {
    this.recordProvider = recordProvider;
  }

  /** The current account is the IM account that is logged in. */
  public NEResult setup(String appKey, long currentUid) {
    if (TextUtils.isEmpty(appKey)) {
      return new NEResult(1001, "appKey is empty");
    }
    if (TextUtils.isEmpty(AccountProvider.getAccount())) {
      return new NEResult(1002, "IM is not logged in");
    }
    currentAccId = AccountProvider.getAccount();
    this.currentUid = currentUid;
    if (delegate != null) {
      delegate.onRtcInitEnd();
    }
    return NEResult.SUCCESS;
  }

  public long getCurrentUid() {
    return currentUid;
  }

  public NEResult call(String accId, int callType, String extraInfo, String rtcChannelName) {
    if (currentAccId == null) {
      return new NEResult(1003, "engine is not set up");
    }
    if (status != IDLE) {
      return new NEResult(1004, "a call is already in progress, status " + status);
    }
    if (TextUtils.isEmpty(accId) || accId.equals(currentAccId)) {
      return new NEResult(1005, "cannot call " + accId);
    }
    start(accId, true, callType, UUID.randomUUID().toString(), extraInfo, rtcChannelName, CALLING);
    return NEResult.SUCCESS;
  }

  public NEResult accept() {
    if (status != CALLED) {
      return new NEResult(1006, "no incoming call to accept");
    }
    connect();
    return NEResult.SUCCESS;
  }

  public NEResult hangup(String extraString) {
    if (status == IDLE) {
      return new NEResult(1007, "no call to hang up");
    }
    if (status == CALLING) {
      end(11, extraString, "caller canceled", 2);
    } else if (status == CALLED) {
      end(13, extraString, "callee rejected", 0);
    } else {
      end(15, extraString, "hung up", 0);
    }
    return NEResult.SUCCESS;
  }

  /** state: 0 invite, 1 agree, 2 reject; only a call in progress can change type. */
  public NEResult switchCallType(int callType, int state) {
    if (status != IN_CALL) {
      return new NEResult(1008, "not in a call");
    }
    if (state != 2) {
      this.callType = callType;
    }
    if (delegate != null) {
      delegate.onCallTypeChange(new NECallTypeChangeInfo(callType, state));
      delegate.onVideoAvailable(peerAccId, this.callType == VIDEO);
    }
    return NEResult.SUCCESS;
  }

  public void setTimeout(long seconds) {
    timeoutSeconds = seconds;
  }

  /** There is no renderer here, so views are accepted and not drawn. */
  public void setupLocalView(long viewId) {
  }

  public void setupRemoteView(long viewId) {
  }

  public void enableLocalVideo(boolean enable) {
    localVideoEnabled = enable;
  }

  public void muteLocalVideo(boolean mute) {
    localVideoMuted = mute;
  }

  public void muteLocalAudio(boolean mute) {
    localAudioMuted = mute;
    if (delegate != null) {
      delegate.onLocalAudioMuted(mute);
    }
  }

  public boolean isLocalAudioMuted() {
    return localAudioMuted;
  }

  public boolean isLocalVideoMuted() {
    return localVideoMuted;
  }

  /**
   * This stub only checks the local-video flag and reports success; no camera is switched, whereas
   * the call kit's engine switches the camera.
   */
  public NEResult switchCamera() {
    if (!localVideoEnabled) {
      return new NEResult(1009, "local video is off");
    }
    return NEResult.SUCCESS;
  }

  public boolean isSpeakerphoneOn() {
    return speakerphoneOn;
  }

  public void setSpeakerphoneOn(boolean on) {
    // Only stores the flag that isSpeakerphoneOn reads back; no audio route changes here, whereas
    // the call kit's engine turns the speakerphone on or off.
    speakerphoneOn = on;
  }

  public void setCallConfig(boolean enableOffline, boolean enableSwitchVideoConfirm, boolean enableSwitchAudioConfirm) {
    this.enableOffline = enableOffline;
    this.enableSwitchVideoConfirm = enableSwitchVideoConfirm;
    this.enableSwitchAudioConfirm = enableSwitchAudioConfirm;
  }

  public boolean[] getCallConfig() {
    return new boolean[] {enableOffline, enableSwitchVideoConfirm, enableSwitchAudioConfirm};
  }

  /** Null while idle. */
  public NECallInfo getCallInfo() {
    if (status == IDLE) {
      return null;
    }
    return new NECallInfo(callId, currentAccId, caller ? currentAccId : peerAccId, caller ? peerAccId : currentAccId,
        callType, channelId, extraInfo, rtcChannelName, status);
  }

  /** Ends any call quietly and forgets the setup and settings. */
  public void destroy() {
    handler.removeCallbacks(timeoutTask);
    status = IDLE;
    currentAccId = null;
    timeoutSeconds = 30;
    speakerphoneOn = false;
    localAudioMuted = false;
    localVideoMuted = false;
    localVideoEnabled = true;
  }

  /** The remote side invites this account; a busy engine answers busy. */
  public void remoteInvite(String callerAccId, int callType, String extraInfo) {
    if (status != IDLE || currentAccId == null) {
      record(callerAccId, callType, 5);
      return;
    }
    start(callerAccId, false, callType, UUID.randomUUID().toString(), extraInfo, null, CALLED);
    if (delegate != null) {
      delegate.onReceiveInvited(new NEInviteInfo(callerAccId, callType, extraInfo, channelId));
    }
  }

  public void remoteAccept() {
    if (status == CALLING) {
      connect();
    }
  }

  public void remoteReject() {
    if (status == CALLING) {
      end(14, null, "rejected by " + peerAccId, 3);
    }
  }

  public void remoteHangup() {
    if (status == CALLED) {
      end(12, null, "canceled by " + peerAccId, 0);
    } else if (status == IN_CALL) {
      end(16, null, "hung up by " + peerAccId, 0);
    }
  }

  public void remoteMuteAudio(boolean mute) {
    if (status == IN_CALL && delegate != null) {
      delegate.onAudioMuted(peerAccId, mute);
    }
  }

  public void remoteMuteVideo(boolean mute) {
    if (status == IN_CALL && delegate != null) {
      delegate.onVideoMuted(peerAccId, mute);
    }
  }

  private void start(String peer, boolean caller, int callType, String channelId, String extraInfo, String rtcChannelName,
      int status) {
    this.peerAccId = peer;
    this.caller = caller;
    this.callType = callType;
    this.callId = UUID.randomUUID().toString();
    this.channelId = channelId;
    this.extraInfo = extraInfo;
    this.rtcChannelName = rtcChannelName;
    this.status = status;
    handler.postDelayed(timeoutTask, timeoutSeconds * 1000);
  }

  private void connect() {
    handler.removeCallbacks(timeoutTask);
    status = IN_CALL;
    if (delegate != null) {
      delegate.onCallConnected(getCallInfo());
      delegate.onVideoAvailable(peerAccId, callType == VIDEO);
    }
  }

  private void onTimeout() {
    if (status == CALLING || status == CALLED) {
      end(2, null, "timeout", caller ? 4 : 0);
    }
  }

  /** recordState: 2 canceled, 3 rejected, 4 timeout, 5 busy, 0 none. */
  private void end(int reasonCode, String extraString, String message, int recordState) {
    handler.removeCallbacks(timeoutTask);
    String peer = peerAccId;
    status = IDLE;
    if (delegate != null) {
      delegate.onCallEnd(new NECallEndInfo(reasonCode, extraString, message));
    }
    if (recordState != 0) {
      record(peer, callType, recordState);
    }
  }

  private void record(String accId, int callType, int callState) {
    if (recordProvider != null) {
      recordProvider.onRecordSend(new NERecord(accId, callType, callState));
    }
  }
}
