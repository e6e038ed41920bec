/*
 * Immutable holder for one thread: its root message, a timestamp, a reply count and the list of
 * replies. All four are set once in the constructor and returned as-is by the getters, and
 * toString lists each of them for logs.
 */
package com.netease.nimlib.v2.message.result;

import com.netease.nimlib.sdk.v2.message.V2NIMMessage;
import com.netease.nimlib.sdk.v2.message.result.V2NIMThreadMessageListResult;

import java.util.List;

public class ThreadMessageListResultImpl implements V2NIMThreadMessageListResult {
    private final V2NIMMessage message;
    private final long timestamp;
    /**
     * The count is stored as given and is not computed from replyList, so a count of 12 can sit
     * beside a list of 5 replies.
     */
    private final int replyCount;
    private final List<V2NIMMessage> replyList;

    public ThreadMessageListResultImpl(V2NIMMessage message, long timestamp, int replyCount, List<V2NIMMessage> replyList) {
        this.message = message;
        this.timestamp = timestamp;
        this.replyCount = replyCount;
        this.replyList = replyList;
    }

    @Override
    public V2NIMMessage getMessage() {
        return message;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int getReplyCount() {
        return replyCount;
    }

    @Override
    public List<V2NIMMessage> getReplyList() {
        return replyList;
    }

    @Override
    public String toString() {
        return "V2NIMThreadMessageListResult{" +
                "message=" + message +
                ", timestamp=" + timestamp +
                ", replyCount=" + replyCount +
                ", replyList=" + replyList +
                '}';
    }
}
