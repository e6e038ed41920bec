/*
 * Immutable value for one link address handed out by LBS: host, port, protocol name and three
 * flags. Nothing here checks the values, and toString joins them into a URL-like string for
 * display or logging.
 */
package com.netease.nimlib.push.net.lbs;

/**
 * LBS 下发的一条链路地址
 */
public class LbsLink {

    public final String host;

    public final int port;

    /**
     * 链路协议，如 tcp、websocket、quic
     */
    private final String protocolType;

    private final boolean ipv6;

    private final boolean multiConnect;

    private final boolean quickConnect;

    public LbsLink(String host, int port, String protocolType, boolean ipv6, boolean multiConnect, boolean quickConnect) {
        this.host = host;
        this.port = port;
        this.protocolType = protocolType;
        this.ipv6 = ipv6;
        this.multiConnect = multiConnect;
        this.quickConnect = quickConnect;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public boolean isIpv6() {
        return ipv6;
    }

    public boolean isMultiConnect() {
        return multiConnect;
    }

    public boolean isQuickConnect() {
        return quickConnect;
    }

    /**
     * 拼接出的链接，如 websocket://[::1]:443
     */
    @Override
    public String toString() {
        return protocolType + "://" + (ipv6 ? "[" + host + "]" : host) + ":" + port;
    }
}
