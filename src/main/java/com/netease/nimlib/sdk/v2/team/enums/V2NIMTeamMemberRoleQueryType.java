/*
 * Member role filter for team member queries: all, normal or managers.
 */
package com.netease.nimlib.sdk.v2.team.enums;

/**
 * 按角色查询群成员
 */
public enum V2NIMTeamMemberRoleQueryType {
    V2NIM_TEAM_MEMBER_ROLE_QUERY_TYPE_ALL,
    V2NIM_TEAM_MEMBER_ROLE_QUERY_TYPE_NORMAL,
    V2NIM_TEAM_MEMBER_ROLE_QUERY_TYPE_MANAGER
}
