/*
 * Checks defaults and validity rules for the friend application query, the team member query and
 * the option for clearing team join actions.
 */
package com.netease.nimlib.sdk.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.sdk.v2.friend.enums.V2NIMFriendAddApplicationStatus;
import com.netease.nimlib.sdk.v2.friend.enums.V2NIMFriendAddApplicationType;
import com.netease.nimlib.sdk.v2.friend.option.V2NIMFriendAddApplicationQueryOption;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMQueryDirection;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamJoinActionTeamType;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRoleQueryType;
import com.netease.nimlib.sdk.v2.team.option.V2NIMTeamClearJoinActionInfoOption;
import com.netease.nimlib.sdk.v2.team.option.V2NIMTeamMemberQueryOption;

import java.util.List;

import org.junit.Test;

public class QueryOptionsTest {

  @Test
  public void friendApplicationQueryDefaultsLimitAndType() {
    // The builder ignores the null passed to withType, so the ALL set just before survives. The
    // offset defaults to 0, the limit to 50 and the status to null.
    V2NIMFriendAddApplicationQueryOption option =
        V2NIMFriendAddApplicationQueryOption.V2NIMFriendAddApplicationQueryOptionBuilder.builder()
            .withType(V2NIMFriendAddApplicationType.V2NIM_FRIEND_ADD_APPLICATION_TYPE_ALL).withType(null).build();
    assertEquals(0, option.getOffset());
    assertEquals(50, option.getLimit());
    assertNull(option.getStatus());
    assertEquals(V2NIMFriendAddApplicationType.V2NIM_FRIEND_ADD_APPLICATION_TYPE_ALL, option.getType());

    // The constructor replaces a limit of -1 with 50. A null type here becomes LEGACY, unlike the
    // builder path above.
    option = new V2NIMFriendAddApplicationQueryOption(5, -1,
        List.of(V2NIMFriendAddApplicationStatus.V2NIM_FRIEND_ADD_APPLICATION_STATUS_INIT), null);
    assertEquals(50, option.getLimit());
    assertEquals(V2NIMFriendAddApplicationType.V2NIM_FRIEND_ADD_APPLICATION_TYPE_LEGACY, option.getType());
    // A positive limit of 20 is kept.
    assertEquals(20, new V2NIMFriendAddApplicationQueryOption(0, 20, null, null).getLimit());
  }

  @Test
  public void teamMemberQueryNeedsARoleAndAPositiveLimit() {
    // A new team member query sorts descending and is invalid until a role query type is set.
    V2NIMTeamMemberQueryOption option = new V2NIMTeamMemberQueryOption();
    assertEquals(V2NIMQueryDirection.V2NIM_QUERY_DIRECTION_DESC, option.getDirection());
    assertFalse(option.isOnlyChatBanned());
    assertFalse(option.isValid());
    option.setRoleQueryType(V2NIMTeamMemberRoleQueryType.V2NIM_TEAM_MEMBER_ROLE_QUERY_TYPE_ALL);
    assertTrue(option.isValid());
    // A limit of 0 makes it invalid again, so a positive limit is required as well.
    option.setLimit(0);
    assertFalse(option.isValid());
    // A fully built query is valid even with an empty string for the text argument.
    assertTrue(new V2NIMTeamMemberQueryOption(V2NIMTeamMemberRoleQueryType.V2NIM_TEAM_MEMBER_ROLE_QUERY_TYPE_MANAGER,
        true, V2NIMQueryDirection.V2NIM_QUERY_DIRECTION_ASC, "", 10).isValid());
  }

  @Test
  public void clearJoinActionDefaultsToNowAndAllTeams() {
    long before = System.currentTimeMillis();
    // A timestamp of -1 is replaced with the current time, and a null type becomes ALL teams.
    V2NIMTeamClearJoinActionInfoOption option = new V2NIMTeamClearJoinActionInfoOption(-1, null);
    assertTrue(option.getTimestamp() >= before);
    assertEquals(V2NIMTeamJoinActionTeamType.V2NIM_TEAM_JOIN_ACTION_TEAM_TYPE_ALL, option.getType());
    // Explicit values are kept exactly as given.
    option = new V2NIMTeamClearJoinActionInfoOption(7, V2NIMTeamJoinActionTeamType.V2NIM_TEAM_JOIN_ACTION_TEAM_TYPE_SUPER);
    assertEquals(7, option.getTimestamp());
    assertEquals(V2NIMTeamJoinActionTeamType.V2NIM_TEAM_JOIN_ACTION_TEAM_TYPE_SUPER, option.getType());
  }
}
