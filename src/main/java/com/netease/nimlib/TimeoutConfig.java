/*
 * One shared instance gives a fixed request timeout of 10_000 ms, that is 10 seconds, and nothing
 * can change it.
 */
package com.netease.nimlib;

/**
 * 请求超时配置
 */
public final class TimeoutConfig {

    private static final TimeoutConfig instance = new TimeoutConfig();

    private final long timeoutMillis = 10_000L;

    private TimeoutConfig() {
    }

    public static TimeoutConfig getInstance() {
        return instance;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }
}
