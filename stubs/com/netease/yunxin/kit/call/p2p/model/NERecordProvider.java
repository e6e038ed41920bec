// Stand-in for the call kit's own type, which can't be had here: only what this project calls.
package com.netease.yunxin.kit.call.p2p.model;

/**
 * Receives the call records the kit sends.
 */
public interface NERecordProvider {
    void onRecordSend(NERecord record);
}
