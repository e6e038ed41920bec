/*
 * Serializable request content for a model: text plus an integer type. Only TYPE_TEXT passes
 * isValid.
 */
package com.netease.nimlib.sdk.v2.ai.params;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 请求 AI 模型的内容
 */
public class V2NIMAIModelCallContent implements Serializable {

    /**
     * 文本类型，目前唯一支持的类型
     */
    public static final int TYPE_TEXT = 0;

    private final String msg;

    private final int type;

    public V2NIMAIModelCallContent(String msg, int type) {
        this.msg = msg;
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    /**
     * 文本非空且为文本类型
     */
    public boolean isValid() {
        // TextUtils.isEmpty rejects null and "" but not " ", so a single space with type 0 is
        // valid, while any text with type 1 is not.
        return !TextUtils.isEmpty(msg) && type == TYPE_TEXT;
    }
}
