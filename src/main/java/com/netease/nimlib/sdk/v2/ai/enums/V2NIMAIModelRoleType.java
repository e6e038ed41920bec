/*
 * Roles a context message can carry: system, user or assistant.
 */
package com.netease.nimlib.sdk.v2.ai.enums;

/**
 * 上下文消息的角色
 */
public enum V2NIMAIModelRoleType {
    V2NIM_AI_MODEL_ROLE_TYPE_SYSTEM,
    V2NIM_AI_MODEL_ROLE_TYPE_USER,
    V2NIM_AI_MODEL_ROLE_TYPE_ASSISTANT
}
