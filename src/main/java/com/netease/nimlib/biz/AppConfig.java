/*
 * Wraps the SDK's private SharedPreferences for heartbeat settings and keeps an in-memory
 * app-active flag. Every preference call goes through SdkContext.getContext, so SdkContext.init
 * must have run. setHeartbeatTermValue writes the same pair to preferences and, through
 * LocalConfig, to a file that is reread on each access, so another process can see it.
 */
package com.netease.nimlib.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nimlib.SdkContext;

/**
 * SDK 偏好设置；心跳周期同时写入本地配置文件 NIMSDK_GLOBAL_CONFIG，供其它进程读取
 */
public final class AppConfig {

    private static final String PREFERENCES_NAME = "NIMSDK_APP_CONFIG";

    private static final String GLOBAL_CONFIG = "NIMSDK_GLOBAL_CONFIG";

    private static final String K_HEART_BEAT_TERM = "K_HEART_BEAT_TERM";
    private static final String K_HEART_BEAT_INTERVAL = "K_HEART_BEAT_INTERVAL";
    private static final String K_AOS_HEART_BEAT_TERM_ENABLED = "K_AOS_HEART_BEAT_TERM_ENABLED";
    private static final String K_AOS_HEART_BEAT_TERM_INTERVAL = "K_AOS_HEART_BEAT_TERM_INTERVAL";

    /**
     * Either setter can change it: setAppBackground(true) and setAppForeground(false) both leave
     * it false.
     */
    private static volatile boolean appActive;

    private AppConfig() {
    }

    public static SharedPreferences getPreferences() {
        return SdkContext.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void setAppBackground(boolean background) {
        appActive = !background;
    }

    public static void setAppForeground(boolean foreground) {
        appActive = foreground;
    }

    public static boolean isAppActive() {
        return appActive;
    }

    public static void setHeartbeatTerm(long value) {
        // commit writes synchronously, so a read right after this returns the new value.
        getPreferences().edit().putLong(K_HEART_BEAT_TERM, value).commit();
    }

    public static long getHeartbeatTerm(long defHeartbeatTerm) {
        return getPreferences().getLong(K_HEART_BEAT_TERM, defHeartbeatTerm);
    }

    public static void setHeartbeatInterval(long value) {
        getPreferences().edit().putLong(K_HEART_BEAT_INTERVAL, value).commit();
    }

    public static long getHeartbeatInterval(long defHeartbeatInterval) {
        return getPreferences().getLong(K_HEART_BEAT_INTERVAL, defHeartbeatInterval);
    }

    /**
     * 心跳周期（毫秒），大于 0 时启用
     */
    public static void setHeartbeatTermValue(long millis) {
        // Zero or a negative value is still stored but marked disabled; 30000 is stored with
        // enabled set to true.
        boolean enabled = millis > 0;
        getPreferences().edit().putLong(K_AOS_HEART_BEAT_TERM_INTERVAL, millis)
                .putBoolean(K_AOS_HEART_BEAT_TERM_ENABLED, enabled).commit();
        LocalConfig.put(GLOBAL_CONFIG, K_AOS_HEART_BEAT_TERM_INTERVAL, millis);
        LocalConfig.put(GLOBAL_CONFIG, K_AOS_HEART_BEAT_TERM_ENABLED, enabled);
    }

    public static long getHeartbeatTermInterval() {
        // Without a prior setHeartbeatTermValue, the interval reads as 0 and the enabled flag as
        // false.
        return getPreferences().getLong(K_AOS_HEART_BEAT_TERM_INTERVAL, 0L);
    }

    public static boolean isHeartbeatTermEnabled() {
        return getPreferences().getBoolean(K_AOS_HEART_BEAT_TERM_ENABLED, false);
    }
}
