package com.netease.yunxin.kit.call.p2p.model;

/**
 * Receives the call records the kit sends.
 */
public interface NERecordProvider {
    void onRecordSend(NERecord record);
}
