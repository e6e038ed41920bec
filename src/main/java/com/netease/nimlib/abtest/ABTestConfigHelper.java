/*
 * Stores experiment-driven tuning flags and numbers for connection links, file transfer, network
 * tracing, remote-agent sleeping and dual-stack racing, and reads them back, each under a fixed
 * key in AppConfig's preferences. Setters write one key and commit it at once. Getters read it
 * with a built-in default, and most numeric getters replace non-positive or out-of-range stored
 * values with that default, so those callers get a value inside the accepted range. App-state and
 * heartbeat calls only forward to AppConfig, and the heartbeat-term reads go to LocalConfig when
 * not running in the main process. The link keys depend on each other: QUIC availability decides
 * whether the WebSocket link counts as on, and an active WebSocket link switches the WebSocket
 * probe off.
 */
package com.netease.nimlib.abtest;

import android.text.TextUtils;

import com.netease.nimlib.biz.AppConfig;
import com.netease.nimlib.plugin.PluginHandler;
import com.netease.nimlib.biz.LocalConfig;
import com.netease.nimlib.SdkContext;
import com.netease.nimlib.TimeoutConfig;
import com.netease.nimlib.ProcessChecker;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.plugin.PluginManager;
import com.netease.nimlib.quic.QuicClient;

import java.util.TimeZone;

/**
 * All members are static and the getters keep no cache, so each call goes back to the preferences
 * and sees the latest committed value. The only in-memory values are the defaults computed when
 * the class is initialized.
 */
public class ABTestConfigHelper {

    /**
     * Whole seconds of TimeoutConfig's timeout, truncated by integer division, so 9500 ms gives 9.
     * As a static final it is evaluated once, during class initialization, so a later change to
     * TimeoutConfig is not reflected here.
     */
    public final static int connectTimeoutBaseSec = (int) (TimeoutConfig.getInstance().getTimeoutMillis() / 1000L);
    private static final int connectTimeoutFallbackSec = connectTimeoutBaseSec + 5;

    /**
     * Computed the same way as connectTimeoutBaseSec but read separately. It feeds the quick-link
     * timeout default below.
     */
    public final static int timeoutBaseSec = (int) (TimeoutConfig.getInstance().getTimeoutMillis() / 1000L);
    /**
     * Fallback for getQuickLinkTimeout: base seconds plus five. For example, a 10000 ms timeout
     * gives 10 + 5 = 15.
     */
    private static final int quickLinkTimeoutDefault = timeoutBaseSec + 5;

    /**
     * The WebSocket probe defaults are multiples of SdkContext's base timeout in milliseconds,
     * fixed at class initialization. With a base of 5000 ms the delay max is 10000, the probe
     * timeout 20000, connect 5000, and read and write 10000 each.
     */
    private static final long webSocketProbeDelayMaxDefault = SdkContext.getConfig().getBaseTimeoutMillis() * 2L;
    private static final long webSocketProbeTimeoutDefault = SdkContext.getConfig().getBaseTimeoutMillis() * 4L;
    private static final long webSocketProbeConnectTimeoutDefault = SdkContext.getConfig().getBaseTimeoutMillis();
    private static final long webSocketProbeReadTimeoutDefault = SdkContext.getConfig().getBaseTimeoutMillis() * 2L;
    private static final long webSocketProbeWriteTimeoutDefault = SdkContext.getConfig().getBaseTimeoutMillis() * 2L;

    /**
     * Fallback for getLinkNextConnectTimeout: one base timeout in milliseconds, also fixed at
     * class initialization.
     */
    private static final long linkNextConnectTimeoutDefault = SdkContext.getConfig().getBaseTimeoutMillis();

    /**
     * App visibility and heartbeat values are not stored by this class. The methods from here
     * through getHeartbeatInterval only forward to AppConfig and pass the caller's default through
     * unchanged.
     */
    public static void setAppBackground(boolean background) {
        AppConfig.setAppBackground(background);
    }

    public static void setAppForeground(boolean foreground) {
        AppConfig.setAppForeground(foreground);
    }

    public static boolean isAppActive() {
        return AppConfig.isAppActive();
    }

    public static void setHeartbeatTerm(long value) {
        AppConfig.setHeartbeatTerm(value);
    }

    public static long getHeartbeatTerm(long defHeartbeatTerm) {
        return AppConfig.getHeartbeatTerm(defHeartbeatTerm);
    }

    public static void setHeartbeatInterval(long value) {
        AppConfig.setHeartbeatInterval(value);
    }

    public static long getHeartbeatInterval(long defHeartbeatInterval) {
        return AppConfig.getHeartbeatInterval(defHeartbeatInterval);
    }

    /**
     * These strings are the stored preference keys themselves, so changing a constant's text makes
     * the data saved under the old text unreachable by these methods.
     */
    private static final String K_AOS_HEART_BEAT_TERM_ENABLED = "K_AOS_HEART_BEAT_TERM_ENABLED";
    private static final String K_AOS_HEART_BEAT_TERM_INTERVAL = "K_AOS_HEART_BEAT_TERM_INTERVAL";

    private static final String K_QUICK_LINK_TIMEOUT = "K_QUICK_LINK_TIMEOUT";
    private static final String K_QUICK_LINK_CONNECT_TIMEOUT = "K_QUICK_LINK_CONNECT_TIMEOUT";
    private static final String K_QUICK_LINK_LONG_TIMEOUT_AT_FIRST = "K_QUICK_LINK_LONG_TIMEOUT_AT_FIRST";
    private static final String K_QUICK_LINK_REUSE_TTL = "K_QUICK_LINK_REUSE_TTL";
    private static final String K_QUICK_LINK_ENABLED = "K_QUICK_LINK_ENABLED";

