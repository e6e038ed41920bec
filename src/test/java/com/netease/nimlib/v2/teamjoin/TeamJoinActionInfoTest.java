/*
 * Checks how TeamJoinActionInfo is built from legacy SystemMessage objects, from server property
 * packets and from JSON postscript history, and how its toString masks the postscript. start()
 * picks whether handled statuses are converted into accept or reject action types, and it sets the
 * current account to "me", which decides who counts as operator, sender and target. The check()
 * helper compares an info against a positional list of expected values, plus the team id,
 * postscript and read state that every message built by fromMessage() shares.
 */
package com.netease.nimlib.v2.teamjoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.AccountProvider;
import com.netease.nimlib.SdkContext;
import com.netease.nimlib.log.debug.DebugFlags;
import com.netease.nimlib.push.packet.property.PropertyBundle;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.v2.common.V2NIMPostscript;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamJoinActionStatus;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamJoinActionType;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TeamJoinActionInfoTest {
  /**
   * Short aliases for the action types, statuses and team types keep each expected row on one
   * line.
   */
  private static final V2NIMTeamJoinActionType APPLY = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_APPLICATION;
  private static final V2NIMTeamJoinActionType ACCEPT_APPLY = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_ACCEPT_APPLICATION;
  private static final V2NIMTeamJoinActionType REJECT_APPLY = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_APPLICATION;
  private static final V2NIMTeamJoinActionType INVITE = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_INVITATION;
  private static final V2NIMTeamJoinActionType ACCEPT_INVITE = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_ACCEPT_INVITATION;
  private static final V2NIMTeamJoinActionType REJECT_INVITE = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_INVITATION;
  private static final V2NIMTeamJoinActionStatus INIT = V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_INIT;
  private static final V2NIMTeamJoinActionStatus AGREED = V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_AGREED;
  private static final V2NIMTeamJoinActionStatus REJECTED = V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_REJECTED;
  private static final V2NIMTeamJoinActionStatus EXPIRED = V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_EXPIRED;
  private static final V2NIMTeamType NORMAL = V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL;
  private static final V2NIMTeamType SUPER = V2NIMTeamType.V2NIM_TEAM_TYPE_SUPER;

  @After
  public void debugOff() {
    // Debug mode is global state, so it is reset after every test; otherwise the masking test
    // would depend on run order.
    DebugFlags.setDebug(false);
  }

  private static void start(boolean statusConversion) {
    SDKOptions options = new SDKOptions();
    options.teamJoinStatusConversionEnabled = statusConversion;
    SdkContext.init(RuntimeEnvironment.getApplication(), options);
    // The current account, "me", is what the info fills in as sender or target when the message
    // itself names only the peer.
    AccountProvider.setAccount("me");
  }

  /**
   * Every message comes from "peer" about team "t1" with content "hello" and the unread flag set;
   * only type and status vary.
   */
  private static TeamJoinActionInfo fromMessage(SystemMessageType type, SystemMessageStatus status) {
    SystemMessage msg = new SystemMessage();
    msg.setType(type);
    msg.setStatus(status);
    msg.setFromAccount("peer");
    msg.setTargetId("t1");
    msg.setTime(1000);
    msg.setContent("hello");
    msg.setUnread(true);
    return TeamJoinActionInfo.fromSystemMessage(msg);
  }

  /** Type, status, team type, operator, from, target and whose postscript, in that order. */
  private static void check(TeamJoinActionInfo info, Object... expected) {
    assertEquals(expected[0], info.getActionType());
    assertEquals(expected[1], info.getActionStatus());
    assertEquals(expected[2], info.getTeamType());
    assertEquals(expected[3], info.getOperatorAccountId());
    assertEquals(expected[4], info.getFromAccountId());
    assertEquals(expected[5], info.getTargetAccountId());
    // Only the first postscript entry's sender is checked, not the whole history.
    assertEquals(expected[6], info.getPostscriptHistory().get(0).getFromAccount());
    assertEquals("t1", info.getTeamId());
    assertEquals("hello", info.getPostscript());
    // The unread flag on the message turns into isRead() returning false.
    assertFalse(info.isRead());
  }

  @Test
  public void legacyMessagesKeepTheirType() {
    start(false);
    SystemMessageStatus passed = SystemMessageStatus.passed;
    // With conversion off, even a passed status keeps the original action type and only maps to
    // AGREED; rejection messages name "me" as sender, and invitations name "me" as target.
    check(fromMessage(SystemMessageType.ApplyJoinTeam, passed), APPLY, AGREED, NORMAL, "peer", "peer", "", "peer");
    check(fromMessage(SystemMessageType.RejectTeamApply, passed), REJECT_APPLY, AGREED, NORMAL, "peer", "me", "", "peer");
    check(fromMessage(SystemMessageType.TeamInvite, passed), INVITE, AGREED, NORMAL, "peer", "peer", "me", "peer");
    check(fromMessage(SystemMessageType.DeclineTeamInvite, passed), REJECT_INVITE, AGREED, NORMAL, "peer", "me", "peer", "peer");
    check(fromMessage(SystemMessageType.SuperTeamApply, passed), APPLY, AGREED, SUPER, "peer", "peer", "", "peer");
    check(fromMessage(SystemMessageType.SuperTeamApplyReject, passed), REJECT_APPLY, AGREED, SUPER, "peer", "me", "", "peer");
    check(fromMessage(SystemMessageType.SuperTeamInvite, passed), INVITE, AGREED, SUPER, "peer", "peer", "me", "peer");
    check(fromMessage(SystemMessageType.SuperTeamInviteReject, passed), REJECT_INVITE, AGREED, SUPER, "peer", "me", "peer", "peer");
    // A non-team message type and an ignored status both yield null.
    assertNull(fromMessage(SystemMessageType.AddFriend, passed));
    assertNull(fromMessage(SystemMessageType.ApplyJoinTeam, SystemMessageStatus.ignored));
  }

  @Test
  public void handledMessagesBecomeAcceptOrRejectActionsWithThePostscriptKeptBySender() {
    start(true);
    // An application still in init keeps its type; once passed or declined it becomes an accept or
    // reject action with "me" as operator, while the sender stays "peer".
    check(fromMessage(SystemMessageType.ApplyJoinTeam, SystemMessageStatus.init), APPLY, INIT, NORMAL, "peer", "peer", "", "peer");
    check(fromMessage(SystemMessageType.ApplyJoinTeam, SystemMessageStatus.passed), ACCEPT_APPLY, AGREED, NORMAL, "me", "peer", "", "peer");
    check(fromMessage(SystemMessageType.SuperTeamApply, SystemMessageStatus.declined), REJECT_APPLY, REJECTED, SUPER, "me", "peer", "", "peer");
    // An expired invitation keeps the INVITE type with EXPIRED status and "peer" as operator.
    check(fromMessage(SystemMessageType.TeamInvite, SystemMessageStatus.expired), INVITE, EXPIRED, NORMAL, "peer", "peer", "me", "peer");
    check(fromMessage(SystemMessageType.TeamInvite, SystemMessageStatus.passed), ACCEPT_INVITE, AGREED, NORMAL, "me", "peer", "me", "peer");
    check(fromMessage(SystemMessageType.SuperTeamInvite, SystemMessageStatus.declined), REJECT_INVITE, REJECTED, SUPER, "me", "peer", "me", "peer");
    // Rejection messages already carry their type, so they map to REJECTED even in init status.
    check(fromMessage(SystemMessageType.RejectTeamApply, SystemMessageStatus.init), REJECT_APPLY, REJECTED, NORMAL, "peer", "me", "", "peer");
    check(fromMessage(SystemMessageType.SuperTeamInviteReject, SystemMessageStatus.init), REJECT_INVITE, REJECTED, SUPER, "peer", "me", "peer", "peer");
    assertNull(fromMessage(SystemMessageType.AddFriend, SystemMessageStatus.init));
  }

  /**
   * Every key gets a fixed value except status, action type and sender; the history at key 7 has
   * two entries, "first" then "last".
   */
  private static PropertyBundle packet(int status, int actionType, String from) {
    return new PropertyBundle().put(1, from).put(2, "target").put(3, "operator").put(4, status)
        .put(5, 100).put(6, 200).put(7, "[{\"accid\":\"a\",\"time\":1,\"msg\":\"first\"},{\"accid\":\"b\",\"time\":2,\"msg\":\"last\"}]")
        .put(8, "server-1").put(9, "t1").put(10, 2).put(11, actionType).put(12, "ext");
  }

  @Test
  public void packetStatusCodesMapToTypeAndStatus() {
    start(true);
    // Status codes 1 to 3 give invitation, accepted invitation and rejected invitation, and 4 to 6
    // the same for applications, always with action type 0.
    Object[][] expected = {
        {1, INVITE, INIT}, {2, ACCEPT_INVITE, AGREED}, {3, REJECT_INVITE, REJECTED},
        {4, APPLY, INIT}, {5, ACCEPT_APPLY, AGREED}, {6, REJECT_APPLY, REJECTED}};
    for (Object[] row : expected) {
      TeamJoinActionInfo info = TeamJoinActionInfo.fromPacket(packet((Integer) row[0], 0, "peer"));
      assertEquals(row[1], info.getActionType());
      assertEquals(row[2], info.getActionStatus());
    }
    // Code 7 falls outside the table, and a null packet gives null too.
    assertNull(TeamJoinActionInfo.fromPacket(packet(7, 0, "peer")));
    assertNull(TeamJoinActionInfo.fromPacket(null));
    // With action type 1, a pending invitation becomes EXPIRED while an accepted one stays AGREED.
    assertEquals(EXPIRED, TeamJoinActionInfo.fromPacket(packet(1, 1, "peer")).getActionStatus());
    assertEquals(AGREED, TeamJoinActionInfo.fromPacket(packet(2, 1, "peer")).getActionStatus());

    TeamJoinActionInfo invite = TeamJoinActionInfo.fromPacket(packet(1, 0, "me"));
    // A packet sent by "me" counts as read, and an invitation keeps the packet's target, super
    // team type and update timestamp 200; its postscript is the last history entry, "last".
    assertTrue(invite.isRead());
    assertEquals("target", invite.getTargetAccountId());
    assertEquals(SUPER, invite.getTeamType());
    assertEquals("last", invite.getPostscript());
    assertEquals(2, invite.getPostscriptHistory().size());
    assertEquals(200, invite.getUpdateTimestamp());
    TeamJoinActionInfo apply = TeamJoinActionInfo.fromPacket(packet(4, 0, "peer"));
    assertFalse(apply.isRead());
    // An application from "peer" is unread, and its target is empty even though the packet names
    // "target".
    assertEquals("", apply.getTargetAccountId());
  }

  @Test
  public void postscriptHistoryRoundTripsThroughJson() {
    TeamJoinActionInfo info = new TeamJoinActionInfo();
    info.setPostscriptHistory(List.of(new V2NIMPostscript("a", 1, "one"), new V2NIMPostscript("b", 2, "two")));
    // The current postscript is the message of the last history entry: "two".
    assertEquals("two", info.getPostscript());

    TeamJoinActionInfo back = new TeamJoinActionInfo();
    // Serializing and parsing back keeps the order, sender and time of each entry.
    back.setJsonPostscriptHistory(info.getJsonPostscriptHistory());
    List<V2NIMPostscript> history = back.getPostscriptHistory();
    assertEquals(2, history.size());
    assertEquals("b", history.get(1).getFromAccount());
    assertEquals(2, history.get(1).getTime());
    assertEquals("two", back.getPostscript());

    // Text that is not JSON clears the history rather than failing, which leaves no postscript; an
    // empty history serializes to null.
    back.setJsonPostscriptHistory("not json");
    assertTrue(back.getPostscriptHistory().isEmpty());
    assertNull(back.getPostscript());
    info.setPostscriptHistory(List.of());
    assertNull(info.getJsonPostscriptHistory());
  }

  @Test
  public void toStringMasksThePostscriptUnlessDebugging() {
    TeamJoinActionInfo info = new TeamJoinActionInfo();
    info.setPostscriptHistory(List.of(new V2NIMPostscript("a", 1, "secret")));
    // Without debug mode, toString leaves out the postscript text; with it, the text appears as
    // postscript='secret'.
    assertFalse(info.toString().contains("secret"));
    DebugFlags.setDebug(true);
    assertTrue(info.toString().contains("postscript='secret'"));
  }
}
