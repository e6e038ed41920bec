/*
 * Options for clearing team join-action records: an inclusive cutoff timestamp and which team type
 * to clear. Both setters normalize their input, replacing a non-positive timestamp with
 * TimeUtil.now() and a null type with ALL. The no-argument constructor starts from those same
 * defaults, and the full constructor goes through the setters.
 */
package com.netease.nimlib.sdk.v2.team.option;

import com.netease.nimlib.report.util.TimeUtil;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamJoinActionTeamType;

/**
 * 申请/邀请事件清空参数设置
 */
public class V2NIMTeamClearJoinActionInfoOption {

    /**
     * 清空指定时间戳之前包括该时间戳对应的事件记录
     */
    private long timestamp;

    /**
     * 清空的团队类型
     */
    private V2NIMTeamJoinActionTeamType type;

    public V2NIMTeamClearJoinActionInfoOption() {

        this.timestamp = TimeUtil.now();

        this.type = V2NIMTeamJoinActionTeamType.V2NIM_TEAM_JOIN_ACTION_TEAM_TYPE_ALL;
    }

    /**
     * Routes through the setters so the same defaults apply, e.g. (0, null) becomes (now, ALL).
     */
    public V2NIMTeamClearJoinActionInfoOption(long timestamp, V2NIMTeamJoinActionTeamType type) {

        setTimestamp(timestamp);

        setType(type);
    }

    /**
     * 获取清空指定时间戳之前包括该时间戳对应的事件记录
     */
    public long getTimestamp() {

        return timestamp;
    }

    /**
     * 设置清空指定时间戳之前包括该时间戳对应的事件记录
     */
    public void setTimestamp(long timestamp) {

        this.timestamp = timestamp;

        // The raw value is stored first and overwritten only when it is zero or negative, e.g. -1
        // yields the current time.
        if (timestamp <= 0) {

            this.timestamp = TimeUtil.now();
        }
    }

    /**
     * 获取清空的团队类型
     */
    public V2NIMTeamJoinActionTeamType getType() {

        return type;
    }

    /**
     * 设置清空的团队类型
     */
    public void setType(V2NIMTeamJoinActionTeamType type) {

        this.type = type;

        if (type == null) {

            this.type = V2NIMTeamJoinActionTeamType.V2NIM_TEAM_JOIN_ACTION_TEAM_TYPE_ALL;
        }
    }

    @Override
    public String toString() {

        return "V2NIMTeamClearJoinActionInfoOption{" +
                "timestamp=" + timestamp +
                ", type=" + type +
                '}';
    }
}
