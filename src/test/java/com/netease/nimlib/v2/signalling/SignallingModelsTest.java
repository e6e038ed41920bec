/*
 * Checks signalling enums and the toString output of the signalling models. Outside debug mode,
 * the text of events, members, RTC info, push config and call results is expected to show
 * identifiers such as channel and account ids but hide the creator, device, token, RTC params,
 * server extension and push text. With DebugFlags on, all of these appear.
 */
package com.netease.nimlib.v2.signalling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.log.debug.DebugFlags;
import com.netease.nimlib.sdk.v2.avsignalling.config.V2NIMSignallingPushConfig;
import com.netease.nimlib.sdk.v2.avsignalling.enums.V2NIMSignallingChannelType;
import com.netease.nimlib.sdk.v2.avsignalling.enums.V2NIMSignallingEventType;
import com.netease.nimlib.v2.signalling.model.SignallingCallResultImpl;
import com.netease.nimlib.v2.signalling.model.SignallingChannelInfoImpl;
import com.netease.nimlib.v2.signalling.model.SignallingEventImpl;
import com.netease.nimlib.v2.signalling.model.SignallingMemberImpl;
import com.netease.nimlib.v2.signalling.model.SignallingRoomInfoImpl;
import com.netease.nimlib.v2.signalling.model.SignallingRtcInfoImpl;

import java.util.List;

import org.junit.After;
import org.junit.Test;

public class SignallingModelsTest {

  @After
  public void debugOff() {
    // The debug flag is global, so it is turned off after every test to keep masked output as the
    // default.
    DebugFlags.setDebug(false);
  }

  @Test
  public void channelTypeLookupAnswersNullForUnknownValues() {
    assertEquals(V2NIMSignallingChannelType.V2NIM_SIGNALLING_CHANNEL_TYPE_VIDEO, V2NIMSignallingChannelType.typeOfValue(2));
    // Value 0 matches no channel type, so the lookup answers null rather than throwing.
    assertNull(V2NIMSignallingChannelType.typeOfValue(0));
  }

  @Test
  public void modelsPrintDetailsOnlyWhenDebugging() {
    SignallingChannelInfoImpl channel = new SignallingChannelInfoImpl();
    channel.setChannelId("c1");
    channel.setChannelType(V2NIMSignallingChannelType.V2NIM_SIGNALLING_CHANNEL_TYPE_AUDIO);
    channel.setCreatorAccountId("creator");
    SignallingMemberImpl member = new SignallingMemberImpl();
    member.setAccountId("bob");
    member.setDeviceId("device-1");
    SignallingRtcInfoImpl rtc = new SignallingRtcInfoImpl();
    rtc.setRtcToken("token-1");
    rtc.setRtcParams("params-1");
    SignallingEventImpl event = new SignallingEventImpl();
    event.setEventType(V2NIMSignallingEventType.V2NIM_SIGNALLING_EVENT_TYPE_INVITE);
    event.setChannelInfo(channel);
    event.setMember(member);
    event.setServerExtension("ext-1");
    event.setPushConfig(new V2NIMSignallingPushConfig(true, "title", "content"));
    SignallingRoomInfoImpl room = new SignallingRoomInfoImpl();
    room.setChannelInfo(channel);
    room.setMembers(List.of(member));
    // Concatenating both objects checks the nested output of channel, member, room and RTC info in
    // one string.
    String text = event + " " + new SignallingCallResultImpl(room, rtc, 200);
    assertTrue(text.contains("channelId='c1'") && text.contains("accountId='bob'"));
    // The assertion message is the value itself, so a failure names which detail leaked.
    for (String hidden : new String[] {"creator", "device-1", "token-1", "params-1", "ext-1", "title"}) {
      assertFalse(hidden, text.contains(hidden));
    }

    DebugFlags.setDebug(true);
    text = event + " " + new SignallingCallResultImpl(room, rtc, 200);
    // Debug output also carries the call result's status, 200 here, as callStatus=200.
    for (String shown : new String[] {"creator", "device-1", "token-1", "params-1", "ext-1", "title", "callStatus=200"}) {
      assertTrue(shown, text.contains(shown));
    }
  }
}