    private static final String K_PREVENT_ANR_ENABLED = "K_PREVENT_ANR_ENABLED";
    private static final String K_PREVENT_SERVICE_ANR_ENABLED = "K_PREVENT_SERVICE_ANR_ENABLED";
    private static final String K_FCS_NEXT_ENABLED = "K_FCS_NEXT_ENABLED";
    private static final String K_LINK_WEBSOCKET_PROBE_ANDROID_ENABLED = "K_LINK_WEBSOCKET_PROBE_ANDROID_ENABLED";
    private static final String K_LINK_WEBSOCKET_PROBE_ANDROID_DELAY_MAX = "K_LINK_WEBSOCKET_PROBE_ANDROID_DELAY_MAX";
    private static final String K_LINK_WEBSOCKET_PROBE_ANDROID_PROBE_TIMEOUT = "K_LINK_WEBSOCKET_PROBE_ANDROID_PROBE_TIMEOUT";
    private static final String K_LINK_WEBSOCKET_PROBE_ANDROID_CONNECT_TIMEOUT = "K_LINK_WEBSOCKET_PROBE_ANDROID_CONNECT_TIMEOUT";
    private static final String K_LINK_WEBSOCKET_PROBE_ANDROID_READ_TIMEOUT = "K_LINK_WEBSOCKET_PROBE_ANDROID_READ_TIMEOUT";
    private static final String K_LINK_WEBSOCKET_PROBE_ANDROID_WRITE_TIMEOUT = "K_LINK_WEBSOCKET_PROBE_ANDROID_WRITE_TIMEOUT";
    private static final String K_LINK_WEBSOCKET_PROBE_ANDROID_CALL_TIMEOUT = "K_LINK_WEBSOCKET_PROBE_ANDROID_CALL_TIMEOUT";

    private static final String K_LINK_NEXT_ANDROID_ENABLED = "K_LINK_NEXT_ANDROID_ENABLED";
    private static final String K_LINK_NEXT_ANDROID_ON_FAILED_COUNT = "K_LINK_NEXT_ANDROID_ON_FAILED_COUNT";
    private static final String K_LINK_NEXT_ANDROID_CONNECT_TIMEOUT = "K_LINK_NEXT_ANDROID_CONNECT_TIMEOUT";
    private static final String K_LINK_NEXT_ANDROID_SKIP_ON_ERROR = "K_LINK_NEXT_ANDROID_SKIP_ON_ERROR";
    private static final String K_LINK_NEXT_ANDROID_MANUAL_RETRY = "K_LINK_NEXT_ANDROID_MANUAL_RETRY";
    private static final String K_LINK_NEXT_ANDROID_QUIC_IDLE_TIMEOUT = "K_LINK_NEXT_ANDROID_QUIC_IDLE_TIMEOUT";
    private static final String K_LINK_NEXT_ANDROID_QUIC_CONGESTION_MODE = "K_LINK_NEXT_ANDROID_QUIC_CONGESTION_MODE";
    private static final String K_LINK_NEXT_ANDROID_QUIC_MIN_REDUNDANT_PACKETS = "K_LINK_NEXT_ANDROID_QUIC_MIN_REDUNDANT_PACKETS";

    private static final String K_FCS_NEXT_MULTIPART_UPLOAD_THRESHOLD_IN_MB = "K_FCS_NEXT_MULTIPART_UPLOAD_THRESHOLD_IN_MB";
    private static final String K_DOWNLOAD_PENALTY_ENABLED = "K_DOWNLOAD_PENALTY_ENABLED";
    private static final String K_DOWNLOAD_PENALTY_DELAY_MIN = "K_DOWNLOAD_PENALTY_DELAY_MIN";
    private static final String K_DOWNLOAD_PENALTY_DELAY_MAX = "K_DOWNLOAD_PENALTY_DELAY_MAX";
    private static final String K_FOREGROUND_RECONNECT_STRATEGY_ENABLED = "K_FOREGROUND_RECONNECT_STRATEGY_ENABLED";
    private static final String K_AGGRESSIVE_PING_ENABLED = "K_AGGRESSIVE_PING_ENABLED";

    private static final String K_NETWORK_TRACE_PING_COUNT = "K_NETWORK_TRACE_PING_COUNT";
    private static final String K_NETWORK_TRACE_PING_TIMEOUT = "K_NETWORK_TRACE_PING_TIMEOUT";
    private static final String K_NETWORK_TRACE_MAX_HOP = "K_NETWORK_TRACE_MAX_HOP";
    private static final String K_NETWORK_TRACE_CHANCE_PER_HOP = "K_NETWORK_TRACE_CHANCE_PER_HOP";
    private static final String K_NETWORK_TRACE_PING_IP = "K_NETWORK_TRACE_PING_IP";
    private static final String K_NETWORK_TRACE_TRACEROUTE_TIMEOUT = "K_NETWORK_TRACE_TRACEROUTE_TIMEOUT";
    private static final String K_NETWORK_TRACE_PACKET_SIZE = "K_NETWORK_TRACE_PACKET_SIZE";

    private static final String K_REMOTE_AGENT_SLEEP_ENABLED = "K_REMOTE_AGENT_SLEEP_ENABLED";
    private static final String K_REMOTE_AGENT_SLEEP_LONG_MS = "K_REMOTE_AGENT_SLEEP_LONG_MS";
    private static final String K_REMOTE_AGENT_SLEEP_SHORT_MS = "K_REMOTE_AGENT_SLEEP_SHORT_MS";

    private static final String K_DUAL_STACK_RACING_FALLBACK = "K_DUAL_STACK_RACING_FALLBACK";
    private static final String K_DUAL_STACK_RACING_ENABLED = "K_DUAL_STACK_RACING_ENABLED";
    private static final String K_DUAL_STACK_RACING_DELAY = "K_DUAL_STACK_RACING_DELAY";
    private static final String K_DUAL_STACK_RACING_TTL = "K_DUAL_STACK_RACING_TTL";
    private static final String K_DUAL_STACK_RACING_WAIT_ALL_CONNECTIONS = "K_DUAL_STACK_RACING_WAIT_ALL_CONNECTIONS";
    private static final String K_DUAL_STACK_RACING_PREFERRED_FAMILY = "K_DUAL_STACK_RACING_PREFERRED_FAMILY";

