/*
 * Checks that TeamNotificationCenter and SubscriptionNotificationCenter pass events to registered
 * listeners by posting them to the main looper. Both centers are reached through static methods
 * and keep their listeners between calls, so every test removes its listeners afterwards. One
 * listener per center writes each callback as a short string into a shared list, so a single list
 * comparison checks which callbacks ran, in what order and with what arguments. Robolectric keeps
 * the main looper paused, so notifications wait in its queue until idle() runs them.
 */
package com.netease.nimlib.v2.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.subscription.V2NIMSubscribeListener;
import com.netease.nimlib.sdk.v2.subscription.model.V2NIMUserStatus;
import com.netease.nimlib.sdk.v2.team.V2NIMTeamListener;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamJoinActionInfo;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamMember;
import com.netease.nimlib.v2.teamjoin.TeamJoinActionInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationCentersTest {
  /**
   * Shared log of callbacks in arrival order; each entry names the callback plus the team id,
   * flag, error code, operator or list size it received.
   */
  private final List<String> calls = new ArrayList<>();
  private final V2NIMTeamListener teamListener = new V2NIMTeamListener() {
    public void onSyncStarted() { calls.add("syncStarted"); }
    public void onSyncFinished() { calls.add("syncFinished"); }
    public void onSyncFailed(V2NIMError error) { calls.add("syncFailed " + error.getCode()); }
    public void onTeamCreated(V2NIMTeam team) { calls.add("created " + team.getTeamId()); }
    public void onTeamDismissed(V2NIMTeam team) { calls.add("dismissed " + team.getTeamId()); }
    public void onTeamJoined(V2NIMTeam team) { calls.add("joined " + team.getTeamId()); }
    public void onTeamLeft(V2NIMTeam team, boolean kicked) { calls.add("left " + team.getTeamId() + " " + kicked); }
    public void onTeamInfoUpdated(V2NIMTeam team) { calls.add("updated " + team.getTeamId()); }
    public void onTeamMemberJoined(List<V2NIMTeamMember> members) { calls.add("memberJoined " + members.size()); }
    public void onTeamMemberKicked(String operator, List<V2NIMTeamMember> members) { calls.add("memberKicked " + operator + " " + members.size()); }
    public void onTeamMemberLeft(List<V2NIMTeamMember> members) { calls.add("memberLeft " + members.size()); }
    public void onTeamMemberInfoUpdated(List<V2NIMTeamMember> members) { calls.add("memberUpdated " + members.size()); }
    public void onReceiveTeamJoinActionInfo(V2NIMTeamJoinActionInfo info) { calls.add("joinAction " + info.getTeamId()); }
  };
  /**
   * Only the size of the status list is logged, which is enough to tell a delivery from a dropped
   * call.
   */
  private final V2NIMSubscribeListener subscribeListener = statuses -> calls.add("status " + statuses.size());

  @After
  public void remove() {
    // Removing in @After keeps a listener from one test from recording events fired by the next.
    TeamNotificationCenter.removeListener(teamListener);
    SubscriptionNotificationCenter.removeListener(subscribeListener);
  }

  /**
   * Runs every task already posted to the paused main looper, which is where both centers deliver.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void everyTeamNotificationReachesListenersOnTheMainThread() {
    TeamNotificationCenter.addListener(teamListener);
    V2NIMTeam team = new V2NIMTeam("t1");
    List<V2NIMTeamMember> members = List.of(new V2NIMTeamMember("t1", "a"), new V2NIMTeamMember("t1", "b"));
    TeamJoinActionInfo action = new TeamJoinActionInfo();
    action.setTeamId("t1");
    TeamNotificationCenter.notifySyncStarted();
    TeamNotificationCenter.notifySyncFinished();
    TeamNotificationCenter.notifySyncFailed(new V2NIMError(408, "timeout"));
    TeamNotificationCenter.notifyTeamCreated(team);
    TeamNotificationCenter.notifyTeamDismissed(team);
    TeamNotificationCenter.notifyTeamJoined(team);
    TeamNotificationCenter.notifyTeamLeft(team, true);
    TeamNotificationCenter.notifyTeamInfoUpdated(team);
    TeamNotificationCenter.notifyTeamMemberJoined(members);
    TeamNotificationCenter.notifyTeamMemberKicked("op", members);
    TeamNotificationCenter.notifyTeamMemberLeft(members);
    TeamNotificationCenter.notifyTeamMemberInfoUpdated(members);
    TeamNotificationCenter.notifyReceiveTeamJoinActionInfo(action);
    // Nothing has arrived yet, so every notify call only queues delivery on the main thread
    // instead of calling listeners directly.
    assertTrue(calls.isEmpty());
    idle();

    // The thirteen callbacks arrive in the order the notify calls were made, each with its
    // argument: error code 408, the kick flag true, operator "op" and two members.
    assertEquals(List.of("syncStarted", "syncFinished", "syncFailed 408", "created t1", "dismissed t1",
        "joined t1", "left t1 true", "updated t1", "memberJoined 2", "memberKicked op 2", "memberLeft 2",
        "memberUpdated 2", "joinAction t1"), calls);
  }

  @Test
  public void nullTeamsAndEmptyListsReachNoOne() {
    TeamNotificationCenter.addListener(teamListener);
    SubscriptionNotificationCenter.addListener(subscribeListener);
    // Null teams, null or empty member lists, a null join action and null or empty status lists
    // are all dropped, so even after idle() no listener is called.
    TeamNotificationCenter.notifyTeamCreated(null);
    TeamNotificationCenter.notifyTeamDismissed(null);
    TeamNotificationCenter.notifyTeamJoined(null);
    TeamNotificationCenter.notifyTeamLeft(null, false);
    TeamNotificationCenter.notifyTeamInfoUpdated(null);
    TeamNotificationCenter.notifyTeamMemberJoined(List.of());
    TeamNotificationCenter.notifyTeamMemberKicked("op", null);
    TeamNotificationCenter.notifyTeamMemberLeft(null);
    TeamNotificationCenter.notifyTeamMemberInfoUpdated(List.of());
    TeamNotificationCenter.notifyReceiveTeamJoinActionInfo(null);
    SubscriptionNotificationCenter.notifyUserStatusChanged(List.of());
    SubscriptionNotificationCenter.notifyUserStatusChanged(null);
    idle();
    assertTrue(calls.isEmpty());
  }

  @Test
  public void userStatusesReachSubscribersUntilRemoved() {
    SubscriptionNotificationCenter.addListener(subscribeListener);
    SubscriptionNotificationCenter.notifyUserStatusChanged(List.of(new V2NIMUserStatus("a", 1)));
    idle();
    assertEquals(List.of("status 1"), calls);

    // The team listener is added and removed at once, so the single status entry still being the
    // only one shows that both removal paths work.
    SubscriptionNotificationCenter.removeListener(subscribeListener);
    TeamNotificationCenter.addListener(teamListener);
    TeamNotificationCenter.removeListener(teamListener);
    SubscriptionNotificationCenter.notifyUserStatusChanged(List.of(new V2NIMUserStatus("a", 1)));
    TeamNotificationCenter.notifySyncStarted();
    idle();
    assertEquals(List.of("status 1"), calls);
  }
}
