/*
 * Fans statistics events out to registered listeners held in one static copy-on-write set shared
 * by all callers. Each notify method returns at once when SdkContext reports statistics disabled.
 * Otherwise it builds its payload on the calling thread and hands CallbackDispatcher a task that
 * calls every listener in the set. Adding or removing a listener while a task runs does not change
 * that task's loop, since iteration works on a snapshot.
 */
package com.netease.nimlib.v2.notification;

import com.netease.nimlib.SdkContext;
import com.netease.nimlib.callback.CallbackDispatcher;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.sdk.v2.statistics.V2NIMStatisticsListener;
import com.netease.nimlib.sdk.v2.statistics.model.V2NIMLinkAddress;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 统计分析监听器通知中心
 */
public class StatisticsNotificationCenter {

    private static final String TAG = "V2NIMStatisticsNotificationCenter";

    /**
     * 统计分析监听器
     */
    private static final CopyOnWriteArraySet<V2NIMStatisticsListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * 添加统计分析监听器
     *
     * @param listener 统计分析监听器
     * @return 是否添加成功
     */
    public static boolean addListener(V2NIMStatisticsListener listener) {
        // Returns false and keeps a single entry when an equal listener is already registered, so
        // that listener is called once per event.
        return listeners.add(listener);
    }

    /**
     * 移除统计分析监听器
     *
     * @param listener 统计分析监听器
     * @return 是否移除成功
     */
    public static boolean removeListener(V2NIMStatisticsListener listener) {
        return listeners.remove(listener);
    }

    /**
     * 通知 LBS 请求记录事件
     *
     * @param record LBS 请求记录
     */
    public static void notifyLbsSingleRequestRecord(String record) {
        // The statistics switch is read at call time, so a record made while statistics are
        // disabled is dropped and not queued for later.
        if (!SdkContext.isStatisticsEnabled()) {
            return;
        }
        Logger.d(TAG, "onLbsSingleRequestRecord");
        CallbackDispatcher.dispatch(() -> {
            for (V2NIMStatisticsListener listener : listeners) {
                listener.onLbsSingleRequestRecord(record);
            }
        });
    }

    /**
     * 通知连接记录事件
     *
     * @param link 链路
     */
    public static void notifyConnectRecord(LbsLink link) {
        if (!SdkContext.isStatisticsEnabled() || link == null) {
            return;
        }
        // Link fields, including its toString text, are read here before dispatch, so listeners
        // see the link as it was when the record was made.
        V2NIMLinkAddress address = new V2NIMLinkAddress(
            link.host,
            link.port,
            link.isIpv6(),
            link.isMultiConnect(),
            link.isQuickConnect(),
            link.toString(),
            link.getProtocolType());
        Logger.d(TAG, "onConnectRecord");
        CallbackDispatcher.dispatch(() -> {
            for (V2NIMStatisticsListener listener : listeners) {
                listener.onConnectRecord(address);
            }
        });
    }
}
