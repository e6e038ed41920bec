/*
 * Immutable value holding a postscript's sender account, send time and content. The constructor
 * sets all three once, the getters read them back, and toString joins them into one line.
 */
package com.netease.nimlib.sdk.v2.common;

/**
 * 附言
 */
public class V2NIMPostscript {

    /**
     * 附言发送者 ID
     */
    private final String fromAccount;

    /**
     * 附言发送时间
     */
    private final long time;

    /**
     * 附言内容
     */
    private final String content;

    /**
     * Arguments are stored as given with no null or range checks, so a null account or content is
     * kept and toString prints it as "null".
     */
    public V2NIMPostscript(String fromAccount, long time, String content) {
        this.fromAccount = fromAccount;
        this.time = time;
        this.content = content;
    }

    /**
     * 获取附言发送者 ID
     *
     * @return 附言发送者 ID
     */
    public String getFromAccount() {
        return fromAccount;
    }

    /**
     * 获取附言发送时间
     *
     * @return 附言发送时间
     */
    public long getTime() {
        return time;
    }

    /**
     * 获取附言内容
     *
     * @return 附言内容
     */
    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "V2NIMPostscript [fromAccount=" + fromAccount +
                ", time=" + time +
                ", content=" + content +
                "]";
    }
}
