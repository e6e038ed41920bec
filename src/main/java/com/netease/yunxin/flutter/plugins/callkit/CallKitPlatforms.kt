/*
 * Bridges the native call engine to Flutter. On attach it registers itself as the Pigeon host API,
 * creates the event sink, and becomes the engine's delegate and record provider; on detach it
 * undoes each of these. Dart requests are passed straight to the engine, and each engine result
 * returns through answer. Engine events are converted to Pigeon types by enum index and pushed
 * through the sink. The application context and the sink exist only between attach and detach, so
 * notifications and events outside that window are dropped.
 */
package com.netease.yunxin.flutter.plugins.callkit

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.netease.yunxin.flutter.plugins.callkit.pigeon.Pigeon
import com.netease.yunxin.kit.call.p2p.NECallEngine
import com.netease.yunxin.kit.call.p2p.model.NECallEndInfo
import com.netease.yunxin.kit.call.p2p.model.NECallEngineDelegate
import com.netease.yunxin.kit.call.p2p.model.NECallInfo
import com.netease.yunxin.kit.call.p2p.model.NECallTypeChangeInfo
import com.netease.yunxin.kit.call.p2p.model.NEInviteInfo
import com.netease.yunxin.kit.call.p2p.model.NERecord
import com.netease.yunxin.kit.call.p2p.model.NERecordProvider
import com.netease.yunxin.kit.call.p2p.model.NEResult
import com.netease.yunxin.kit.call.p2p.model.NEVersionInfo
import io.flutter.embedding.engine.plugins.FlutterPlugin

/**
 * Tag for the warning that answer logs on a nonzero engine code.
 */
private const val CALLKIT_LOG_TAG = "CallkitPlugin"

/**
 * Name of notification channel id for incoming call.
 */
private const val INCOMING_CALL_CHANNEL_ID = "incoming_voice_chat_v1"

/**
 * Name of notification channel for incoming call.
 */
private const val INCOMING_CALL_CHANNEL_NAME = "语音聊天"

/**
 * Name of notification extra for incoming call.
 */
private const val INCOMING_CALL_NOTIFICATION_EXTRA = "talderex_incoming_voice_chat"

/**
 * Notification id for incoming call.
 */
private const val INCOMING_CALL_NOTIFICATION_ID = 5331267

/**
 * The call kit platform: answers every Dart call of [Pigeon.CallKitApi] by driving the call
 * engine, and sends the engine's events to Dart through [Pigeon.CallKitEventSink]. An incoming
 * invite posts the incoming-call notification until the call connects or ends.
 */