    private static final String K_CR_MULTI_LINK_CONFIG = "K_CR_MULTI_LINK_CONFIG";
    private static final String K_CR_MULTI_LINK_LBS_TIMEOUT = "K_CR_MULTI_LINK_LBS_TIMEOUT";

    /**
     * Written through AppConfig. The two heartbeat-term getters below read it back from a
     * different source depending on the process.
     */
    public static void setHeartbeatTermValue(long millis) {
        AppConfig.setHeartbeatTermValue(millis);
    }

    /**
     * In the main process the value comes from AppConfig. In any other process it is read from
     * LocalConfig's NIMSDK_GLOBAL_CONFIG store under the same key constant, with 0 when the key is
     * absent.
     */
    public static long getHeartbeatTermInterval() {
        return ProcessChecker.isMainProcess() ? AppConfig.getHeartbeatTermInterval() : LocalConfig.getLong("NIMSDK_GLOBAL_CONFIG", K_AOS_HEART_BEAT_TERM_INTERVAL, 0L);
    }

    /**
     * Same process split as getHeartbeatTermInterval. Outside the main process the flag comes from
     * the NIMSDK_GLOBAL_CONFIG store and defaults to false.
     */
    public static boolean isHeartbeatTermEnabled() {
        return ProcessChecker.isMainProcess() ? AppConfig.isHeartbeatTermEnabled() : LocalConfig.getBoolean("NIMSDK_GLOBAL_CONFIG", K_AOS_HEART_BEAT_TERM_ENABLED, false);
    }

    /**
     * A missing key and a stored value of zero or below both yield quickLinkTimeoutDefault. For
     * example, a stored 0 with a 10 s base returns 15.
     */
    public static int getQuickLinkTimeout() {
        int timeout = AppConfig.getPreferences().getInt(K_QUICK_LINK_TIMEOUT, quickLinkTimeoutDefault);
        return timeout > 0 ? timeout : quickLinkTimeoutDefault;
    }

    /**
     * Default 5. A stored value of zero or below also returns 5.
     */
    public static int getQuickLinkConnectTimeout() {
        int timeout = AppConfig.getPreferences().getInt(K_QUICK_LINK_CONNECT_TIMEOUT, 5);
        return timeout > 0 ? timeout : 5;
    }

    /**
     * Defaults to true when the key has never been written.
     */
    public static boolean isQuickLinkLongTimeoutAtFirst() {
        return AppConfig.getPreferences().getBoolean(K_QUICK_LINK_LONG_TIMEOUT_AT_FIRST, true);
    }

    /**
     * The accepted range is 1 to 86400 (24 * 60 * 60). Anything else, and a missing key, gives
     * 14400. For example, a stored 100000 returns 14400, while 3600 is returned as is.
     */
    public static int getQuickLinkReuseTtl() {
        int ttl = AppConfig.getPreferences().getInt(K_QUICK_LINK_REUSE_TTL, 4 * 60 * 60);
        return ttl > 0 && ttl <= 24 * 60 * 60 ? ttl : 4 * 60 * 60;
    }

    /**
     * Off unless explicitly stored as true.
     */
    public static boolean isQuickLinkEnabled() {
        return AppConfig.getPreferences().getBoolean(K_QUICK_LINK_ENABLED, false);
    }

    /**
     * Stores the raw value without validation; getQuickLinkTimeout applies the positivity check
     * when reading. The boolean result of commit is not checked, here or in the other setters.
     */
    public static void setQuickLinkTimeout(int timeout) {
        AppConfig.getPreferences().edit().putInt(K_QUICK_LINK_TIMEOUT, timeout).commit();
    }

    public static void setQuickLinkConnectTimeout(int timeout) {
        AppConfig.getPreferences().edit().putInt(K_QUICK_LINK_CONNECT_TIMEOUT, timeout).commit();
    }

    public static void setQuickLinkLongTimeoutAtFirst(boolean long_timeout_at_first) {
        AppConfig.getPreferences().edit().putBoolean(K_QUICK_LINK_LONG_TIMEOUT_AT_FIRST, long_timeout_at_first).commit();
    }

    public static void setQuickLinkReuseTtl(int ttl) {
        AppConfig.getPreferences().edit().putInt(K_QUICK_LINK_REUSE_TTL, ttl).commit();
    }

    public static void setQuickLinkEnabled(boolean enabled) {
        AppConfig.getPreferences().edit().putBoolean(K_QUICK_LINK_ENABLED, enabled).commit();
    }

    /**
     * Defaults to false when unset.
     */
    public static boolean isPreventAnrEnabled() {
        return AppConfig.getPreferences().getBoolean(K_PREVENT_ANR_ENABLED, false);
    }

    public static void setPreventAnrEnabled(boolean enabled) {
        AppConfig.getPreferences().edit().putBoolean(K_PREVENT_ANR_ENABLED, enabled).commit();
    }

    /**
     * Defaults to false. It logs at debug level on every read, so each call adds one log line.
     */
    public static boolean isPreventServiceAnrEnabled() {
        boolean enabled = AppConfig.getPreferences().getBoolean(K_PREVENT_SERVICE_ANR_ENABLED, false);
        Logger.d("ABTestConfigHelper", "isPreventServiceAnrEnabled enabled:"+enabled);
        return enabled;
    }

    public static void setPreventServiceAnrEnabled(boolean enabled) {
        Logger.d("ABTestConfigHelper", "setPreventServiceAnrEnabled enabled:"+enabled);
        AppConfig.getPreferences().edit().putBoolean(K_PREVENT_SERVICE_ANR_ENABLED, enabled).commit();
    }

