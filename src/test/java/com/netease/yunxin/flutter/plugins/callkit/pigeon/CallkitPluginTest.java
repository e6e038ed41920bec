/*
 * Drives the call plugin end to end over an in-memory messenger. Dart calls are encoded as they
 * would arrive on the CallKitApi channels, and the plugin hands them to the shared call engine.
 * Every event the plugin sends back on a CallKitEventSink channel is decoded and recorded in
 * order. The engine's remote* methods act as the other party, so each test can script a whole call
 * and then compare event names and payloads, which share an index. The engine is a single shared
 * instance, so detach destroys it after every test to keep one test's call state out of the next.
 */
package com.netease.yunxin.flutter.plugins.callkit.pigeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.netease.nimlib.AccountProvider;
import com.netease.yunxin.flutter.plugins.callkit.CallkitPlugin;
import com.netease.yunxin.kit.call.p2p.NECallEngine;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MessageCodec;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import examples.InMemoryMessenger;

@RunWith(RobolectricTestRunner.class)
public class CallkitPluginTest {
  /**
   * Every sink event the tests listen for; an event left out of this list would arrive with no
   * handler and never be recorded.
   */
  private static final String[] EVENTS = {"onReceiveInvited", "onCallEnd", "onCallConnected", "onCallTypeChange",
      "onVideoAvailable", "onVideoMuted", "onAudioMuted", "onRecordSend", "onRtcInitEnd", "onLocalAudioMuted"};
  private final Application app = RuntimeEnvironment.getApplication();
  private final InMemoryMessenger messenger = new InMemoryMessenger();
  private final FlutterPlugin.FlutterPluginBinding binding = new FlutterPlugin.FlutterPluginBinding(app, messenger);
  private final CallkitPlugin plugin = new CallkitPlugin();
  private final NECallEngine engine = NECallEngine.sharedInstance();
  private final List<String> events = new ArrayList<>();
  private final List<Object> payloads = new ArrayList<>();

  @Before
  public void attach() {
    // The engine's setup reads the logged-in account and answers 1002 when it is empty, so the
    // account must be set before any setup call.
    AccountProvider.setAccount("me");
    MessageCodec<Object> codec = Pigeon.CallKitEventSink.getCodec();
    for (String event : EVENTS) {
      // Each handler decodes with the sink's codec so that custom message classes come back as
      // objects, then acknowledges with an empty list.
      messenger.setMessageHandler("dev.flutter.pigeon.CallKitEventSink." + event, (message, reply) -> {
        events.add(event);
        payloads.add(codec.decodeMessage(message));
        reply.reply(codec.encodeMessage(new ArrayList<>()));
      });
    }
    plugin.onAttachedToEngine(binding);
  }

  @After
  public void detach() {
    // Destroying the shared engine clears its account, status, pending timeout, speaker and mute
    // flags. A later test must therefore call setup again before it can place a call.
    engine.destroy();
    plugin.onDetachedFromEngine(binding);
  }

  /** Sends a Dart call on its channel as standard-codec bytes and decodes the reply list. */
  private List<?> dart(String method, Object... args) {
    MessageCodec<Object> codec = Pigeon.CallKitApi.getCodec();
    // The reply is read right after send, so this relies on the messenger calling back before send
    // returns. The detach test only passes if an unhandled channel calls back with null bytes,
    // since the String kept here would fail the cast.
    Object[] reply = {"no reply"};
    messenger.send("dev.flutter.pigeon.CallKitApi." + method,
        codec.encodeMessage(args.length == 0 ? null : new ArrayList<>(Arrays.asList(args))),
        bytes -> reply[0] = bytes == null ? null : codec.decodeMessage(bytes));
    return (List<?>) reply[0];
  }

  private static long code(List<?> reply) {
    // Calls that only report success or failure answer with a list holding one SimpleResponse, and
    // the tests expect code 0 on success.
    return ((Pigeon.SimpleResponse) reply.get(0)).getCode();
  }

  private void setup() {
    // The engine's setup fires onRtcInitEnd once per successful setup, and uid 7 is kept as the
    // current uid.
    assertEquals(0, code(dart("setup", new Pigeon.NESetupConfig.Builder().setAppKey("key").setCurrentUserRtcUid(7L).build())));
    assertEquals(List.of("onRtcInitEnd"), events);
    // Clearing both lists lets each test compare only the events of its own steps.
    events.clear();
    payloads.clear();
  }

  private static Pigeon.NECallParam call(String accId, Pigeon.NECallType type) {
    return new Pigeon.NECallParam.Builder().setAccId(accId).setCallType(type).setExtraInfo("hi").setRtcChannelName("room").build();
  }

  private Notification incomingCall() {
    // Looks up the notification posted under this id, which the invite test expects to hold the
    // incoming call; null means none is showing.
    return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(5331267);
  }

