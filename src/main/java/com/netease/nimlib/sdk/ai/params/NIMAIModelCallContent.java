/*
 * Immutable message text and integer type returned by a model.
 */
package com.netease.nimlib.sdk.ai.params;

/**
 * AI 模型返回的内容
 */
public class NIMAIModelCallContent {

    private final String msg;

    private final int type;

    public NIMAIModelCallContent(String msg, int type) {
        this.msg = msg;
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        // Uses the runtime class name, so a subclass instance prints as
        // "NIMAIModelStreamCallContent{msg='hi', type=0}".
        return getClass().getSimpleName() + "{msg='" + msg + "', type=" + type + "}";
    }
}
