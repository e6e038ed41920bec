/*
 * Login details: type, timeout, and a check for changes against earlier info.
 */
package com.netease.nimlib.v2.connection;

/**
 * 登录信息
 */
public interface LoginInfo {

    int getType();

    long getTimeoutMillis();

    /**
     * 相比上一次登录信息是否改变
     */
    boolean isLoginInfoChanged(LoginInfo old);
}
