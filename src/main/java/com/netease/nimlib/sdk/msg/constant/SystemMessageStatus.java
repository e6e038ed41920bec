package com.netease.nimlib.sdk.msg.constant;

/**
 * 系统通知的处理状态
 */
public enum SystemMessageStatus {
    /**
     * 未处理
     */
    init,
    /**
     * 已通过
     */
    passed,
    /**
     * 已拒绝
     */
    declined,
    /**
     * 已忽略
     */
    ignored,
    /**
     * 已过期
     */
    expired
}
