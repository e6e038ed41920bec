/*
 * Carries a string code, an optional message and optional details as a Throwable.
 * createConnectionError builds one with code channel-error that names the channel.
 */
package unnamed

/**
 * Error from the Dart side of a keyboard bridge call, or from a channel that no Dart handler
 * answered.
 */
class FSAChatBottomContainerFlutterError(
  val code: String,
  override val message: String? = null,
  val details: Any? = null
) : Throwable()

internal fun createConnectionError(channelName: String): FSAChatBottomContainerFlutterError {
  /**
   * details is an empty string here rather than null.
   */
  return FSAChatBottomContainerFlutterError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
}
