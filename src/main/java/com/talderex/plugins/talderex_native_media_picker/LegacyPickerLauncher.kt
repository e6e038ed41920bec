/*
 * Configures and opens the vendored picture selector for either the camera or the gallery from one
 * options message. The options decide the mime filter, edit and crop settings, selection limits,
 * theme colours and video duration caps. Some switches go through SPUtils before the selector is
 * built, the rest through one builder, and forResult starts it, so it has to stay last. The two
 * helpers at the end hold the edit-mode rules that launch uses.
 */
package com.talderex.plugins.talderex_native_media_picker

import android.app.Activity
import androidx.core.content.ContextCompat
import com.talderex.plugins.talderex_native_media_picker.vendor.picture.PictureSelector
import com.talderex.plugins.talderex_native_media_picker.vendor.picture.R
import com.talderex.plugins.talderex_native_media_picker.vendor.picture.config.PictureMimeType
import com.talderex.plugins.talderex_native_media_picker.vendor.picture.entity.LocalMedia
import com.talderex.plugins.talderex_native_media_picker.vendor.picture.listener.OnResultCallbackListener
import com.talderex.plugins.talderex_native_media_picker.vendor.picture.style.PictureWindowAnimationStyle
import com.talderex.plugins.talderex_native_media_picker.vendor.picture.tools.SPUtils
import com.talderex.plugins.talderex_native_media_picker.vendor.picture.tools.SdkVersionUtils