  @Test
  public void callFlowFromSetupThroughRemoteAcceptToHangup() {
    setup();
    // The engine makes this side the caller, so getCallInfo names the own account and uid 7 as
    // caller and the param's account as callee.
    assertEquals(0, code(dart("call", call("bob", Pigeon.NECallType.VIDEO))));
    Pigeon.NECallInfo info = (Pigeon.NECallInfo) dart("getCallInfo").get(0);
    assertEquals(Pigeon.NECallEngineStatus.CALLING, info.getCallStatus());
    assertEquals("me", info.getCallerInfo().getAccId());
    assertEquals(7L, (long) info.getCallerInfo().getUid());
    assertEquals("bob", info.getCalleeInfo().getAccId());
    assertEquals("hi", info.getSignalInfo().getExtraInfo());
    assertEquals("room", info.getRtcInfo().getChannelName());

    // remoteAccept connects only while CALLING. It cancels the timeout and sends onCallConnected,
    // then onVideoAvailable, which is true because the call type is VIDEO.
    engine.remoteAccept();
    // Remote muting reaches Dart only while IN_CALL, as onAudioMuted with the peer's account.
    engine.remoteMuteAudio(true);
    // Hanging up while IN_CALL ends with reason 15 and record state 0, so no onRecordSend follows
    // onCallEnd. Reason 15 is expected to reach Dart as HANG_UP.
    assertEquals(0, code(dart("hangup", new Pigeon.NEHangupParam.Builder().setChannelId("c").build())));

    assertEquals(List.of("onCallConnected", "onVideoAvailable", "onAudioMuted", "onCallEnd"), events);
    Pigeon.NECallInfo connected = (Pigeon.NECallInfo) ((List<?>) payloads.get(0)).get(0);
    assertEquals(Pigeon.NECallEngineStatus.IN_CALL, connected.getCallStatus());
    // Both payloads are (true, peer): video is available on a VIDEO call, and the peer muted its
    // audio.
    assertEquals(List.of(true, "bob"), payloads.get(1));
    assertEquals(List.of(true, "bob"), payloads.get(2));
    Pigeon.NECallEndInfo end = (Pigeon.NECallEndInfo) ((List<?>) payloads.get(3)).get(0);
    assertEquals(Pigeon.NECallTerminalCode.HANG_UP, end.getReasonCode());
    // The engine is back to IDLE, where getCallInfo gives null.
    assertNull(dart("getCallInfo").get(0));
    assertNull(incomingCall());
  }

  @Test
  public void incomingInviteShowsTheNotificationUntilAccepted() {
    setup();
    // Call type 1 is not the engine's VIDEO value 2, so the invite arrives as AUDIO. The engine
    // enters CALLED and starts the timeout.
    engine.remoteInvite("alice", 1, "join me");
    assertEquals(List.of("onReceiveInvited"), events);
    Pigeon.NEInviteInfo invite = (Pigeon.NEInviteInfo) ((List<?>) payloads.get(0)).get(0);
    assertEquals("alice", invite.getCallerAccId());
    assertEquals(Pigeon.NECallType.AUDIO, invite.getCallType());
    Notification notification = incomingCall();
    assertNotNull(notification);
    assertEquals("incoming_voice_chat_v1", notification.getChannelId());
    assertEquals("alice", notification.extras.getString("talderex_incoming_voice_chat"));
    assertEquals("语音聊天", app.getSystemService(NotificationManager.class)
        .getNotificationChannel("incoming_voice_chat_v1").getName());

    // Accept works only in CALLED and connects just as remoteAccept does. The same two events
    // follow, with video false for an audio call, and the notification is expected to be gone.
    assertEquals(0, code(dart("accept")));
    assertEquals(List.of("onReceiveInvited", "onCallConnected", "onVideoAvailable"), events);
    assertEquals(List.of(false, "alice"), payloads.get(2));
    assertNull(incomingCall());
  }