    /**
     * Writes only the stored flag. isFcsNextEnabled also requires a plugin handler before
     * reporting true.
     */
    public static void setFcsNextEnabled(boolean enabled) {
        AppConfig.getPreferences().edit().putBoolean(K_FCS_NEXT_ENABLED, enabled).commit();
    }

    /**
     * Both conditions must hold: the stored flag (default false) and a non-null PluginHandler from
     * PluginManager. Storing true has no effect while getPluginHandler returns null.
     */
    public static boolean isFcsNextEnabled() {
        boolean enabled = AppConfig.getPreferences().getBoolean(K_FCS_NEXT_ENABLED, false);
        PluginHandler pluginHandler = PluginManager.getInstance().getPluginHandler();
        return enabled && pluginHandler != null;
    }

    /**
     * The link type gates this flag: whenever isWebSocketLinkEnabled is true, the probe is off
     * whatever the stored flag says. With the default link mask 0x1 the WebSocket link is on, so
     * this returns false until a mask without bit 0 is stored.
     */
    public static boolean isWebSocketProbeAndroidEnabled() {
        if (isWebSocketLinkEnabled()) {
            return false;
        }
        return AppConfig.getPreferences().getBoolean(K_LINK_WEBSOCKET_PROBE_ANDROID_ENABLED, false);
    }

    public static void setWebSocketProbeAndroidEnabled(boolean enabled) {
        AppConfig.getPreferences().edit().putBoolean(K_LINK_WEBSOCKET_PROBE_ANDROID_ENABLED, enabled).commit();
    }

    /**
     * The stored value is returned without a range check, and the same holds for the other probe
     * timeouts below. Only a missing key uses the class-load default.
     */
    public static long getWebSocketProbeDelayMax() {
        return AppConfig.getPreferences().getLong(K_LINK_WEBSOCKET_PROBE_ANDROID_DELAY_MAX, webSocketProbeDelayMaxDefault);
    }

    public static void setWebSocketProbeDelayMax(long criticalDelayMax) {
        AppConfig.getPreferences().edit().putLong(K_LINK_WEBSOCKET_PROBE_ANDROID_DELAY_MAX, criticalDelayMax).commit();
    }

    public static long getWebSocketProbeTimeout() {
        return AppConfig.getPreferences().getLong(K_LINK_WEBSOCKET_PROBE_ANDROID_PROBE_TIMEOUT, webSocketProbeTimeoutDefault);
    }

    public static void setWebSocketProbeTimeout(long criticalProbeTimeout) {
        AppConfig.getPreferences().edit().putLong(K_LINK_WEBSOCKET_PROBE_ANDROID_PROBE_TIMEOUT, criticalProbeTimeout).commit();
    }

    public static long getWebSocketProbeConnectTimeout() {
        return AppConfig.getPreferences().getLong(K_LINK_WEBSOCKET_PROBE_ANDROID_CONNECT_TIMEOUT, webSocketProbeConnectTimeoutDefault);
    }

    public static void setWebSocketProbeConnectTimeout(long connectTimeout) {
        AppConfig.getPreferences().edit().putLong(K_LINK_WEBSOCKET_PROBE_ANDROID_CONNECT_TIMEOUT, connectTimeout).commit();
    }

    public static long getWebSocketProbeReadTimeout() {
        return AppConfig.getPreferences().getLong(K_LINK_WEBSOCKET_PROBE_ANDROID_READ_TIMEOUT, webSocketProbeReadTimeoutDefault);
    }

    public static void setWebSocketProbeReadTimeout(long readTimeout) {
        AppConfig.getPreferences().edit().putLong(K_LINK_WEBSOCKET_PROBE_ANDROID_READ_TIMEOUT, readTimeout).commit();
    }

    public static long getWebSocketProbeWriteTimeout() {
        return AppConfig.getPreferences().getLong(K_LINK_WEBSOCKET_PROBE_ANDROID_WRITE_TIMEOUT, webSocketProbeWriteTimeoutDefault);
    }

    public static void setWebSocketProbeWriteTimeout(long writeTimeout) {
        AppConfig.getPreferences().edit().putLong(K_LINK_WEBSOCKET_PROBE_ANDROID_WRITE_TIMEOUT, writeTimeout).commit();
    }

    /**
     * When unset this returns Long.MAX_VALUE rather than a multiple of the base timeout. Stored
     * values are returned unchanged.
     */
    public static long getWebSocketProbeCallTimeout() {
        return AppConfig.getPreferences().getLong(K_LINK_WEBSOCKET_PROBE_ANDROID_CALL_TIMEOUT, Long.MAX_VALUE);
    }

    public static void setWebSocketProbeCallTimeout(long callTimeout) {
        AppConfig.getPreferences().edit().putLong(K_LINK_WEBSOCKET_PROBE_ANDROID_CALL_TIMEOUT, callTimeout).commit();
    }

    /**
     * The int is a bit mask. isWebSocketLinkEnabled tests bit 0 (value 1) and isQuicLinkEnabled
     * tests bit 1 (value 2). For example, 3 sets both bits and 2 sets only the QUIC bit.
     */
    public static void setLinkNextType(int type) {
        AppConfig.getPreferences().edit().putInt(K_LINK_NEXT_ANDROID_ENABLED, type).commit();
    }

    /**
     * QUIC takes precedence: if isQuicLinkEnabled is true, this returns false even when bit 0 is
     * set. Otherwise it tests bit 0 of the stored mask, default 0x1. For example, mask 3 gives
     * false here when the QUIC library is loaded and true when it is not.
     */
    public static boolean isWebSocketLinkEnabled() {
        if (isQuicLinkEnabled()) {
            Logger.d("ABTestConfigHelper", "isWebSocketLinkEnabled false as isQuicLinkEnabled true");
            return false;
        }
        int type = AppConfig.getPreferences().getInt(K_LINK_NEXT_ANDROID_ENABLED, 0x1);
        Logger.d("ABTestConfigHelper", "isWebSocketLinkEnabled linkNextType: " + type);
        return (type & (1 << 0)) == (1 << 0);
    }

