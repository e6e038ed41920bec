/*
 * Mutable parameters for entering a chat room, read back through getters. Defaults: not anonymous,
 * nick and avatar null, a 60-second timeout, LBS off, and a fresh login option.
 */
package com.netease.nimlib.sdk.v2.chatroom.params;

import com.netease.nimlib.sdk.v2.chatroom.option.V2NIMChatroomLoginOption;

/**
 * 进入聊天室参数
 */
public class V2NIMChatroomEnterParams {

    private boolean anonymousMode;

    private String roomNick;

    private String roomAvatar;

    /**
     * 进入超时（秒）
     */
    private int timeout = 60;

    /**
     * Created eagerly, so getLoginOption is non-null unless setLoginOption(null) is called. Each
     * params object gets its own instance.
     */
    private V2NIMChatroomLoginOption loginOption = new V2NIMChatroomLoginOption();

    /**
     * 是否通过 LBS 获取链路地址
     */
    private boolean enableLbs;

    public boolean isAnonymousMode() {
        return anonymousMode;
    }

    public void setAnonymousMode(boolean anonymousMode) {
        this.anonymousMode = anonymousMode;
    }

    public String getRoomNick() {
        return roomNick;
    }

    public void setRoomNick(String roomNick) {
        this.roomNick = roomNick;
    }

    public String getRoomAvatar() {
        return roomAvatar;
    }

    public void setRoomAvatar(String roomAvatar) {
        this.roomAvatar = roomAvatar;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        // Stored as given; zero or negative values are not rejected here.
        this.timeout = timeout;
    }

    public V2NIMChatroomLoginOption getLoginOption() {
        return loginOption;
    }

    /**
     * Replaces the whole option reference rather than copying values into the existing option.
     */
    public void setLoginOption(V2NIMChatroomLoginOption loginOption) {
        this.loginOption = loginOption;
    }

    public boolean isEnableLbs() {
        return enableLbs;
    }

    public void setEnableLbs(boolean enableLbs) {
        this.enableLbs = enableLbs;
    }
}
