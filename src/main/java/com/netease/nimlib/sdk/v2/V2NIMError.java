/*
 * Immutable error value pairing an integer code with a description. toString shows both, e.g.
 * "V2NIMError{code=1, desc='x'}".
 */
package com.netease.nimlib.sdk.v2;

/**
 * 错误：错误码与描述
 */
public class V2NIMError {

    private final int code;

    private final String desc;

    public V2NIMError(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "V2NIMError{code=" + code + ", desc='" + desc + "'}";
    }
}
