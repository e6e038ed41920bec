package unnamed

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/**
 * 聊天键盘插件
 */
interface FSAChatBottomContainerHostApi {

  /**
   * Nothing is registered in setUp, so the host API codec is never used on any channel.
   */
  companion object {
    /** The codec used by FSAChatBottomContainerHostApi. */
    val codec: MessageCodec<Any?> by lazy { StandardMessageCodec() }
    /** The host API declares no methods, so no channels are registered. */
    fun setUp(binaryMessenger: BinaryMessenger, api: FSAChatBottomContainerHostApi?) {
    }
  }
}
