package com.netease.nimlib.sdk.v2.team.enums;

/**
 * 入群操作类型
 */
public enum V2NIMTeamJoinActionType {
    /**
     * 申请入群
     */
    V2NIM_TEAM_JOIN_ACTION_TYPE_APPLICATION,
    /**
     * 管理员拒绝申请
     */
    V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_APPLICATION,
    /**
     * 管理员同意申请
     */
    V2NIM_TEAM_JOIN_ACTION_TYPE_ACCEPT_APPLICATION,
    /**
     * 邀请入群
     */
    V2NIM_TEAM_JOIN_ACTION_TYPE_INVITATION,
    /**
     * 被邀请人拒绝邀请
     */
    V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_INVITATION,
    /**
     * 被邀请人同意邀请
     */
    V2NIM_TEAM_JOIN_ACTION_TYPE_ACCEPT_INVITATION
}
