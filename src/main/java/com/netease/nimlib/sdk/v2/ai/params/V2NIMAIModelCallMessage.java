/*
 * Serializable context message for a model request, holding a role, text and type. Two separate
 * checks apply: shouldBeFiltered drops messages with empty text, while getInvalidMsg, and isValid
 * built on it, reject a missing role or a non-text type.
 */
package com.netease.nimlib.sdk.v2.ai.params;

import android.text.TextUtils;

import com.netease.nimlib.sdk.v2.ai.enums.V2NIMAIModelRoleType;

import java.io.Serializable;

/**
 * 请求 AI 模型时的一条上下文消息
 */
public class V2NIMAIModelCallMessage implements Serializable {

    private final V2NIMAIModelRoleType role;

    private final String msg;

    private final int type;

    public V2NIMAIModelCallMessage(V2NIMAIModelRoleType role, String msg, int type) {
        this.role = role;
        this.msg = msg;
        this.type = type;
    }

    public V2NIMAIModelRoleType getRole() {
        return role;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    /**
     * 没有内容的消息不发给模型
     */
    public boolean shouldBeFiltered() {
        // Empty text does not count as invalid here, so a message with text "" and a role set
        // passes isValid yet is still filtered out.
        return TextUtils.isEmpty(msg);
    }

    public boolean isValid() {
        return getInvalidMsg() == null;
    }

    /**
     * 无效原因，有效时为 null
     */
    public String getInvalidMsg() {
        // The checks run in order, so a message with a null role and a non-text type reports only
        // "role is null".
        if (role == null) {
            return "role is null";
        }
        if (type != V2NIMAIModelCallContent.TYPE_TEXT) {
            return "type is not text";
        }
        return null;
    }
}
