package com.netease.nimlib.sdk.v2.statistics;

import com.netease.nimlib.sdk.v2.statistics.model.V2NIMLinkAddress;

/**
 * 统计分析监听器
 */
public interface V2NIMStatisticsListener {

    /**
     * 一次 LBS 请求的记录
     */
    void onLbsSingleRequestRecord(String record);

    /**
     * 一次连接的链路
     */
    void onConnectRecord(V2NIMLinkAddress address);
}
