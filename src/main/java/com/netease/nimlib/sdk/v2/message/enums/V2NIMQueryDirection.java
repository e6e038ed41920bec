/*
 * Sort order for message queries: descending or ascending.
 */
package com.netease.nimlib.sdk.v2.message.enums;

/**
 * 查询方向
 */
public enum V2NIMQueryDirection {
    V2NIM_QUERY_DIRECTION_DESC,
    V2NIM_QUERY_DIRECTION_ASC
}
