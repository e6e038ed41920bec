/*
 * Which team types a clearing of join-action records applies to.
 */
package com.netease.nimlib.sdk.v2.team.enums;

/**
 * 清除入群操作记录时的群类型
 */
public enum V2NIMTeamJoinActionTeamType {
    V2NIM_TEAM_JOIN_ACTION_TEAM_TYPE_ALL,
    V2NIM_TEAM_JOIN_ACTION_TEAM_TYPE_NORMAL,
    V2NIM_TEAM_JOIN_ACTION_TEAM_TYPE_SUPER
}
