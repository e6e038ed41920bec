/*
 * Immutable holder of one boxed network type, as computed by NetworkManager.
 */
package com.netease.nimlib.network.model;

/**
 * 网络类型：1-4 为 2G-5G 移动网络，10 为 Wi-Fi，0 为其它
 */
public class NetworkInfo {

    private final Integer type;

    public NetworkInfo(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
