/*
 * Tells whether a string is a UUID in canonical text form.
 */
package com.talderex.plugins.talderex_native_media_picker

import java.util.UUID

object ManagedMediaGuard {
  /** Accepts only canonical 8-4-4-4-12 UUIDs. */
  fun isManagedId(value: String): Boolean {
    val parsed = runCatching { UUID.fromString(value) }.getOrNull() ?: return false
    // UUID.fromString also accepts short groups such as 1-2-3-4-5; comparing the reformatted text
    // rejects those, while letter case is ignored.
    return parsed.toString().equals(value, ignoreCase = true)
  }
}
