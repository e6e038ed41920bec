/*
 * Team kinds with integer values 1 for normal and 2 for super. getValue and typeOfValue convert
 * between a constant and its value.
 */
package com.netease.nimlib.sdk.v2.team.enums;

/**
 * 群类型
 */
public enum V2NIMTeamType {
    /**
     * 普通群
     */
    V2NIM_TEAM_TYPE_NORMAL(1),
    /**
     * 超大群
     */
    V2NIM_TEAM_TYPE_SUPER(2);

    private final int value;

    V2NIMTeamType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 未知的值返回 null
     */
    public static V2NIMTeamType typeOfValue(int value) {
        // Unknown values such as 0 return null, so check the result before switching on it.
        for (V2NIMTeamType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