internal class CallKitPlatform : IPlatform, Pigeon.CallKitApi, NECallEngineDelegate, NERecordProvider {
  /**
   * Shared engine singleton, so the delegate and record provider installed on it are global and
   * must be cleared on detach.
   */
  private val engine = NECallEngine.sharedInstance()
  /**
   * Non-null only between attach and detach; the notification helpers return or do nothing without
   * it.
   */
  private var context: Context? = null
  /**
   * Null outside attach, in which case every safe call below drops the engine event.
   */
  private var eventSink: Pigeon.CallKitEventSink? = null

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    context = binding.applicationContext
    Pigeon.CallKitApi.setup(binding.binaryMessenger, this)
    eventSink = Pigeon.CallKitEventSink(binding.binaryMessenger)
    // The delegate is installed after the sink exists, so the first engine event already has a
    // sink to reach.
    engine.setDelegate(this)
    engine.setRecordProvider(this)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    Pigeon.CallKitApi.setup(binding.binaryMessenger, null)
    engine.setDelegate(null)
    engine.setRecordProvider(null)
    eventSink = null
    // Cancelling runs before context is cleared because it needs the context to reach
    // NotificationManager.
    cancelIncomingCallNotification()
    context = null
  }

  override fun getVersion(): String = NEVersionInfo().version

  override fun setup(config: Pigeon.NESetupConfig, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    // A missing RTC uid is passed as 0.
    result.answer(engine.setup(config.appKey, config.currentUserRtcUid ?: 0L))
  }

  override fun call(param: Pigeon.NECallParam, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    // Pigeon enums travel as their index, which is each constant's position.
    result.answer(engine.call(param.accId, param.callType.ordinal, param.extraInfo, param.rtcChannelName))
  }

  override fun accept(result: Pigeon.Result<Pigeon.SimpleResponse>) {
    result.answer(engine.accept())
  }

  override fun hangup(param: Pigeon.NEHangupParam, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    result.answer(engine.hangup(param.extraString))
  }

  override fun switchCallType(param: Pigeon.NESwitchParam, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    result.answer(engine.switchCallType(param.callType.ordinal, param.state.ordinal))
  }

  override fun setTimeout(timeout: Long?, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    // A null timeout leaves the engine's timeout unchanged but still reports success.
    timeout?.let { engine.setTimeout(it) }
    result.answer(NEResult.SUCCESS)
  }

  override fun setupLocalView(param: Pigeon.NEViewParam, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    // A missing view id is passed as -1, and the same holds for the remote view.
    engine.setupLocalView(param.viewId ?: -1L)
    result.answer(NEResult.SUCCESS)
  }

  override fun setupRemoteView(param: Pigeon.NEViewParam, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    engine.setupRemoteView(param.viewId ?: -1L)
    result.answer(NEResult.SUCCESS)
  }

  override fun enableLocalVideo(enable: Boolean, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    engine.enableLocalVideo(enable)
    result.answer(NEResult.SUCCESS)
  }

  override fun muteLocalVideo(enable: Boolean, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    engine.muteLocalVideo(enable)
    result.answer(NEResult.SUCCESS)
  }

  override fun muteLocalAudio(enable: Boolean, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    engine.muteLocalAudio(enable)
    result.answer(NEResult.SUCCESS)
  }

  override fun switchCamera(result: Pigeon.Result<Pigeon.SimpleResponse>) {
    result.answer(engine.switchCamera())
  }

  override fun isSpeakerphoneOn(result: Pigeon.Result<Boolean>) {
    result.success(engine.isSpeakerphoneOn)
  }

  override fun setSpeakerphoneOn(enable: Boolean, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    engine.setSpeakerphoneOn(enable)
    result.answer(NEResult.SUCCESS)
  }

  override fun setCallConfig(config: Pigeon.NECallConfig, result: Pigeon.Result<Pigeon.SimpleResponse>) {
    engine.setCallConfig(config.enableOffline, config.enableSwitchVideoConfirm, config.enableSwitchAudioConfirm)
    result.answer(NEResult.SUCCESS)
  }

  override fun getCallInfo(result: Pigeon.Result<Pigeon.NECallInfo>) {
    // Dart receives null when the engine has no current call.
    result.success(engine.callInfo?.let { toPigeon(it) })
  }

  override fun getCallConfig(result: Pigeon.Result<Pigeon.NECallConfig>) {
    // Destructured by position: offline, then video-switch confirm, then audio-switch confirm, the
    // same order setCallConfig passes them in.
    val (enableOffline, switchVideoConfirm, switchAudioConfirm) = engine.callConfig
    result.success(
      Pigeon.NECallConfig.Builder().setEnableOffline(enableOffline)
        .setEnableSwitchVideoConfirm(switchVideoConfirm).setEnableSwitchAudioConfirm(switchAudioConfirm).build()
    )
  }

  override fun destroy(result: Pigeon.Result<Pigeon.SimpleResponse>) {
    engine.destroy()
    // Also clears any incoming-call notification left from a pending invite.
    cancelIncomingCallNotification()
    result.answer(NEResult.SUCCESS)
  }

  override fun onReceiveInvited(inviteInfo: NEInviteInfo) {
    // The notification is posted before the event is forwarded. The empty reply lambda on this and
    // every other sink call ignores Dart's acknowledgement.
    postIncomingCallNotification(inviteInfo.callerAccId)
    eventSink?.onReceiveInvited(
      Pigeon.NEInviteInfo.Builder().setCallerAccId(inviteInfo.callerAccId)
        .setCallType(Pigeon.NECallType.values()[inviteInfo.callType]).setExtraInfo(inviteInfo.extraInfo)
        .setChannelId(inviteInfo.channelId).build()
    ) {}
  }

  override fun onCallConnected(callInfo: NECallInfo) {
    cancelIncomingCallNotification()
    eventSink?.onCallConnected(toPigeon(callInfo)) {}
  }

  override fun onCallTypeChange(changeInfo: NECallTypeChangeInfo) {
    eventSink?.onCallTypeChange(
      Pigeon.NECallTypeChangeInfo.Builder().setCallType(Pigeon.NECallType.values()[changeInfo.callType])
        .setState(Pigeon.NECallSwitchState.values()[changeInfo.state]).build()
    ) {}
  }

  override fun onCallEnd(endInfo: NECallEndInfo) {
    cancelIncomingCallNotification()
    eventSink?.onCallEnd(
      Pigeon.NECallEndInfo.Builder().setReasonCode(Pigeon.NECallTerminalCode.values()[endInfo.reasonCode])
        .setExtraString(endInfo.extraString).setMessage(endInfo.message).build()
    ) {}
  }

  override fun onVideoAvailable(accId: String, available: Boolean) {
    // The sink takes the flag first and the account second, the reverse of the engine callback;
    // the two mute events below do the same.
    eventSink?.onVideoAvailable(available, accId) {}
  }

  override fun onVideoMuted(accId: String, mute: Boolean) {
    eventSink?.onVideoMuted(mute, accId) {}
  }

  override fun onAudioMuted(accId: String, mute: Boolean) {
    eventSink?.onAudioMuted(mute, accId) {}
  }

  /** Record call states 2 to 5 (canceled, rejected, timeout, busy) are NIMRtcCallStatus 1 to 4. */
  override fun onRecordSend(record: NERecord) {
    // For example, callState 3 becomes NIMRtcCallStatus.values()[2].
    eventSink?.onRecordSend(
      Pigeon.NERecordConfig.Builder().setAccId(record.accId).setCallType(Pigeon.NECallType.values()[record.callType])
        .setCallState(Pigeon.NIMRtcCallStatus.values()[record.callState - 1]).build()
    ) {}
  }

  override fun onRtcInitEnd() {
    eventSink?.onRtcInitEnd {}
  }

  override fun onLocalAudioMuted(mute: Boolean) {
    eventSink?.onLocalAudioMuted(mute) {}
  }

  private fun toPigeon(info: NECallInfo): Pigeon.NECallInfo {
    // Only the account matching currentAccId gets the engine's uid. For example, when the current
    // user is the caller, the caller gets currentUid and the callee gets 0.
    fun user(accId: String) = Pigeon.NEUserInfo.Builder().setAccId(accId)
      .setUid(if (accId == info.currentAccId) engine.currentUid else 0L).build()
    return Pigeon.NECallInfo.Builder().setCallId(info.callId).setCurrentAccId(info.currentAccId)
      .setCallerInfo(user(info.callerAccId)).setCalleeInfo(user(info.calleeAccId))
      .setCallType(Pigeon.NECallType.values()[info.callType])
      .setSignalInfo(
        Pigeon.NESignalInfo.Builder().setChannelId(info.channelId).setExtraInfo(info.extraInfo).build()
      )
      // No RTC channel is joined here, so its channel id and cid are 0.
      .setRtcInfo(Pigeon.NERtcInfo.Builder().setChannelName(info.rtcChannelName).setChannelId(0L).setCid(0L).build())
      .setCallStatus(Pigeon.NECallEngineStatus.values()[info.callStatus]).build()
  }

  /**
   * Every engine result becomes a successful Pigeon reply carrying the engine's code and message.
   * Dart must therefore check the code instead of expecting an error, and nonzero codes are only
   * logged here.
   */
  private fun Pigeon.Result<Pigeon.SimpleResponse>.answer(result: NEResult) {
    if (result.code != 0) {
      Log.w(CALLKIT_LOG_TAG, "refused: ${result.code} ${result.msg}")
    }
    // The Int code is widened to Long for the Pigeon message.
    success(Pigeon.SimpleResponse.Builder().setCode(result.code.toLong()).setMsg(result.msg).build())
  }

  private fun postIncomingCallNotification(callerAccId: String) {
    // Nothing is posted before attach or after detach.
    val context = context ?: return
    val manager = context.getSystemService(NotificationManager::class.java) ?: return
    // Creating a channel whose id already exists with the same settings does nothing on Android,
    // so repeating this on each invite changes nothing after the first.
    manager.createNotificationChannel(
      NotificationChannel(INCOMING_CALL_CHANNEL_ID, INCOMING_CALL_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
    )
    // Ongoing means the user cannot swipe it away, so it stays until
    // cancelIncomingCallNotification removes it.
    val builder = Notification.Builder(context, INCOMING_CALL_CHANNEL_ID)
      .setSmallIcon(android.R.drawable.sym_call_incoming)
      .setContentTitle(callerAccId)
      .setCategory(Notification.CATEGORY_CALL)
      .setOngoing(true)
      .setExtras(Bundle().apply { putString(INCOMING_CALL_NOTIFICATION_EXTRA, callerAccId) })
    // With no launcher intent, the notification is posted without a tap action; otherwise tapping
    // opens the app with the caller's account id as an extra.
    context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
      it.putExtra(INCOMING_CALL_NOTIFICATION_EXTRA, callerAccId)
      // Request code 0 with FLAG_UPDATE_CURRENT makes a later invite overwrite the extra in the
      // existing PendingIntent; FLAG_IMMUTABLE is required from Android 12.
      builder.setContentIntent(
        PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
      )
    }
    // With a fixed id, a new invite replaces any notification still shown, and cancel targets the
    // same id.
    manager.notify(INCOMING_CALL_NOTIFICATION_ID, builder.build())
  }

  private fun cancelIncomingCallNotification() {
    // Does nothing when detached, since context is then null.
    context?.getSystemService(NotificationManager::class.java)?.cancel(INCOMING_CALL_NOTIFICATION_ID)
  }
}
