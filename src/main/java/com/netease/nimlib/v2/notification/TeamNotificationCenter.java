/*
 * Broadcasts team events (sync progress, team lifecycle, member changes and join requests) to
 * listeners held in one static copy-on-write set. Most notify methods follow one path: they reject
 * a null team, null join info or empty member list with a warning, log the event, then give
 * CallbackDispatcher a task that loops over the set and calls the matching listener method with
 * the same arguments. The three sync methods have no guard. The listeners a task reaches are the
 * set's contents when its loop starts.
 */
package com.netease.nimlib.v2.notification;

import com.netease.nimlib.callback.CallbackDispatcher;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.team.V2NIMTeamListener;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamJoinActionInfo;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamMember;
import com.netease.nimlib.util.CollectionUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 群相关事件回调通知中心
 */
public class TeamNotificationCenter {

    private static final String TAG = "V2NIMTeamNotificationCenter";

    /**
     * 群相关事件监听器
     */
    private static final CopyOnWriteArraySet<V2NIMTeamListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * 添加群相关事件监听器
     *
     * @param listener 群相关事件监听器
     * @return 是否添加成功
     */
    public static boolean addListener(V2NIMTeamListener listener) {
        // add reports false for a listener already present, leaving one entry and so one callback
        // per event.
        return listeners.add(listener);
    }

    /**
     * 移除群相关事件监听器
     *
     * @param listener 群相关事件监听器
     * @return 是否移除成功
     */
    public static boolean removeListener(V2NIMTeamListener listener) {
        // Removal takes effect for loops started afterwards; a loop already iterating keeps its
        // snapshot and may still call the removed listener.
        return listeners.remove(listener);
    }

    /**
     * 群组事件同步通知开始
     */
    public static void notifySyncStarted() {
        // There is no guard here: sync start is always logged and dispatched, even when no
        // listeners are registered.
        Logger.d(TAG, "onSyncStarted");
        CallbackDispatcher.dispatch(() -> {
            for (V2NIMTeamListener listener : listeners) {
                listener.onSyncStarted();
            }
        });
    }

    /**
     * 群组事件同步完成通知
     */
    public static void notifySyncFinished() {
        // Same unguarded dispatch as sync start, marking the end of team sync.
        Logger.d(TAG, "onSyncFinished");
        CallbackDispatcher.dispatch(() -> {
            for (V2NIMTeamListener listener : listeners) {
                listener.onSyncFinished();
            }
        });
    }

    /**
     * 群数据同步失败
     *
     * @param error 错误信息
     */
    public static void notifySyncFailed(V2NIMError error) {
        // The error is not checked, so a null error reaches every listener unchanged.
        Logger.d(TAG, "onSyncFailed, error: " + error);
        CallbackDispatcher.dispatch(() -> {
            for (V2NIMTeamListener listener : listeners) {
                listener.onSyncFailed(error);
            }
        });
    }

    /**
     * 创建群通知
     */
    public static void notifyTeamCreated(V2NIMTeam team) {
        // A null team is only logged as a warning; no task is dispatched, so listeners hear
        // nothing about it.
        if (team == null) {
            Logger.warn(TAG, "onTeamCreated, teams is null");
            return;
        }
        Logger.d(TAG, "onTeamCreated start, team: " + team);

        CallbackDispatcher.dispatch(() -> {
            for (V2NIMTeamListener listener : listeners) {
                listener.onTeamCreated(team);
            }
        });
        // Written once dispatch returns; it marks the hand-off of the task, not necessarily that
        // the listeners have run.
        Logger.d(TAG, "onTeamCreated end");
    }

    /**
     * 群解散通知
     *
     * @param team 群
     */
    public static void notifyTeamDismissed(V2NIMTeam team) {
        if (team == null) {
            Logger.warn(TAG, "onTeamDismissed, teams is null");
            return;
        }
        // Unlike the created and joined start logs, this one leaves out the team itself.
        Logger.d(TAG, "onTeamDismissed start");

        CallbackDispatcher.dispatch(() -> {
            for (V2NIMTeamListener listener : listeners) {
                listener.onTeamDismissed(team);
            }
        });
        Logger.d(TAG, "onTeamDismissed end");
    }

    /**
     * 入群通知
     *
     * @param team 群
     */
    public static void notifyTeamJoined(V2NIMTeam team) {
        if (team == null) {
            Logger.warn(TAG, "onTeamJoined, teams is null");
            return;
        }
        Logger.d(TAG, "onTeamJoined start," + "team: " + team);

        CallbackDispatcher.dispatch(() -> {
            for (V2NIMTeamListener listener : listeners) {
                listener.onTeamJoined(team);
            }
        });
        Logger.d(TAG, "onTeamJoined end");
    }

    /**
     * 退群通知
     *
     * @param team    群
     * @param leaveBy 是否被踢
     */
    public static void notifyTeamLeft(V2NIMTeam team, boolean leaveBy) {
        if (team == null) {
            Logger.warn(TAG, "onTeamLeft, team is null");
            return;
        }
        // leaveBy is logged under the name isKicked and passed through unchanged as the second
        // listener argument.
        Logger.d(TAG, "onTeamLeft, team: " + team + ", isKicked: " + leaveBy);

        CallbackDispatcher.dispatch(() -> {
            for (V2NIMTeamListener listener : listeners) {
                listener.onTeamLeft(team, leaveBy);
            }
        });
    }

