/*
 * Maps the integer codes of AI stream chunk types to enum constants and back. Each constant holds
 * a fixed code from 0 to 7, which getValue returns.
 */
package com.netease.nimlib.ai.chunk;

public enum AiStreamChunkType {

    /**
     *
     * 未知
     */
    AI_STREAM_CHUNK_TYPE_UNKNOWN(0),

    /**
     *
     * 点对点
     */
    AI_STREAM_CHUNK_TYPE_P2P(1),

    /**
     *
     * 普通群
     */
    AI_STREAM_CHUNK_TYPE_TEAM(2),

    /**
     *
     * 高级群
     */
    AI_STREAM_CHUNK_TYPE_SUPER_TEAM(3),

    /**
     *
     * Agent
     */
    AI_STREAM_CHUNK_TYPE_AGENT(4),

    /**
     *
     * API点对点
     */
    AI_STREAM_CHUNK_TYPE_API_P2P(5),

    /**
     *
     * API普通群
     */
    AI_STREAM_CHUNK_TYPE_API_TEAM(6),

    /**
     *
     * API高级群
     */
    AI_STREAM_CHUNK_TYPE_API_SUPER_TEAM(7),
    ;

    private final int value;

    AiStreamChunkType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
    /**
     * Scans values() in order and returns the first constant whose code matches. Any code with no
     * matching constant, such as 8 or -1, falls back to AI_STREAM_CHUNK_TYPE_UNKNOWN, so callers
     * never receive null.
     */
    public static AiStreamChunkType typeOfValue(int value){
        for (AiStreamChunkType type : AiStreamChunkType.values()) {
            if (type.getValue() == value){
                return type;
            }
        }
        return AI_STREAM_CHUNK_TYPE_UNKNOWN;
    }
}
