/*
 * Error carrying a code, optional message and details, thrown as a RuntimeException.
 */
package com.talderex.plugins.talderex_native_media_picker

class FlutterError(
  val code: String,
  override val message: String? = null,
  val details: Any? = null
) : RuntimeException()
