/*
 * Maps picker request kinds to fixed integers; ofRaw returns null for unknown integers.
 */
package com.talderex.plugins.talderex_native_media_picker

enum class PickerRequestTypeMessage(val raw: Int) {
  IMAGE(0),
  VIDEO(1),
  IMAGE_OR_VIDEO(2)
  ;

  companion object {
    fun ofRaw(raw: Int): PickerRequestTypeMessage? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
