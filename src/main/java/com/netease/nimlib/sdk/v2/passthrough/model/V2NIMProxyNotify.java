/*
 * Immutable carrier for a passthrough notification: the sender account, a string body and a long
 * timestamp, all set once in the public constructor and read back through getters. toString prints
 * the body as is only while Logger reports debug mode; otherwise it passes the body through
 * StringMasker.mask, so non-debug logs show only the masked form.
 */
package com.netease.nimlib.sdk.v2.passthrough.model;

import com.netease.nimlib.log.Logger;
import com.netease.nimlib.util.StringMasker;

import java.io.Serializable;

/**
 * 透传消息通知
 */
public class V2NIMProxyNotify implements Serializable {

    private final String fromAccountId;

    private final String body;

    private final long time;

    public V2NIMProxyNotify(String fromAccountId, String body, long time) {

        this.fromAccountId = fromAccountId;

        this.body = body;

        this.time = time;
    }

    /**
     * Private no-argument form leaves both strings null and the time 0, and only code inside the
     * class can call it.
     */
    private V2NIMProxyNotify() {

        this.fromAccountId = null;

        this.body = null;

        this.time = 0;
    }

    /**
     * 消息发送方账号
     */
    public String getFromAccountId() {

        return fromAccountId;
    }

    /**
     * 透传协议体
     */
    public String getBody() {

        return body;
    }

    /**
     * 消息发送时间戳
     */
    public long getTime() {

        return time;
    }

    @Override
    public String toString() {

        if (Logger.isDebugMode()) {

            return "V2NIMProxyNotify{" +
                    "fromAccountId='" + fromAccountId + '\'' +
                    ", body='" + body + '\'' +
                    ", time=" + time +
                    '}';
        } else {

            return "V2NIMProxyNotify{" +
                    "fromAccountId='" + fromAccountId + '\'' +
                    ", body='" + StringMasker.mask(body) + '\'' +
                    ", time=" + time +
                    '}';
        }
    }
}
