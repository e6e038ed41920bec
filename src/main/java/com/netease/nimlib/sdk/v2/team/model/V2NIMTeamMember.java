/*
 * Immutable pair of a team id and an account id for one member. equals is not overridden, so two
 * members with equal ids are still distinct to collections; toString prints both ids.
 */
package com.netease.nimlib.sdk.v2.team.model;

/**
 * 群成员
 */
public class V2NIMTeamMember {

    private final String teamId;

    private final String accountId;

    public V2NIMTeamMember(String teamId, String accountId) {
        this.teamId = teamId;
        this.accountId = accountId;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getAccountId() {
        return accountId;
    }

    @Override
    public String toString() {
        return "V2NIMTeamMember{teamId='" + teamId + "', accountId='" + accountId + "'}";
    }
}
