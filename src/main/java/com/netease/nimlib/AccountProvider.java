/*
 * Holds the current account in one volatile static, visible across threads and null until
 * setAccount runs.
 */
package com.netease.nimlib;

/**
 * 当前登录的账号，登录成功后设置
 */
public final class AccountProvider {

    private static volatile String account;

    private AccountProvider() {
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        AccountProvider.account = account;
    }
}