  @Test
  public void configSpeakerMuteAndTimeoutAreKept() {
    setup();
    // The version is fixed at 3.8.0, the same value VersionsTest finds in NEVersionInfo.
    assertEquals("3.8.0", dart("getVersion").get(0));
    Pigeon.NECallConfig config = new Pigeon.NECallConfig.Builder().setEnableOffline(false)
        .setEnableSwitchVideoConfirm(true).setEnableSwitchAudioConfirm(false).build();
    assertEquals(0, code(dart("setCallConfig", config)));
    Pigeon.NECallConfig back = (Pigeon.NECallConfig) dart("getCallConfig").get(0);
    // The flags come back in the order the engine stores them: offline, video-switch confirm,
    // audio-switch confirm.
    assertEquals(List.of(false, true, false),
        List.of(back.getEnableOffline(), back.getEnableSwitchVideoConfirm(), back.getEnableSwitchAudioConfirm()));

    assertEquals(false, dart("isSpeakerphoneOn").get(0));
    assertEquals(0, code(dart("setSpeakerphoneOn", true)));
    assertEquals(true, dart("isSpeakerphoneOn").get(0));
    // Only audio muting notifies Dart, through onLocalAudioMuted; muting video just sets a flag,
    // so exactly one event is expected.
    assertEquals(0, code(dart("muteLocalAudio", true)));
    assertEquals(0, code(dart("muteLocalVideo", true)));
    assertTrue(engine.isLocalAudioMuted() && engine.isLocalVideoMuted());
    assertEquals(List.of("onLocalAudioMuted"), events);
    // Removing the one payload and clearing events empties both lists, so their indexes line up
    // again for the steps below.
    assertEquals(List.of(true), payloads.remove(0));
    events.clear();

    // The engine reads the timeout when a call starts, so it must be set first; 5 seconds posts
    // the timeout task 5000 ms ahead.
    assertEquals(0, code(dart("setTimeout", 5)));
    assertEquals(0, code(dart("call", call("bob", Pigeon.NECallType.AUDIO))));
    // Idling the main looper for 5 seconds runs the timeout task. The caller is still CALLING, so
    // the call ends with reason 2 and record state 4, giving onCallEnd and then onRecordSend.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertEquals(List.of("onCallEnd", "onRecordSend"), events);
    assertEquals(Pigeon.NECallTerminalCode.TIME_OUT, ((Pigeon.NECallEndInfo) ((List<?>) payloads.get(0)).get(0)).getReasonCode());
    Pigeon.NERecordConfig record = (Pigeon.NERecordConfig) ((List<?>) payloads.get(1)).get(0);
    assertEquals(Pigeon.NIMRtcCallStatus.TIMEOUT, record.getCallState());
    assertEquals("bob", record.getAccId());
  }

  @Test
  public void refusedCallsAreAnsweredWithTheEnginesCodeAndRecordsFollowTheirState() {
    // Before setup the engine has no account, so the call is refused with 1003 and its message,
    // both passed through to Dart.
    Pigeon.SimpleResponse refused = (Pigeon.SimpleResponse) dart("call", call("bob", Pigeon.NECallType.AUDIO)).get(0);
    assertEquals(1003, (long) refused.getCode());
    assertEquals("engine is not set up", refused.getMsg());
    setup();
    // After setup the engine is IDLE. Accept needs CALLED and fails with 1006, and switchCallType
    // needs IN_CALL and fails with 1008.
    refused = (Pigeon.SimpleResponse) dart("accept").get(0);
    assertEquals(1006, (long) refused.getCode());
    assertEquals("no incoming call to accept", refused.getMsg());
    assertEquals(1008, code(dart("switchCallType", new Pigeon.NESwitchParam.Builder()
        .setCallType(Pigeon.NECallType.VIDEO).setState(Pigeon.NECallSwitchState.INVITE).build())));

    // Each step leaves one record. A remote reject of this outgoing call gives state 3, while the
    // next call succeeds because the engine is IDLE again. The invite that arrives while CALLING
    // is refused with state 5 and leaves the outgoing call running, and hanging that call up while
    // CALLING cancels it with state 2.
    dart("call", call("bob", Pigeon.NECallType.AUDIO));
    engine.remoteReject();
    dart("call", call("carol", Pigeon.NECallType.VIDEO));
    engine.remoteInvite("dave", 1, null);
    dart("hangup", new Pigeon.NEHangupParam.Builder().setChannelId("c").build());
    List<Pigeon.NIMRtcCallStatus> records = new ArrayList<>();
    // Only onRecordSend entries carry a record, so their payloads are picked out by the shared
    // index.
    for (int i = 0; i < events.size(); i++) {
      if (events.get(i).equals("onRecordSend")) {
        records.add(((Pigeon.NERecordConfig) ((List<?>) payloads.get(i)).get(0)).getCallState());
      }
    }
    // Engine states 3, 5 and 2 are expected to arrive as REJECTED, BUSY and CANCELLED, in the
    // order they happened.
    assertEquals(List.of(Pigeon.NIMRtcCallStatus.REJECTED, Pigeon.NIMRtcCallStatus.BUSY,
        Pigeon.NIMRtcCallStatus.CANCELLED), records);
  }

  @Test
  public void afterDetachNothingAnswers() {
    plugin.onDetachedFromEngine(binding);
    // After detach the API channels have no handler, so every call, setup included, gets a null
    // reply.
    assertNull(dart("getVersion"));
    assertNull(dart("setup", new Pigeon.NESetupConfig.Builder().setAppKey("key").build()));
    // Attaching again means the shared detach step runs against an attached plugin, as it does in
    // every other test.
    plugin.onAttachedToEngine(binding);
  }
}
