/*
 * Delivers user status changes to subscription listeners held in a static copy-on-write set.
 * notifyUserStatusChanged logs the incoming list and drops null or empty lists. It then queues one
 * CallbackDispatcher task that passes the list to every registered listener.
 */
package com.netease.nimlib.v2.notification;

import com.netease.nimlib.callback.CallbackDispatcher;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.sdk.v2.subscription.V2NIMSubscribeListener;
import com.netease.nimlib.sdk.v2.subscription.model.V2NIMUserStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 状态订阅监听器通知中心
 */
public class SubscriptionNotificationCenter {

    private static final String TAG = "V2NIMSubscriptionNotificationCenter";

    /**
     * 状态订阅监听器
     */
    private static final CopyOnWriteArraySet<V2NIMSubscribeListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * 添加状态订阅监听器
     *
     * @param listener 状态订阅监听器
     * @return 是否添加成功
     */
    public static boolean addListener(V2NIMSubscribeListener listener) {
        return listeners.add(listener);
    }

    /**
     * 移除状态订阅监听器
     *
     * @param listener 状态订阅监听器
     * @return 是否移除成功
     */
    public static boolean removeListener(V2NIMSubscribeListener listener) {
        return listeners.remove(listener);
    }

    /**
     * 用户状态变化通知
     *
     * @param userStatusList 用户状态列表
     */
    public static void notifyUserStatusChanged(List<V2NIMUserStatus> userStatusList) {
        // Logging comes before the empty check, so a null or empty list is still recorded even
        // though no listener is called.
        Logger.d(TAG, "onUserStatusChanged, userStatusList: " + userStatusList);

        if (userStatusList == null || userStatusList.isEmpty()) {
            return;
        }

        CallbackDispatcher.dispatch(() -> {
            for (V2NIMSubscribeListener listener : listeners) {
                // Every listener gets the same list instance, so a change made by one listener is
                // visible to the ones after it.
                listener.onUserStatusChanged(userStatusList);
            }
        });
    }
}
