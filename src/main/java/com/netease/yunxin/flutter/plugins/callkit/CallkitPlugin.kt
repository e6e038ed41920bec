/*
 * The platform list is built once per plugin instance and never changes, so attach and detach
 * reach the same CallKitPlatform object.
 */
package com.netease.yunxin.flutter.plugins.callkit

import io.flutter.embedding.engine.plugins.FlutterPlugin

/**
 * The call kit's Flutter plugin: hands the engine's attach and detach on to each platform.
 */
class CallkitPlugin : FlutterPlugin {
  private val platforms: List<IPlatform> = listOf(CallKitPlatform())

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // Platforms are called in list order, and an exception thrown by one stops the rest.
    platforms.forEach { it.onAttachedToEngine(binding) }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    platforms.forEach { it.onDetachedFromEngine(binding) }
  }
}
