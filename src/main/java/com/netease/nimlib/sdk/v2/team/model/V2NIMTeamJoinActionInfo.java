/*
 * Read-only view of one team join action: its type and status, the team and its type, the accounts
 * involved, postscripts, server id and extension, timestamps, and a read flag.
 */
package com.netease.nimlib.sdk.v2.team.model;

import com.netease.nimlib.sdk.v2.common.V2NIMPostscript;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamJoinActionStatus;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamJoinActionType;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;

import java.util.List;

/**
 * 入群操作信息
 */
public interface V2NIMTeamJoinActionInfo {

    V2NIMTeamJoinActionType getActionType();

    String getTeamId();

    V2NIMTeamType getTeamType();

    String getOperatorAccountId();

    String getPostscript();

    long getTimestamp();

    V2NIMTeamJoinActionStatus getActionStatus();

    String getServerExtension();

    boolean isRead();

    String getFromAccountId();

    String getTargetAccountId();

    /**
     * A list of V2NIMPostscript entries, kept apart from the single string that getPostscript
     * returns.
     */
    List<V2NIMPostscript> getPostscriptHistory();

    String getServerId();

    long getUpdateTimestamp();
}
