/*
 * Plain holder describing one real-time link: address, port, an IPv6 flag, two connection-mode
 * flags, the final link string and a link type name. There are no setters, so values enter only
 * through the full constructor and leave through getters.
 */
package com.netease.nimlib.sdk.v2.statistics.model;

/**
 * 实时链接对象
 */
public class V2NIMLinkAddress {

    /**
     * IP地址
     */
    private String ip;

    /**
     * 是否使用IPv6协议
     */
    private boolean isIpv6;

    /**
     * 是否是多网融合链接
     */
    private boolean isMultiConnect;

    /**
     * 是否是使用了一体化地址
     */
    private boolean isQuickConnect;

    /**
     * 最终拼接出的域名字符串
     */
    private String link;

    /**
     * 链接类型
     */
    private String linkType;

    /**
     * 端口号
     */
    private int port;

    /**
     * Leaves ip, link and linkType null, port 0 and isIpv6 false; the two explicit false
     * assignments match the field defaults.
     */
    public V2NIMLinkAddress() {
        this.isQuickConnect = false;
        this.isMultiConnect = false;
    }

    /**
     * Parameter order differs from field order: port comes second, right after ip, so positional
     * callers must follow this signature rather than the field list.
     */
    public V2NIMLinkAddress(String ip, int port, boolean isIpv6, boolean isMultiConnect, boolean isQuickConnect, String link, String linkType) {
        this.ip = ip;
        this.isIpv6 = isIpv6;
        this.isMultiConnect = isMultiConnect;
        this.isQuickConnect = isQuickConnect;
        this.link = link;
        this.linkType = linkType;
        this.port = port;
    }

    /**
     * 获取IP地址
     */
    public String getIp() {
        return ip;
    }

    /**
     * 获取是否使用IPv6协议
     */
    public boolean isIpv6() {
        return isIpv6;
    }

    /**
     * 获取是否是多网融合链接
     */
    public boolean isMultiConnect() {
        return isMultiConnect;
    }

    /**
     * 获取是否是使用了一体化地址
     */
    public boolean isQuickConnect() {
        return isQuickConnect;
    }

    /**
     * 获取最终拼接出的域名字符串
     */
    public String getLink() {
        return link;
    }

    /**
     * 获取链接类型
     */
    public String getLinkType() {
        return linkType;
    }

    /**
     * 获取端口号
     */
    public int getPort() {
        return port;
    }
}