object LegacyPickerLauncher {
  fun launch(
    activity: Activity,
    options: PickerOptionsMessage,
    directCamera: Boolean,
    preselected: List<LocalMedia>,
    listener: OnResultCallbackListener<LocalMedia>
  ) {
    // IMAGE_OR_VIDEO with no video allowance shows only images, which keeps the grid from listing
    // videos that could never be selected.
    val mimeType = when (options.requestType) {
      PickerRequestTypeMessage.IMAGE -> PictureMimeType.ofImage()
      PickerRequestTypeMessage.VIDEO -> PictureMimeType.ofVideo()
      PickerRequestTypeMessage.IMAGE_OR_VIDEO ->
        if (options.maxVideoAssets > 0) PictureMimeType.ofAll()
        else PictureMimeType.ofImage()
    }
    val optionalImageEditEnabled =
      isOptionalImageEditEnabled(options.imageEditMode, options.requestType)
    // AVATAR_CROP yields 1, so withAspectRatio(1, 1) locks a square and freestyle crop stays off;
    // every other mode yields 0 and, when editing is on, gets freestyle crop instead.
    val fixedSquareCrop = if (usesFixedSquareCrop(options.imageEditMode)) 1 else 0

    // Shared switches read by the vendored picker UI.
    SPUtils.getInstance().apply {
      // These values are written on every launch before the selector is created, so each one
      // reflects the current options and not an earlier launch.
      put("isFlash", options.allowSnapchat)
      put("selectFlash", false)
      put("isCamera", directCamera)
      put("isCamera2", false)
      put("isCamera3", false)
    }

    // Only the entry point differs between camera and gallery; all the configuration below applies
    // to both.
    val selection =
      PictureSelector.create(activity)
        .let { selector ->
          if (directCamera) selector.openCamera(mimeType) else selector.openGallery(mimeType)
        }
    // The chain's return value is discarded, so these settings reach the picker only through the
    // selection object itself; a maxAssets of 1 gives single selection, and the capture loading
    // colour falls back to the plugin accent when the theme gives none.
    selection
        .imageEngine(LegacyGlideEngine)
        .setPictureStyle(LegacyPictureStyleFactory.picker(activity, options.theme))
        .setPictureCropStyle(LegacyPictureStyleFactory.crop(activity, options.theme))
        .setPictureWindowAnimationStyle(
          PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(
            R.anim.picture_anim_up_in,
            R.anim.picture_anim_down_out,
          ),
        )
        .isWeChatStyle(!directCamera)
        .isUseCustomCamera(directCamera)
        .setLanguage(0)
        .isPageStrategy(true)
        .setRecyclerAnimationMode(-1)
        .isWithVideoImage(false)
        .isMaxSelectEnabledMask(true)
        .setCaptureLoadingColor(
          options.theme?.accentColor?.toInt()
            ?: ContextCompat.getColor(activity, R.color.talderex_picker_accent),
        )
        .maxSelectNum(options.maxAssets.toInt())
        .minSelectNum(1)
        .maxVideoSelectNum(options.maxVideoAssets.toInt())
        .imageSpanCount(4)
        .isReturnEmpty(false)
        .closeAndroidQChangeWH(false)
        .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
        .isAndroidQTransform(true)
        .isOriginalImageControl(false)
        // 1 = single selection, 2 = multiple selection
        .selectionMode(
          if (options.maxAssets == 1L) 1 else 2,
        )
        .isPreviewImage(true)
        .isPreviewVideo(true)
        .isEnablePreviewAudio(false)
        .isCamera(options.allowInPickerCamera)
        .isZoomAnim(false)
        .isEnableCrop(false)
        .talderexEnableImageEdit(optionalImageEditEnabled)
        .isCompress(false)
        .compressQuality(100)
        .synOrAsy(false)
        .withAspectRatio(fixedSquareCrop, fixedSquareCrop)
        .hideBottomControls(true)
        .isGif(options.allowGif)
        .freeStyleCropEnabled(optionalImageEditEnabled && fixedSquareCrop == 0)
        .circleDimmedLayer(false)
        .showCropFrame(optionalImageEditEnabled)
        .showCropGrid(optionalImageEditEnabled)
        .isOpenClickSound(false)
        .selectionData(preselected)
        .cutOutQuality(100)
        .minimumCompressSize(100)
        .rotateEnabled(true)
        .scaleEnabled(true)

    // The caller's limit wins; IMAGE_OR_VIDEO otherwise falls back to 60 seconds.
    val maxSecond: Int? =
      when {
        // An explicit limit applies to any request type; with no limit, IMAGE_OR_VIDEO gets 60
        // while IMAGE and VIDEO skip the call and keep the selector's own setting.
        options.maxVideoDurationSeconds != null ->
          options.maxVideoDurationSeconds?.toInt()
        options.requestType == PickerRequestTypeMessage.IMAGE_OR_VIDEO -> 60
        else -> null
      }
    // videoMaxSecond is set only when a value was chosen, so a null leaves it untouched.
    if (maxSecond != null) {
      selection.videoMaxSecond(maxSecond)
    }
    // Limits the length of in-app camera recordings.
    val maxRecordSeconds = options.maxRecordDurationSeconds
    // The Long is narrowed with toInt, and with no value the recording limit is left as the
    // selector sets it.
    if (maxRecordSeconds != null) {
      selection.recordVideoSecond(maxRecordSeconds.toInt())
    }

    // Launches the selector and reports the picked media to the listener; any setting added after
    // this call would have no effect.
    selection.forResult(listener)
  }

  /**
   * Image editing is offered unless the mode is NONE, and never for VIDEO requests.
   */
  internal fun isOptionalImageEditEnabled(
    editMode: ImageEditModeMessage,
    requestType: PickerRequestTypeMessage,
  ): Boolean {
    // VIDEO is checked first, so even CROP or AVATAR_CROP give no editing for VIDEO;
    // PLATFORM_LEGACY with IMAGE returns true.
    if (requestType == PickerRequestTypeMessage.VIDEO) return false
    return editMode != ImageEditModeMessage.NONE
  }

  /**
   * CROP does not count here; it keeps a free aspect ratio.
   */
  internal fun usesFixedSquareCrop(editMode: ImageEditModeMessage): Boolean =
    editMode == ImageEditModeMessage.AVATAR_CROP
}
