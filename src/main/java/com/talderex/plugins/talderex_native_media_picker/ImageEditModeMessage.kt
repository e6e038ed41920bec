/*
 * Gives each image edit mode a fixed integer; ofRaw returns null for unknown integers.
 */
package com.talderex.plugins.talderex_native_media_picker

enum class ImageEditModeMessage(val raw: Int) {
  PLATFORM_LEGACY(0),
  NONE(1),
  CROP(2),
  AVATAR_CROP(3);

  companion object {
    fun ofRaw(raw: Int): ImageEditModeMessage? = values().firstOrNull { it.raw == raw }
  }
}