    /**
     * Requires both that QuicClient reports its library as loaded and that bit 1 of the mask is
     * set. The default 0x1 lacks bit 1, so QUIC stays off until a mask such as 2 or 3 is stored.
     * Each read is logged, along with which condition decided it.
     */
    public static boolean isQuicLinkEnabled() {
        if (QuicClient.isLibraryLoaded()) {
            int type = AppConfig.getPreferences().getInt(K_LINK_NEXT_ANDROID_ENABLED, 0x1);
            Logger.d("ABTestConfigHelper", "isQuicLinkEnabled linkNextType: " + type);
            return (type & (1 << 1)) == (1 << 1);
        }
        Logger.d("ABTestConfigHelper", "isQuicLinkEnabled false as isLibraryLoaded false");
        return false;
    }

    /**
     * Stored unchecked; the getter enforces the minimum.
     */
    public static void setLinkNextOnFailedCount(int count) {
        AppConfig.getPreferences().edit().putInt(K_LINK_NEXT_ANDROID_ON_FAILED_COUNT, count).commit();
    }

    /**
     * The minimum is 1: a missing, zero or negative stored count returns 1. For example, a stored
     * 0 gives 1 and a stored 3 gives 3.
     */
    public static int getLinkNextOnFailedCount() {
        int onFailedCount = AppConfig.getPreferences().getInt(K_LINK_NEXT_ANDROID_ON_FAILED_COUNT, 1);
        return onFailedCount > 0 ? onFailedCount : 1;
    }

    public static void setLinkNextConnectTimeout(long timeout) {
        AppConfig.getPreferences().edit().putLong(K_LINK_NEXT_ANDROID_CONNECT_TIMEOUT, timeout).commit();
    }

    /**
     * A value of zero or below, or a missing key, returns linkNextConnectTimeoutDefault, which is
     * one base timeout in milliseconds.
     */
    public static long getLinkNextConnectTimeout() {
        long timeout = AppConfig.getPreferences().getLong(K_LINK_NEXT_ANDROID_CONNECT_TIMEOUT, linkNextConnectTimeoutDefault);
        return timeout > 0 ? timeout : linkNextConnectTimeoutDefault;
    }

    /**
     * Logs every write at debug level before storing.
     */
    public static void setLinkNextSkipOnError(boolean skipOnError) {
        Logger.d("ABTestConfigHelper", "setSkipOnError: " + skipOnError);
        AppConfig.getPreferences().edit().putBoolean(K_LINK_NEXT_ANDROID_SKIP_ON_ERROR, skipOnError).commit();
    }

    /**
     * Defaults to true. The value is logged on each read.
     */
    public static boolean isLinkNextSkipOnError() {
        boolean skipOnError = AppConfig.getPreferences().getBoolean(K_LINK_NEXT_ANDROID_SKIP_ON_ERROR, true);
        Logger.d("ABTestConfigHelper", "isSkipOnError: " + skipOnError);
        return skipOnError;
    }

    public static void setLinkNextManualRetry(boolean enabled) {
        AppConfig.getPreferences().edit().putBoolean(K_LINK_NEXT_ANDROID_MANUAL_RETRY, enabled).commit();
    }

    /**
     * Defaults to false when unset.
     */
    public static boolean isLinkNextManualRetry() {
        return AppConfig.getPreferences().getBoolean(K_LINK_NEXT_ANDROID_MANUAL_RETRY, false);
    }

    public static void setLinkNextQuicIdleTimeout(long quicIdleTimeout) {
        AppConfig.getPreferences().edit().putLong(K_LINK_NEXT_ANDROID_QUIC_IDLE_TIMEOUT, quicIdleTimeout).commit();
    }

    /**
     * Default 60000. A stored value of zero or below also returns 60000.
     */
    public static long getLinkNextQuicIdleTimeout() {
        long timeout = AppConfig.getPreferences().getLong(K_LINK_NEXT_ANDROID_QUIC_IDLE_TIMEOUT, 60 * 1000L);
        return timeout > 0 ? timeout : 60 * 1000L;
    }

    public static void setLinkNextQuicCongestionMode(int quicCongestionMode) {
        AppConfig.getPreferences().edit().putInt(K_LINK_NEXT_ANDROID_QUIC_CONGESTION_MODE, quicCongestionMode).commit();
    }

    /**
     * Default 2, returned without a range check. The redundant-packet getter below behaves the
     * same way.
     */
    public static int getLinkNextQuicCongestionMode() {
        return AppConfig.getPreferences().getInt(K_LINK_NEXT_ANDROID_QUIC_CONGESTION_MODE, 2);
    }

    public static void setLinkNextQuicMinRedundantPackets(int quicMinRedundantPackets) {
        AppConfig.getPreferences().edit().putInt(K_LINK_NEXT_ANDROID_QUIC_MIN_REDUNDANT_PACKETS, quicMinRedundantPackets).commit();
    }

    public static int getLinkNextQuicMinRedundantPackets() {
        return AppConfig.getPreferences().getInt(K_LINK_NEXT_ANDROID_QUIC_MIN_REDUNDANT_PACKETS, 2);
    }

    /**
     * Stored unchecked; the getter applies the lower bound.
     */
    public static void setFcsMultipartUploadThresholdInMB(int thresholdInMB) {
        AppConfig.getPreferences().edit().putInt(K_FCS_NEXT_MULTIPART_UPLOAD_THRESHOLD_IN_MB, thresholdInMB).commit();
    }

