package com.netease.nimlib.sdk.v2.chatroom.result;

/**
 * 进入聊天室的结果
 */
public class V2NIMChatroomEnterResult {
}
