/*
 * Mutable login option holding a single integer auth type, which is 0 until set.
 */
package com.netease.nimlib.sdk.v2.chatroom.option;

/**
 * 聊天室登录选项
 */
public class V2NIMChatroomLoginOption {

    /**
     * 鉴权方式
     */
    private int authType;

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }
}
