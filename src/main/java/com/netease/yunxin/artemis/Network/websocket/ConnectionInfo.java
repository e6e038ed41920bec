/*
 * Wraps one public final url string, and toString prints it as ConnectionInfo{url=...}, with a
 * null url shown as null.
 */
package com.netease.yunxin.artemis.Network.websocket;

/**
 * The websocket address being checked.
 */
public final class ConnectionInfo {
    public final String url;

    public ConnectionInfo(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "ConnectionInfo{url=" + url + "}";
    }
}
