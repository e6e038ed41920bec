/*
 * Immutable result of a message list query: it holds the returned messages and an anchor message,
 * and works out hasMore from whether any messages came back.
 */
package com.netease.nimlib.v2.message.result;

import com.netease.nimlib.sdk.v2.message.V2NIMMessage;
import com.netease.nimlib.sdk.v2.message.result.V2NIMMessageListResult;

import java.util.List;

public class MessageListResultImpl implements V2NIMMessageListResult {
    private final List<V2NIMMessage> messages;
    private final V2NIMMessage anchorMessage;

    public MessageListResultImpl(List<V2NIMMessage> messages, V2NIMMessage anchorMessage) {
        this.messages = messages;
        this.anchorMessage = anchorMessage;
    }

    @Override
    public List<V2NIMMessage> getMessages() {
        return messages;
    }

    @Override
    public V2NIMMessage getAnchorMessage() {
        return anchorMessage;
    }

    /**
     * A null list gives false just as an empty one does, while a list holding even one message
     * gives true.
     */
    @Override
    public boolean hasMore() {
        // 本次结果非空即认为还有更多
        return messages != null && !messages.isEmpty();
    }
}
