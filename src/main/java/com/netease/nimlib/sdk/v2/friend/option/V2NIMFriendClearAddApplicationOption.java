/*
 * Options for clearing friend applications: a cutoff timestamp in milliseconds and which kind of
 * application the clear covers. Both setters normalize their input. A timestamp of zero or less
 * becomes the current time, and a null type becomes the all-applications type. The two-argument
 * constructor goes through these setters, so the same defaults apply there.
 */
package com.netease.nimlib.sdk.v2.friend.option;

import com.netease.nimlib.sdk.v2.friend.enums.V2NIMFriendAddApplicationType;

public class V2NIMFriendClearAddApplicationOption {

    /**
     * 清空时间戳 单位：毫秒
     * 不大于 0 时取当前时间，默认当前时间
     */
    private long timestamp;

    /**
     * 清除类型
     * 默认选择所有的申请请求
     */
    private V2NIMFriendAddApplicationType type;

    public V2NIMFriendClearAddApplicationOption() {
        // The no-argument constructor takes the clock reading at construction and selects all
        // applications, matching what the setters fall back to.
        this.timestamp = System.currentTimeMillis();
        this.type = V2NIMFriendAddApplicationType.V2NIM_FRIEND_ADD_APPLICATION_TYPE_ALL;
    }

    public V2NIMFriendClearAddApplicationOption(long timestamp,
                                                V2NIMFriendAddApplicationType type) {
        setTimestamp(timestamp);
        setType(type);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        // Example: setTimestamp(0) or setTimestamp(-5) stores System.currentTimeMillis() as read
        // during that call, not the time the object was built.
        if (this.timestamp <= 0) {
            this.timestamp = System.currentTimeMillis();
        }
    }

    public V2NIMFriendAddApplicationType getType() {
        return type;
    }

    public void setType(V2NIMFriendAddApplicationType type) {
        this.type = type;
        if (this.type == null) {
            this.type = V2NIMFriendAddApplicationType.V2NIM_FRIEND_ADD_APPLICATION_TYPE_ALL;
        }
    }

    @Override
    public String toString() {
        return "V2NIMFriendClearAddApplicationOption{" +
                "timestamp=" + timestamp +
                ", type=" + type +
                '}';
    }
}
