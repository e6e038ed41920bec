/*
 * Immutable team reference that holds only an id. equals is not overridden, so compare teams by
 * getTeamId.
 */
package com.netease.nimlib.sdk.v2.team.model;

/**
 * 群
 */
public class V2NIMTeam {

    private final String teamId;

    public V2NIMTeam(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamId() {
        return teamId;
    }

    @Override
    public String toString() {
        return "V2NIMTeam{teamId='" + teamId + "'}";
    }
}
