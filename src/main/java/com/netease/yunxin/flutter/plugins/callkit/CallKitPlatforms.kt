package com.netease.yunxin.flutter.plugins.callkit

/**
 * Tag for log calls here; as a private top-level constant it is visible only inside this file,
 * like the constants below.
 */
private const val CALLKIT_LOG_TAG = "CallkitPlugin"

/**
 * Name of notification channel id for incoming call.
 */
private const val INCOMING_CALL_CHANNEL_ID = "incoming_voice_chat_v1"

/**
 * Name of notification channel for incoming call.
 */
private const val INCOMING_CALL_CHANNEL_NAME = "语音聊天"

/**
 * Name of notification extra for incoming call.
 */
private const val INCOMING_CALL_NOTIFICATION_EXTRA = "talderex_incoming_voice_chat"

/**
 * Notification id for incoming call.
 */
private const val INCOMING_CALL_NOTIFICATION_ID = 5331267
