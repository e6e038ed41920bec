// Stand-in for the call kit's engine, which runs RTC media and signalling and can't be had here:
// what the engine tells its delegate.
package com.netease.yunxin.kit.call.p2p.model;

public interface NECallEngineDelegate {
  void onReceiveInvited(NEInviteInfo inviteInfo);

  void onCallConnected(NECallInfo callInfo);

  void onCallTypeChange(NECallTypeChangeInfo changeInfo);

  void onCallEnd(NECallEndInfo endInfo);

  void onVideoAvailable(String accId, boolean available);

  void onVideoMuted(String accId, boolean mute);

  void onAudioMuted(String accId, boolean mute);

  void onRtcInitEnd();

  void onLocalAudioMuted(boolean mute);
}
