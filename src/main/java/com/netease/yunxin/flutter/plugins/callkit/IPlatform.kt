package com.netease.yunxin.flutter.plugins.callkit

import io.flutter.embedding.engine.plugins.FlutterPlugin

/**
 * Platform interface that is used to handle binding lifecycle between flutter and native.
 */
internal interface IPlatform {
  /**
   * Handle attach to engine.
   */
  fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding)

  /**
   * Handle detach from engine.
   */
  fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding)
}