    /**
     * 群信息变更通知
     *
     * @param team 群
     */
    public static void notifyTeamInfoUpdated(V2NIMTeam team) {
        // Team updates use the same null guard and start and end logs as team creation.
        if (team == null) {
            Logger.warn(TAG, "onTeamInfoUpdated, teams is null");
            return;
        }

        Logger.d(TAG, "onTeamInfoUpdated start, team: " + team);

        CallbackDispatcher.dispatch(() -> {
            for (V2NIMTeamListener listener : listeners) {
                listener.onTeamInfoUpdated(team);
            }
        });
        Logger.d(TAG, "onTeamInfoUpdated end");
    }

    /**
     * 群成员加入群通知
     *
     * @param members 群成员
     */
    public static void notifyTeamMemberJoined(List<V2NIMTeamMember> members) {
        // Lists that CollectionUtils.isEmpty rejects are warned about and dropped before any
        // member is logged.
        if (CollectionUtils.isEmpty(members)) {
            Logger.warn(TAG, "onTeamMemberJoined, members is empty");
            return;
        }

        Logger.d(TAG, "onTeamMemberJoined start");
        Logger.d(TAG, "onTeamMemberJoined, members.size: " + members.size());
        // The count goes to debug level and each member to detail level, so three members give one
        // size line plus three detail lines.
        for (V2NIMTeamMember member : members) {
            Logger.detail(TAG, "onTeamMemberJoined, member = " + member);
        }
        // Here the end marker comes before dispatch, so it closes the logging block rather than
        // following the listener hand-off.
        Logger.d(TAG, "onTeamMemberJoined end");

        CallbackDispatcher.dispatch(() -> {
            for (V2NIMTeamListener listener : listeners) {
                listener.onTeamMemberJoined(members);
            }
        });
    }

    /**
     * 群成员被踢通知
     *
     * @param operateAccountId 操作者id
     * @param members          群成员
     */
    public static void notifyTeamMemberKicked(String operateAccountId, List<V2NIMTeamMember> members) {
        // Only members is checked; a null operateAccountId is logged and passed to listeners as
        // is.
        if (CollectionUtils.isEmpty(members)) {
            Logger.warn(TAG, "onTeamMemberKicked, members is empty");
            return;
        }

        Logger.d(TAG, "onTeamMemberKicked start");
        Logger.d(TAG, "onTeamMemberKicked, operateAccountId: " + operateAccountId + " members.size: " + members.size());
        for (V2NIMTeamMember member : members) {
            Logger.detail(TAG, "onTeamMemberKicked, member = " + member);
        }
        Logger.d(TAG, "onTeamMemberKicked end");

        // The same operator id and list instance go to every listener, so one listener changing
        // the list affects the ones after it.
        CallbackDispatcher.dispatch(() -> {
            for (V2NIMTeamListener listener : listeners) {
                listener.onTeamMemberKicked(operateAccountId, members);
            }
        });
    }

    /**
     * 群成员退群通知
     *
     * @param members 群成员
     */
    public static void notifyTeamMemberLeft(List<V2NIMTeamMember> members) {
        // Same empty-list guard as for joins; an empty list of leavers triggers no callback.
        if (CollectionUtils.isEmpty(members)) {
            Logger.warn(TAG, "onTeamMemberLeave, members is empty");
            return;
        }

        Logger.d(TAG, "onTeamMemberLeave start");
        Logger.d(TAG, "onTeamMemberLeave, members.size: " + members.size());
        for (V2NIMTeamMember member : members) {
            Logger.detail(TAG, "onTeamMemberLeave, member = " + member);
        }
        Logger.d(TAG, "onTeamMemberLeave end");

        CallbackDispatcher.dispatch(() -> {
            for (V2NIMTeamListener listener : listeners) {
                listener.onTeamMemberLeft(members);
            }
        });
    }

    /**
     * 群成员信息变更通知
     *
     * @param members 群成员
     */
    public static void notifyTeamMemberInfoUpdated(List<V2NIMTeamMember> members) {
        // Member updates follow the joined path: the guard, the size and per-member logs, then one
        // dispatched loop.
        if (CollectionUtils.isEmpty(members)) {
            Logger.warn(TAG, "onTeamMemberInfoUpdated, members is empty");
            return;
        }

        Logger.d(TAG, "onTeamMemberInfoUpdated start");
        Logger.d(TAG, "onTeamMemberInfoUpdated, members.size: " + members.size());
        for (V2NIMTeamMember member : members) {
            Logger.detail(TAG, "onTeamMemberInfoUpdated, member = " + member);
        }
        Logger.d(TAG, "onTeamMemberInfoUpdated end");

        CallbackDispatcher.dispatch(() -> {
            for (V2NIMTeamListener listener : listeners) {
                listener.onTeamMemberInfoUpdated(members);
            }
        });
    }

    /**
     * 收到入群操作通知
     *
     * @param joinActionInfo 入群操作通知
     */
    public static void notifyReceiveTeamJoinActionInfo(V2NIMTeamJoinActionInfo joinActionInfo) {
        // A null join action info is warned about and dropped, matching the null team guards
        // above.
        if (joinActionInfo == null) {
            Logger.warn(TAG, "onReceiveTeamJoinActionInfo, joinActionInfo is null");
            return;
        }

        Logger.d(TAG, "onReceiveTeamJoinActionInfo, joinActionInfo: " + joinActionInfo);

        // The whole info object is handed to listeners; nothing here inspects its action type or
        // team.
        CallbackDispatcher.dispatch(() -> {
            for (V2NIMTeamListener listener : listeners) {
                listener.onReceiveTeamJoinActionInfo(joinActionInfo);
            }
        });
    }

}
