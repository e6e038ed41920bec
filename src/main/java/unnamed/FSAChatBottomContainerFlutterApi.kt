/*
 * Reports the native keyboard height to Dart over a message channel and passes the outcome to a
 * callback. Each call opens a channel with the shared standard codec, sends the height in a
 * one-element list, and maps the reply to success or failure.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

class FSAChatBottomContainerFlutterApi(private val binaryMessenger: BinaryMessenger) {

  companion object {
    val codec: MessageCodec<Any?> by lazy { StandardMessageCodec() }
  }

  fun keyboardHeight(heightArg: Double, callback: (Result<Unit>) -> Unit) {
    val channelName = "dev.flutter.pigeon.chat_bottom_container.FSAChatBottomContainerFlutterApi.keyboardHeight"
    val channel = BasicMessageChannel(binaryMessenger, channelName, codec)
    channel.send(listOf(heightArg)) {
      if (it is List<*>) {
        // A reply list with more than one entry carries an error code, a message and optional
        // details, while a shorter list means success.
        if (it.size > 1) {
          callback(Result.failure(FSAChatBottomContainerFlutterError(it[0] as String, it[1] as String, it[2] as String?)))
        } else {
          callback(Result.success(Unit))
        }
      } else {
        // Any reply that is not a list, null included, is reported as a connection error.
        callback(Result.failure(createConnectionError(channelName)))
      }
    }
  }
}
