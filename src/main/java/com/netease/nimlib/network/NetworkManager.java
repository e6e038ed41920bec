/*
 * Reports the active network as a NetworkInfo carrying a numeric type. getNetworkInfo returns null
 * when SdkContext has no context yet, when the connectivity service is missing, or when no
 * connected network is active. typeOf maps the platform's type and subtype to that number.
 */
package com.netease.nimlib.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.netease.nimlib.SdkContext;
import com.netease.nimlib.network.model.NetworkInfo;

public final class NetworkManager {

    private static final NetworkManager instance = new NetworkManager();

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return instance;
    }

    /**
     * 当前连接的网络；SDK 未初始化或没有连接时为 null
     */
    @SuppressWarnings("deprecation")
    public NetworkInfo getNetworkInfo() {
        Context context = SdkContext.getContext();
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return null;
        }
        return new NetworkInfo(typeOf(info.getType(), info.getSubtype()));
    }

    private static int typeOf(int type, int subtype) {
        // Wi-Fi gives 10, and any other non-mobile type gives 0 whatever its subtype.
        if (type == ConnectivityManager.TYPE_WIFI) {
            return 10;
        }
        if (type != ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        // Mobile subtypes map as follows: the listed older ones give 1, LTE and IWLAN give 3, NR
        // gives 4, and any other, UMTS or HSPA for instance, falls through to 2.
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 1;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return 3;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 4;
            default:
                return 2;
        }
    }
}
