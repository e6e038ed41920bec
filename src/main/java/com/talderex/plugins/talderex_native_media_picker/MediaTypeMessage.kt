/*
 * Media kinds with integer codes; ofRaw returns null for unknown codes.
 */
package com.talderex.plugins.talderex_native_media_picker

enum class MediaTypeMessage(val raw: Int) {
  IMAGE(0),
  VIDEO(1);
  companion object {
    fun ofRaw(raw: Int): MediaTypeMessage? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