    /**
     * The default comes from SdkContext.getMultipartUploadThresholdInMB each time this runs, not
     * from a fixed constant. Values below 5 are raised to 5 and logged. For example, a stored 3
     * returns 5, while 100 is returned as is.
     */
    public static int getFcsMultipartUploadThresholdInMB() {
        int thresholdInMB = AppConfig.getPreferences().getInt(K_FCS_NEXT_MULTIPART_UPLOAD_THRESHOLD_IN_MB, SdkContext.getMultipartUploadThresholdInMB());
        int miniThresholdInMB = 5;
        if (thresholdInMB < miniThresholdInMB) {
            Logger.d("ABTestConfigHelper", "getFcsMultipartUploadThresholdInMB " + thresholdInMB + " < " + miniThresholdInMB + " -> " + miniThresholdInMB);
            thresholdInMB = miniThresholdInMB;
        } else if (thresholdInMB > 5 * 1024) {
            Logger.d("ABTestConfigHelper", "getFcsMultipartUploadThresholdInMB " + thresholdInMB + " > 5 * 1024 -> " + miniThresholdInMB);
            thresholdInMB = miniThresholdInMB;
        }
        return thresholdInMB;
    }

    /**
     * Defaults to false when unset.
     */
    public static boolean isDownloadPenaltyEnabled() {
        return AppConfig.getPreferences().getBoolean(K_DOWNLOAD_PENALTY_ENABLED, false);
    }

    public static void setDownloadPenaltyEnabled(boolean enabled) {
        AppConfig.getPreferences().edit().putBoolean(K_DOWNLOAD_PENALTY_ENABLED, enabled).commit();
    }

    /**
     * Default 500. A stored value of zero or below also returns 500.
     */
    public static int getDownloadPenaltyDelayMin() {
        int delayMin = AppConfig.getPreferences().getInt(K_DOWNLOAD_PENALTY_DELAY_MIN, 500);
        return delayMin > 0 ? delayMin : 500;
    }

    public static void setDownloadPenaltyDelayMin(int delayMin) {
        AppConfig.getPreferences().edit().putInt(K_DOWNLOAD_PENALTY_DELAY_MIN, delayMin).commit();
    }

    /**
     * Accepts 1 to 15000 (15 * 1000). Outside that range, for example 20000 or 0, it returns 1000,
     * which is also the default.
     */
    public static int getDownloadPenaltyDelayMax() {
        int delayMax = AppConfig.getPreferences().getInt(K_DOWNLOAD_PENALTY_DELAY_MAX, 1000);
        return delayMax > 0 && delayMax <= 15 * 1000 ? delayMax : 1000;
    }

    public static void setDownloadPenaltyDelayMax(int delayMax) {
        AppConfig.getPreferences().edit().putInt(K_DOWNLOAD_PENALTY_DELAY_MAX, delayMax).commit();
    }

    /**
     * Defaults to false when unset.
     */
    public static boolean isForegroundReconnectStrategyEnabled() {
        return AppConfig.getPreferences().getBoolean(K_FOREGROUND_RECONNECT_STRATEGY_ENABLED, false);
    }

    public static void setForegroundReconnectStrategyEnabled(boolean enabled) {
        AppConfig.getPreferences().edit().putBoolean(K_FOREGROUND_RECONNECT_STRATEGY_ENABLED, enabled).commit();
    }

    /**
     * Defaults to false when unset.
     */
    public static boolean isAggressivePingEnabled() {
        return AppConfig.getPreferences().getBoolean(K_AGGRESSIVE_PING_ENABLED, false);
    }

    public static void setAggressivePingEnabled(boolean enabled) {
        AppConfig.getPreferences().edit().putBoolean(K_AGGRESSIVE_PING_ENABLED, enabled).commit();
    }

    /**
     * Reads go through clampNetworkTraceValue as well as writes, so a stored value outside 1..3
     * still comes back as the default 1.
     */
    public static int getNetworkTracePingCount() {
        return clampNetworkTraceValue(AppConfig.getPreferences().getInt(K_NETWORK_TRACE_PING_COUNT, getDefaultPingCount()),
                1, 3, getDefaultPingCount());
    }

    /**
     * An out-of-range input is not pinned to the nearest bound but replaced by the default. For
     * example, a count of 7 is outside 1..3 and is stored as 1.
     */
    public static void setNetworkTracePingCount(int count) {
        int clamped = clampNetworkTraceValue(count, 1, 3, getDefaultPingCount());
        AppConfig.getPreferences().edit().putInt(K_NETWORK_TRACE_PING_COUNT, clamped).commit();
    }

    /**
     * Valid range 1..30, default 5. For example, a stored 45 reads back as 5.
     */
    public static int getNetworkTracePingTimeout() {
        return clampNetworkTraceValue(AppConfig.getPreferences().getInt(K_NETWORK_TRACE_PING_TIMEOUT, getDefaultPingTimeout()),
                1, 30, getDefaultPingTimeout());
    }

    public static void setNetworkTracePingTimeout(int timeout) {
        int clamped = clampNetworkTraceValue(timeout, 1, 30, getDefaultPingTimeout());
        AppConfig.getPreferences().edit().putInt(K_NETWORK_TRACE_PING_TIMEOUT, clamped).commit();
    }

    /**
     * Valid range 1..255, default 30. The setter below applies the same range before storing.
     */
    public static int getNetworkTraceMaxHop() {
        return clampNetworkTraceValue(AppConfig.getPreferences().getInt(K_NETWORK_TRACE_MAX_HOP, getDefaultMaxHop()),
                1, 255, getDefaultMaxHop());
    }

    public static void setNetworkTraceMaxHop(int maxHop) {
        int clamped = clampNetworkTraceValue(maxHop, 1, 255, getDefaultMaxHop());
        AppConfig.getPreferences().edit().putInt(K_NETWORK_TRACE_MAX_HOP, clamped).commit();
    }

