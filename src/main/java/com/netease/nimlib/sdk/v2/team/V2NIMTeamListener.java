/*
 * Callbacks for team events. They cover the sync phase (started, finished or failed), team-level
 * changes, member-level changes delivered as lists, and incoming join actions. None of the methods
 * has a default, so an implementation must provide every one.
 */
package com.netease.nimlib.sdk.v2.team;

import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamJoinActionInfo;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamMember;

import java.util.List;

/**
 * 群相关事件监听器
 */
public interface V2NIMTeamListener {

    void onSyncStarted();

    void onSyncFinished();

    void onSyncFailed(V2NIMError error);

    void onTeamCreated(V2NIMTeam team);

    void onTeamDismissed(V2NIMTeam team);

    void onTeamJoined(V2NIMTeam team);

    /**
     * @param kicked 是否被踢出
     */
    void onTeamLeft(V2NIMTeam team, boolean kicked);

    void onTeamInfoUpdated(V2NIMTeam team);

    void onTeamMemberJoined(List<V2NIMTeamMember> members);

    /**
     * Unlike the other member callbacks, this one also names the account that removed the members.
     */
    void onTeamMemberKicked(String operatorAccountId, List<V2NIMTeamMember> members);

    void onTeamMemberLeft(List<V2NIMTeamMember> members);

    void onTeamMemberInfoUpdated(List<V2NIMTeamMember> members);

    void onReceiveTeamJoinActionInfo(V2NIMTeamJoinActionInfo joinActionInfo);
}
