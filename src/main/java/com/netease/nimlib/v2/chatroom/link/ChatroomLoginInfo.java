/*
 * Holds the identity and enter parameters for one chatroom login, together with the caller's
 * success and failure callbacks, which may be replaced after construction. equals, hashCode and
 * toString use only account, app key and room id. isLoginInfoChanged also compares auth type,
 * anonymous mode, nickname and avatar from the enter params. The app key is taken from the SDK
 * context when the object is created, and isLbsEnabled lets a non-empty multi-link A/B config
 * override the enter params' LBS flag.
 */
package com.netease.nimlib.v2.chatroom.link;

import android.text.TextUtils;

import com.netease.nimlib.SdkContext;
import com.netease.nimlib.abtest.ABTestConfigHelper;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.chatroom.params.V2NIMChatroomEnterParams;
import com.netease.nimlib.sdk.v2.chatroom.result.V2NIMChatroomEnterResult;
import com.netease.nimlib.v2.connection.LoginInfo;

import java.util.Objects;

public class ChatroomLoginInfo implements LoginInfo {

    private final String account;
    /**
     * Captured once at construction, so infos built under different SDK app keys never compare
     * equal.
     */
    private final String appKey = SdkContext.getAppKey();
    private final String roomId;
    private final String token;
    private final V2NIMChatroomEnterParams enterParams;
    private V2NIMSuccessCallback<V2NIMChatroomEnterResult> successCallback;
    private V2NIMFailureCallback failureCallback;

    public ChatroomLoginInfo(String roomId, String account, String token, V2NIMChatroomEnterParams enterParams, V2NIMSuccessCallback<V2NIMChatroomEnterResult> successCallback, V2NIMFailureCallback failureCallback) {
        this.roomId = roomId;
        this.account = account;
        this.token = token;
        this.enterParams = enterParams;
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
    }

    public String getAccount() {
        return account;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getToken() {
        return token;
    }

    public V2NIMChatroomEnterParams getEnterParams() {
        return enterParams;
    }

    public V2NIMSuccessCallback<V2NIMChatroomEnterResult> getSuccessCallback() {
        return successCallback;
    }

    public V2NIMFailureCallback getFailureCallback() {
        return failureCallback;
    }

    public void setSuccessCallback(V2NIMSuccessCallback<V2NIMChatroomEnterResult> successCallback) {
        this.successCallback = successCallback;
    }

    public void setFailureCallback(V2NIMFailureCallback failureCallback) {
        this.failureCallback = failureCallback;
    }

    @Override
    public String toString() {
        // Token, enter params and callbacks are left out of the text.
        return "V2ChatroomLoginInfo{" +
                "account='" + account + '\'' +
                ", appKey='" + appKey + '\'' +
                ", roomId='" + roomId + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChatroomLoginInfo)) return false;
        ChatroomLoginInfo that = (ChatroomLoginInfo) o;
        // Token, enter params and callbacks play no part here, so infos that differ only in these
        // are equal and share a hash code.
        return Objects.equals(account, that.account)
                && Objects.equals(appKey, that.appKey)
                && Objects.equals(roomId, that.roomId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(account, appKey, roomId);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public long getTimeoutMillis() {
        // The enter-param timeout is in seconds, so 10 becomes 10000 ms; multiplying by a long
        // literal keeps the product in long range.
        return getEnterParams().getTimeout() * 1000L;
    }

    /**
     * 登录信息是否改变
     *
     * @param old old loginInfo
     * @return true if changed
     */
    @Override
    public boolean isLoginInfoChanged(final LoginInfo old) {
        // No previous login counts as unchanged, and a previous login of another LoginInfo type
        // always counts as changed.
        if (old == null) {
            return false;
        }

        if (!(old instanceof ChatroomLoginInfo)) {
            return true;
        }

        ChatroomLoginInfo oldLoginInfo = (ChatroomLoginInfo) old;

        // account;
        if (!TextUtils.equals(oldLoginInfo.getAccount(), this.getAccount())) {
            return true;
        }

        // appKey
        if (!TextUtils.equals(oldLoginInfo.getAppKey(), this.getAppKey())) {
            return true;
        }

        // roomId
        if (!TextUtils.equals(oldLoginInfo.getRoomId(), this.getRoomId())) {
            return true;
        }

        // authType
        if (oldLoginInfo.getEnterParams().getLoginOption().getAuthType() != this.getEnterParams().getLoginOption().getAuthType()) {
            return true;
        }

        // anonymousMode
        if (oldLoginInfo.getEnterParams().isAnonymousMode() != this.getEnterParams().isAnonymousMode()) {
            return true;
        }

        // roomNick
        if (!TextUtils.equals(oldLoginInfo.getEnterParams().getRoomNick(), this.getEnterParams().getRoomNick())) {
            return true;
        }

        // roomAvatar
        if (!TextUtils.equals(oldLoginInfo.getEnterParams().getRoomAvatar(), this.getEnterParams().getRoomAvatar())) {
            return true;
        }

        return false;
    }

    public boolean isLbsEnabled() {
        String abTestConfig = ABTestConfigHelper.getCrMultiLinkConfig();
        // With no multi-link config the enter params decide, and missing params mean disabled; any
        // non-empty config turns LBS on whatever the params say.
        if (TextUtils.isEmpty(abTestConfig)) {
            if (this.enterParams == null) {
                return false;
            }
            return this.enterParams.isEnableLbs();
        }

        Logger.e("V2ChatroomLoginInfo", "abTestConfig as isEnableLbs: " + abTestConfig);
        return true;
    }
}
