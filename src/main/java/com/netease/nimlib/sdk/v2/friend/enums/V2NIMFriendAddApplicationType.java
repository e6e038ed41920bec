/*
 * Maps each friend-application type to the integer code it carries, and maps a code back to its
 * constant.
 */
package com.netease.nimlib.sdk.v2.friend.enums;

/**
 * 好友申请类型
 */
public enum V2NIMFriendAddApplicationType {

    /**
     * 旧版本类型
     */
    V2NIM_FRIEND_ADD_APPLICATION_TYPE_LEGACY(0),

    /**
     * 只包含自己发起的申请
     */
    V2NIM_FRIEND_ADD_APPLICATION_TYPE_FROM_SELF(1),

    /**
     * 只包含发给自己的申请
     */
    V2NIM_FRIEND_ADD_APPLICATION_TYPE_TO_SELF(2),

    /**
     * 所有的申请
     */
    V2NIM_FRIEND_ADD_APPLICATION_TYPE_ALL(3);

    private final int value;

    V2NIMFriendAddApplicationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans values() in order. A code with no matching constant, for example 4 or -1, returns null
     * instead of throwing, so callers must check for null.
     */
    public static V2NIMFriendAddApplicationType typeOfValue(int value) {
        for (V2NIMFriendAddApplicationType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
