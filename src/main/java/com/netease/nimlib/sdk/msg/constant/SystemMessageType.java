package com.netease.nimlib.sdk.msg.constant;

/**
 * 系统通知类型
 */
public enum SystemMessageType {
    /**
     * 申请加入群
     */
    ApplyJoinTeam,
    /**
     * 拒绝入群申请
     */
    RejectTeamApply,
    /**
     * 邀请入群
     */
    TeamInvite,
    /**
     * 拒绝入群邀请
     */
    DeclineTeamInvite,
    /**
     * 添加好友
     */
    AddFriend,
    /**
     * 申请加入超大群
     */
    SuperTeamApply,
    /**
     * 拒绝超大群申请
     */
    SuperTeamApplyReject,
    /**
     * 邀请加入超大群
     */
    SuperTeamInvite,
    /**
     * 拒绝超大群邀请
     */
    SuperTeamInviteReject
}
