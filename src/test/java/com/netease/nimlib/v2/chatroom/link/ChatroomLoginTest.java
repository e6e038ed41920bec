/*
 * Checks ChatroomLoginInfo equality, change detection, timeout conversion and LBS switch, and the
 * delays ChatroomReconnectStrategy leaves between reconnect attempts. Every test initializes
 * SdkContext first, because the app key that the login info reports comes from those SDK options.
 * The reconnect test advances Robolectric's paused main looper in virtual time, so exact delays
 * are checked without real waiting.
 */
package com.netease.nimlib.v2.chatroom.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.netease.nimlib.SdkContext;
import com.netease.nimlib.abtest.ABTestConfigHelper;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.v2.chatroom.params.V2NIMChatroomEnterParams;
import com.netease.nimlib.v2.connection.LoginInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatroomLoginTest {

  @Before
  public void start() {
    SDKOptions options = new SDKOptions();
    options.appKey = "app-key";
    SdkContext.init(RuntimeEnvironment.getApplication(), options);
  }

  /**
   * The token is derived from the account, and the last two constructor arguments are always null
   * here.
   */
  private static ChatroomLoginInfo info(String room, String account, V2NIMChatroomEnterParams params) {
    return new ChatroomLoginInfo(room, account, "token-" + account, params, null, null);
  }

  @Test
  public void equalityUsesAccountAppKeyAndRoom() {
    ChatroomLoginInfo info = info("r1", "alice", new V2NIMChatroomEnterParams());
    assertEquals("app-key", info.getAppKey());
    // Equality ignores the token and the enter params: the same room and account with token
    // "other" and no params still count as equal, with a matching hash code.
    assertEquals(info, new ChatroomLoginInfo("r1", "alice", "other", null, null, null));
    assertEquals(info.hashCode(), info("r1", "alice", null).hashCode());
    assertNotEquals(info, info("r2", "alice", null));
    assertNotEquals(info, info("r1", "bob", null));
  }

  @Test
  public void changesAreDetectedOnAccountRoomAndEnterParams() {
    V2NIMChatroomEnterParams params = new V2NIMChatroomEnterParams();
    params.setRoomNick("nick");
    ChatroomLoginInfo old = info("r1", "alice", params);
    // A null previous login never counts as a change, while a LoginInfo of another class always
    // does.
    assertFalse(info("r1", "alice", params).isLoginInfoChanged(null));
    assertFalse(info("r1", "alice", params).isLoginInfoChanged(old));
    assertTrue(info("r1", "bob", params).isLoginInfoChanged(old));
    assertTrue(info("r2", "alice", params).isLoginInfoChanged(old));
    assertTrue(info("r1", "alice", params).isLoginInfoChanged(new LoginInfo() {
      public int getType() { return 1; }
      public long getTimeoutMillis() { return 0; }
      public boolean isLoginInfoChanged(LoginInfo other) { return false; }
    }));

    // Each block starts from fresh params with the same nick, so exactly one field differs from
    // the old params: auth type, anonymous mode, avatar, then the nick itself.
    V2NIMChatroomEnterParams changed = new V2NIMChatroomEnterParams();
    changed.setRoomNick("nick");
    changed.getLoginOption().setAuthType(1);
    assertTrue(info("r1", "alice", changed).isLoginInfoChanged(old));
    changed = new V2NIMChatroomEnterParams();
    changed.setRoomNick("nick");
    changed.setAnonymousMode(true);
    assertTrue(info("r1", "alice", changed).isLoginInfoChanged(old));
    changed = new V2NIMChatroomEnterParams();
    changed.setRoomNick("nick");
    changed.setRoomAvatar("a.png");
    assertTrue(info("r1", "alice", changed).isLoginInfoChanged(old));
    changed = new V2NIMChatroomEnterParams();
    changed.setRoomNick("other");
    assertTrue(info("r1", "alice", changed).isLoginInfoChanged(old));
  }

  @Test
  public void timeoutIsTheEnterTimeoutInMillis() {
    V2NIMChatroomEnterParams params = new V2NIMChatroomEnterParams();
    params.setTimeout(30);
    // The enter timeout is given in seconds, so 30 becomes 30 * 1000 = 30000 ms.
    assertEquals(30_000L, info("r1", "alice", params).getTimeoutMillis());
  }

  @Test
  public void lbsFollowsTheParamsUnlessAMultiLinkConfigIsSet() {
    V2NIMChatroomEnterParams params = new V2NIMChatroomEnterParams();
    assertFalse(info("r1", "alice", params).isLbsEnabled());
    assertFalse(info("r1", "alice", null).isLbsEnabled());
    params.setEnableLbs(true);
    assertTrue(info("r1", "alice", params).isLbsEnabled());
    // The multi-link config turns LBS on even with null params; it is set last so the assertions
    // above still see the default.
    ABTestConfigHelper.setCrMultiLinkConfig("{\"links\":2}");
    assertTrue(info("r1", "alice", null).isLbsEnabled());
  }

  @Test
  public void scheduledReconnectsWaitOneTwoThreeSecondsThenOneAgain() {
    List<Long> times = new ArrayList<>();
    // A one-element array lets the callback lambda reach the strategy it is being passed to, so it
    // can schedule the next attempt from inside the callback.
    ChatroomReconnectStrategy[] strategy = new ChatroomReconnectStrategy[1];
    strategy[0] = new ChatroomReconnectStrategy(() -> {
      times.add(SystemClock.uptimeMillis());
      strategy[0].scheduleReconnect();
    });
    long start = SystemClock.uptimeMillis();
    strategy[0].scheduleReconnect();
    // Idling the main looper for 7 virtual seconds runs each queued callback at its due time, and
    // each callback records the time and schedules again.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));

    // Delays of 1, 2, 3, then 1 s again give attempts at 1000, 1000+2000=3000, 3000+3000=6000 and
    // 6000+1000=7000 ms after start; a fifth attempt would fall past the 7 s idled.
    assertEquals(List.of(start + 1000, start + 3000, start + 6000, start + 7000), times);
  }
}
