/*
 * Works out which Android runtime permissions the media picker needs and whether they are already
 * held. The set depends on the camera-or-gallery choice, the request type, the video allowance and
 * the API level; allGranted checks that same list, so both must change together.
 */
package com.talderex.plugins.talderex_native_media_picker

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

object AndroidPermissionPolicy {
  /**
   * The linked set keeps insertion order and drops repeats; for example, the camera path with
   * IMAGE_OR_VIDEO and two videos on API 30 yields CAMERA then RECORD_AUDIO.
   */
  fun required(options: PickerOptionsMessage, directCamera: Boolean): Array<String> =
    linkedSetOf<String>()
      .apply {
        if (directCamera) {
          add(Manifest.permission.CAMERA)
          // Recording video also needs the microphone.
          if (
            options.requestType != PickerRequestTypeMessage.IMAGE &&
              options.maxVideoAssets > 0
          ) {
            add(Manifest.permission.RECORD_AUDIO)
          }
          // Storage permissions are only requested up to API 28.
          if (Build.VERSION.SDK_INT <= 28) {
            add(Manifest.permission.READ_EXTERNAL_STORAGE)
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
          }
        } else if (Build.VERSION.SDK_INT >= 33) {
          // The when covers each request type, so a new enum value breaks compilation here until
          // it is handled.
          when (options.requestType) {
            PickerRequestTypeMessage.IMAGE -> add(Manifest.permission.READ_MEDIA_IMAGES)
            PickerRequestTypeMessage.VIDEO -> add(Manifest.permission.READ_MEDIA_VIDEO)
            PickerRequestTypeMessage.IMAGE_OR_VIDEO -> {
              add(Manifest.permission.READ_MEDIA_IMAGES)
              add(Manifest.permission.READ_MEDIA_VIDEO)
            }
          }
          // API 34+ also asks for partial (user-selected) media access.
          if (Build.VERSION.SDK_INT >= 34) {
            add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
          }
        } else {
          // Gallery access below API 33 needs only the single legacy read permission.
          add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
      }
      .toTypedArray()

  // On API 34+ the gallery also counts as granted with partial access only.
  fun allGranted(context: Context, options: PickerOptionsMessage, directCamera: Boolean): Boolean =
    required(options, directCamera).all { granted(context, it) } ||
      (Build.VERSION.SDK_INT >= 34 &&
        !directCamera &&
        granted(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED))

  /**
   * Only PERMISSION_GRANTED counts; any other result is treated as not granted.
   */
  private fun granted(context: Context, permission: String): Boolean =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
