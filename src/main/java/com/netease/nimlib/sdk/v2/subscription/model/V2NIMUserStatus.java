/*
 * Immutable pair of an account id and an integer status type.
 */
package com.netease.nimlib.sdk.v2.subscription.model;

/**
 * 用户状态
 */
public class V2NIMUserStatus {

    private final String accountId;

    private final int statusType;

    public V2NIMUserStatus(String accountId, int statusType) {
        this.accountId = accountId;
        this.statusType = statusType;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getStatusType() {
        return statusType;
    }

    @Override
    public String toString() {
        // Example output: V2NIMUserStatus{accountId='a', statusType=1}.
        return "V2NIMUserStatus{accountId='" + accountId + "', statusType=" + statusType + "}";
    }
}