    /**
     * Valid range 1..10, default 1, on both read and write.
     */
    public static int getNetworkTraceChancePerHop() {
        return clampNetworkTraceValue(AppConfig.getPreferences().getInt(K_NETWORK_TRACE_CHANCE_PER_HOP, getDefaultChancePerHop()),
                1, 10, getDefaultChancePerHop());
    }

    public static void setNetworkTraceChancePerHop(int chancePerHop) {
        int clamped = clampNetworkTraceValue(chancePerHop, 1, 10, getDefaultChancePerHop());
        AppConfig.getPreferences().edit().putInt(K_NETWORK_TRACE_CHANCE_PER_HOP, clamped).commit();
    }

    /**
     * An empty or missing stored address resolves to getDefaultPingIp when read. The default
     * therefore follows the device time zone in effect at each call.
     */
    public static String getNetworkTracePingIp() {
        String ip = AppConfig.getPreferences().getString(K_NETWORK_TRACE_PING_IP, getDefaultPingIp());
        return TextUtils.isEmpty(ip) ? getDefaultPingIp() : ip;
    }

    /**
     * A null or empty input is replaced by the default address now, and that address is stored.
     * Unlike an empty key, it then no longer follows later time-zone changes.
     */
    public static void setNetworkTracePingIp(String ip) {
        AppConfig.getPreferences().edit().putString(K_NETWORK_TRACE_PING_IP, resolvePingIp(ip)).commit();
    }

    /**
     * Picks one of two fixed addresses based only on isMainlandChinaTimezone. No network check is
     * made.
     */
    public static String getDefaultPingIp() {
        return isMainlandChinaTimezone() ? "223.5.5.5" : "8.8.8.8";
    }

    /**
     * Valid range 1..5, default 1, on both read and write.
     */
    public static int getNetworkTraceTracerouteTimeout() {
        return clampNetworkTraceValue(AppConfig.getPreferences().getInt(K_NETWORK_TRACE_TRACEROUTE_TIMEOUT, getDefaultTracerouteTimeout()),
                1, 5, getDefaultTracerouteTimeout());
    }

    public static void setNetworkTraceTracerouteTimeout(int timeout) {
        int clamped = clampNetworkTraceValue(timeout, 1, 5, getDefaultTracerouteTimeout());
        AppConfig.getPreferences().edit().putInt(K_NETWORK_TRACE_TRACEROUTE_TIMEOUT, clamped).commit();
    }

    /**
     * Valid range 1..1024, default 64. For example, 1500 is stored as 64.
     */
    public static void setNetworkTracePacketSize(int packetSize) {
        int clamped = clampNetworkTraceValue(packetSize, 1, 1024, getDefaultPacketSize());
        AppConfig.getPreferences().edit().putInt(K_NETWORK_TRACE_PACKET_SIZE, clamped).commit();
    }



    /**
     * Enabled unless explicitly stored as false.
     */
    public static boolean isRemoteAgentSleepEnabled() {
        return AppConfig.getPreferences().getBoolean(K_REMOTE_AGENT_SLEEP_ENABLED, true);
    }

    public static void setRemoteAgentSleepEnabled(boolean enabled) {
        AppConfig.getPreferences().edit().putBoolean(K_REMOTE_AGENT_SLEEP_ENABLED, enabled).commit();
    }

    /**
     * Default 1000. A stored value of zero or below also returns 1000.
     */
    public static long getRemoteAgentSleepLongMs() {
        long value = AppConfig.getPreferences().getLong(K_REMOTE_AGENT_SLEEP_LONG_MS, 1000L);
        return value > 0 ? value : 1000L;
    }

    public static void setRemoteAgentSleepLongMs(long ms) {
        AppConfig.getPreferences().edit().putLong(K_REMOTE_AGENT_SLEEP_LONG_MS, ms).commit();
    }

    /**
     * Default 200. A stored value of zero or below also returns 200.
     */
    public static long getRemoteAgentSleepShortMs() {
        long value = AppConfig.getPreferences().getLong(K_REMOTE_AGENT_SLEEP_SHORT_MS, 200L);
        return value > 0 ? value : 200L;
    }

    public static void setRemoteAgentSleepShortMs(long ms) {
        AppConfig.getPreferences().edit().putLong(K_REMOTE_AGENT_SLEEP_SHORT_MS, ms).commit();
    }

    /**
     * Storing true turns isDualStackRacingEnabled off, whatever the enabled key holds.
     */
    public static void setDualStackRacingFallback(Boolean fallback) {
        AppConfig.getPreferences().edit().putBoolean(K_DUAL_STACK_RACING_FALLBACK, fallback).commit();
    }

    /**
     * Takes effect only while the fallback key is false or unset.
     */
    public static void setDualStackRacingEnabled(boolean enabled) {
        Logger.d("ABTestConfigHelper", "setDualStackRacingEnabled: " + enabled);
        AppConfig.getPreferences().edit().putBoolean(K_DUAL_STACK_RACING_ENABLED, enabled).commit();
    }

    public static boolean isDualStackRacingEnabled() {
        // Racing is on unless it has been stored as disabled or fallback has been stored as true,
        // and it defaults to enabled.
        boolean fallback = AppConfig.getPreferences().getBoolean(K_DUAL_STACK_RACING_FALLBACK, false);
        Logger.d("ABTestConfigHelper", "isDualStackRacingEnabled fallback: " + fallback);
        // Fallback is checked first, so the enabled key is not read at all when fallback is true.
        return !fallback && AppConfig.getPreferences().getBoolean(K_DUAL_STACK_RACING_ENABLED, true);
    }

    public static void setDualStackRacingDelay(long value) {
        AppConfig.getPreferences().edit().putLong(K_DUAL_STACK_RACING_DELAY, value).commit();
    }

