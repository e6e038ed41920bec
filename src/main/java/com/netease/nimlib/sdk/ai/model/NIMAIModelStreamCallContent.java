package com.netease.nimlib.sdk.ai.model;

/**
 * 流式返回的一段内容
 */
public class NIMAIModelStreamCallContent {

    private final String msg;

    private final int type;

    public NIMAIModelStreamCallContent(String msg, int type) {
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
        return "NIMAIModelStreamCallContent{msg='" + msg + "', type=" + type + "}";
    }
}
