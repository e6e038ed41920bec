/*
 * Serializes the plugin's message enums and classes for the channel by giving each a custom type
 * byte, 129 through 136. Enums go out as their raw Int widened to Long, and classes go out as
 * their toList list. Decoding reverses this by reading the nested value and passing it to ofRaw or
 * fromList. Any other value falls through to the standard codec.
 */
package com.talderex.plugins.talderex_native_media_picker

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

private class MessagesPigeonCodec : StandardMessageCodec() {
  /**
   * Each custom tag is followed by an ordinary encoded value, which readValue decodes before it is
   * converted back.
   */
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    return when (type) {
      129.toByte() -> {
        // A null payload yields null, and a code unknown to ofRaw also yields null rather than
        // throwing.
        return (readValue(buffer) as Long?)?.let {
          PickerRequestTypeMessage.ofRaw(it.toInt())
        }
      }
      130.toByte() -> {
        return (readValue(buffer) as Long?)?.let {
          ImageEditModeMessage.ofRaw(it.toInt())
        }
      }
      131.toByte() -> {
        return (readValue(buffer) as Long?)?.let {
          MediaTypeMessage.ofRaw(it.toInt())
        }
      }
      132.toByte() -> {
        // The safe cast turns a non-list payload into null instead of an exception, unlike the
        // enum branches above.
        return (readValue(buffer) as? List<Any?>)?.let {
          PickerThemeMessage.fromList(it)
        }
      }
      133.toByte() -> {
        return (readValue(buffer) as? List<Any?>)?.let {
          PickerOptionsMessage.fromList(it)
        }
      }
      134.toByte() -> {
        return (readValue(buffer) as? List<Any?>)?.let {
          MediaItemMessage.fromList(it)
        }
      }
      135.toByte() -> {
        return (readValue(buffer) as? List<Any?>)?.let {
          MediaFailureMessage.fromList(it)
        }
      }
      136.toByte() -> {
        return (readValue(buffer) as? List<Any?>)?.let {
          PickerResponseMessage.fromList(it)
        }
      }
      else -> super.readValueOfType(type, buffer)
    }
  }
  /**
   * Writes the tag byte and then recurses into writeValue for the payload, so nested message
   * fields are tagged again. For example, MediaTypeMessage.VIDEO becomes byte 131 followed by the
   * standard encoding of 1L.
   */
  override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
    when (value) {
      is PickerRequestTypeMessage -> {
        stream.write(129)
        writeValue(stream, value.raw.toLong())
      }
      is ImageEditModeMessage -> {
        stream.write(130)
        writeValue(stream, value.raw.toLong())
      }
      is MediaTypeMessage -> {
        stream.write(131)
        writeValue(stream, value.raw.toLong())
      }
      is PickerThemeMessage -> {
        stream.write(132)
        writeValue(stream, value.toList())
      }
      is PickerOptionsMessage -> {
        stream.write(133)
        writeValue(stream, value.toList())
      }
      is MediaItemMessage -> {
        stream.write(134)
        writeValue(stream, value.toList())
      }
      is MediaFailureMessage -> {
        stream.write(135)
        writeValue(stream, value.toList())
      }
      is PickerResponseMessage -> {
        stream.write(136)
        writeValue(stream, value.toList())
      }
      else -> super.writeValue(stream, value)
    }
  }
}