    /**
     * Values below 100 are rejected, logged at error level and replaced by 120, which is also the
     * default. For example, 50 returns 120, while 100 is returned as is.
     */
    public static long getDualStackRacingDelay() {
        long value = AppConfig.getPreferences().getLong(K_DUAL_STACK_RACING_DELAY, 120L);
        if (value >= 100L) {
            return value;
        }
        Logger.e("ABTestConfigHelper", "getDualStackRacingDelay: " + value + " -> 120");
        return 120L;
    }

    public static void setDualStackRacingTtl(long value) {
        AppConfig.getPreferences().edit().putLong(K_DUAL_STACK_RACING_TTL, value).commit();
    }

    /**
     * A value of zero or below logs an error and returns 600, the same as the default.
     */
    public static long getDualStackRacingTtl() {
        long value = AppConfig.getPreferences().getLong(K_DUAL_STACK_RACING_TTL, 600L);
        if (value > 0L) {
            return value;
        }
        Logger.e("ABTestConfigHelper", "getDualStackRacingTtl: " + value + " -> 600");
        return 600L;
    }

    public static void setDualStackRacingWaitAllConnections(boolean enabled) {
        Logger.d("ABTestConfigHelper", "setDualStackRacingWaitAllConnections: " + enabled);
        AppConfig.getPreferences().edit().putBoolean(K_DUAL_STACK_RACING_WAIT_ALL_CONNECTIONS, enabled).commit();
    }

    /**
     * Defaults to true. The value is logged at debug level on each read.
     */
    public static boolean isDualStackRacingWaitAllConnections() {
        boolean enabled = AppConfig.getPreferences().getBoolean(K_DUAL_STACK_RACING_WAIT_ALL_CONNECTIONS, true);
        Logger.d("ABTestConfigHelper", "isDualStackRacingEnabled: " + enabled);
        return enabled;
    }

    public static void setDualStackRacingPreferredFamily(String preferredFamily) {
        AppConfig.getPreferences().edit().putString(K_DUAL_STACK_RACING_PREFERRED_FAMILY, preferredFamily).commit();
    }

    /**
     * Returns an empty string when unset. The stored text is returned without any check.
     */
    public static String getDualStackRacingPreferredFamily() {
        return AppConfig.getPreferences().getString(K_DUAL_STACK_RACING_PREFERRED_FAMILY, "");
    }

    /**
     * Returns an empty string when unset. The stored text is not parsed here.
     */
    public static String getCrMultiLinkConfig() {
        return AppConfig.getPreferences().getString(K_CR_MULTI_LINK_CONFIG, "");
    }

    public static void setCrMultiLinkConfig(String crMultiLinkConfig) {
        AppConfig.getPreferences().edit().putString(K_CR_MULTI_LINK_CONFIG, crMultiLinkConfig).commit();
    }

    /**
     * Default 30000. A stored value of zero or below falls back to it.
     */
    public static int getCrMultiLinkLbsTimeout() {
        final int default_timeout = 30000;
        int lbsTimeout = AppConfig.getPreferences().getInt(K_CR_MULTI_LINK_LBS_TIMEOUT, default_timeout);
        return lbsTimeout > 0 ? lbsTimeout : default_timeout;
    }

    public static void setCrMultiLinkLbsTimeout(int lbsTimeout) {
        AppConfig.getPreferences().edit().putInt(K_CR_MULTI_LINK_LBS_TIMEOUT, lbsTimeout).commit();
    }

    /**
     * The bounds are inclusive. An out-of-range value returns fallback rather than the nearer
     * bound and logs the rejected value with its range. For example, (0, 1, 3, 1) logs and returns
     * 1, while (2, 1, 3, 1) returns 2.
     */
    private static int clampNetworkTraceValue(int value, int min, int max, int fallback) {
        if (value < min || value > max) {
            Logger.e("ABTestConfigHelper", "clampNetworkTraceValue: " + value + " -> " + fallback + " (min=" + min + ", max=" + max + ")");
            return fallback;
        }
        return value;
    }

    /**
     * TextUtils.isEmpty treats null and a zero-length string alike, so both lead to the time-zone
     * default.
     */
    private static String resolvePingIp(String ip) {
        return TextUtils.isEmpty(ip) ? getDefaultPingIp() : ip;
    }

    /**
     * Compares the trimmed, lower-cased default time-zone ID with six fixed region IDs. A null
     * zone, an empty ID, or any Throwable while reading yields false, so failures select the other
     * address in getDefaultPingIp.
     */
    private static boolean isMainlandChinaTimezone() {
        try {
            TimeZone timeZone = TimeZone.getDefault();
            if (timeZone == null) {
                return false;
            }
            String id = timeZone.getID();
            if (TextUtils.isEmpty(id)) {
                return false;
            }
            id = id.trim().toLowerCase();
            return "asia/shanghai".equals(id)
                    || "asia/beijing".equals(id)
                    || "asia/chongqing".equals(id)
                    || "asia/urumqi".equals(id)
                    || "asia/kashgar".equals(id)
                    || "asia/harbin".equals(id);
        } catch (Throwable throwable) {
            Logger.d("ABTestConfigHelper", "isMainlandChinaTimezone error", throwable);
            return false;
        }
    }

    /**
     * The fixed defaults below are the fallbacks for the network-trace getters and setters. Each
     * lies inside its own range, so a fallback passes any later clamp unchanged.
     */
    public static int getDefaultPingCount() {
        return 1;
    }

    public static int getDefaultPingTimeout() {
        return 5;
    }

    public static int getDefaultMaxHop() {
        return 30;
    }

    public static int getDefaultChancePerHop() {
        return 1;
    }

    public static int getDefaultTracerouteTimeout() {
        return 1;
    }

    public static int getDefaultPacketSize() {
        return 64;
    }



    /**
     * Returns a constant true and reads no preference key.
     */
    public static boolean isDefaultEnabled() {
        return true;
    }
}
