/*
 * Static mapping from a system message status to a team join action status; the private
 * constructor keeps the class from being instantiated.
 */
package com.netease.nimlib.v2.team;

import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamJoinActionStatus;

public final class TeamConverter {

    private TeamConverter() {
    }

    /**
     * 旧版系统通知状态转为入群操作状态；没有对应状态（如已忽略）时返回 null
     */
    public static V2NIMTeamJoinActionStatus toJoinActionStatus(SystemMessageStatus status) {
        // Returning early matters, because a switch on a null enum would throw a
        // NullPointerException.
        if (status == null) {
            return null;
        }
        switch (status) {
            case init:
                return V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_INIT;
            // passed maps to AGREED and declined to REJECTED; init and expired keep their names.
            case passed:
                return V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_AGREED;
            case declined:
                return V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_REJECTED;
            case expired:
                return V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_EXPIRED;
            // Every status not listed above lands here, so callers must handle null even for
            // non-null input.
            default:
                return null;
        }
    }
}
