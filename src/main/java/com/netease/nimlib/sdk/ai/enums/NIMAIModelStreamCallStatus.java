package com.netease.nimlib.sdk.ai.enums;

/**
 * 流式调用状态
 */
public enum NIMAIModelStreamCallStatus {
    /**
     * 非流式结果
     */
    NIM_AI_MODEL_STREAM_CALL_STATUS_NONE,
    /**
     * 流式输出完成
     */
    NIM_AI_MODEL_STREAM_CALL_STATUS_COMPLETE,
    /**
     * 流式输出被取消
     */
    NIM_AI_MODEL_STREAM_CALL_STATUS_CANCEL
}
