/*
 * Carries the picker's options across a list-based boundary as twelve fields in fixed positions.
 * fromList reads them by index and toList writes them back in the same order, so adding, removing
 * or reordering a field means changing both, along with equals and hashCode. Equality and hashing
 * go field by field through MessagesPigeonUtils instead of the data class defaults.
 */
package com.talderex.plugins.talderex_native_media_picker

data class PickerOptionsMessage (
  val requestType: PickerRequestTypeMessage,
  val maxAssets: Long,
  val maxVideoAssets: Long,
  val maxVideoDurationSeconds: Long? = null,
  val maxRecordDurationSeconds: Long? = null,
  val selectedSourceIds: List<String>,
  val allowGif: Boolean,
  val allowSnapchat: Boolean,
  /** Show the in-picker camera tile. */
  val allowInPickerCamera: Boolean,
  val showPermissionPurpose: Boolean,
  val imageEditMode: ImageEditModeMessage,
  val theme: PickerThemeMessage? = null
)
 {
  companion object {
    /**
     * Each value is taken by position and cast. A list with fewer than twelve entries throws
     * IndexOutOfBoundsException, and a null in a slot cast to a non-nullable type throws, so only
     * indices 3, 4 and 11 may hold null.
     */
    fun fromList(pigeonVar_list: List<Any?>): PickerOptionsMessage {
      val requestType = pigeonVar_list[0] as PickerRequestTypeMessage
      // The counts must arrive boxed as Long; an Integer in this slot fails the cast instead of
      // widening.
      val maxAssets = pigeonVar_list[1] as Long
      val maxVideoAssets = pigeonVar_list[2] as Long
      val maxVideoDurationSeconds = pigeonVar_list[3] as Long?
      val maxRecordDurationSeconds = pigeonVar_list[4] as Long?
      val selectedSourceIds = pigeonVar_list[5] as List<String>
      val allowGif = pigeonVar_list[6] as Boolean
      val allowSnapchat = pigeonVar_list[7] as Boolean
      val allowInPickerCamera = pigeonVar_list[8] as Boolean
      val showPermissionPurpose = pigeonVar_list[9] as Boolean
      val imageEditMode = pigeonVar_list[10] as ImageEditModeMessage
      val theme = pigeonVar_list[11] as PickerThemeMessage?
      return PickerOptionsMessage(requestType, maxAssets, maxVideoAssets, maxVideoDurationSeconds, maxRecordDurationSeconds, selectedSourceIds, allowGif, allowSnapchat, allowInPickerCamera, showPermissionPurpose, imageEditMode, theme)
    }
  }
  /**
   * The index order here matches fromList, with theme last at index 11, so fromList(toList())
   * rebuilds the same field values.
   */
  fun toList(): List<Any?> {
    return listOf(
      requestType,
      maxAssets,
      maxVideoAssets,
      maxVideoDurationSeconds,
      maxRecordDurationSeconds,
      selectedSourceIds,
      allowGif,
      allowSnapchat,
      allowInPickerCamera,
      showPermissionPurpose,
      imageEditMode,
      theme,
    )
  }
  /**
   * A null or a value of another type returns false before the identity shortcut; otherwise all
   * twelve fields must match under deepEquals.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is PickerOptionsMessage) {
      return false
    }
    if (this === other) {
      return true
    }
    return MessagesPigeonUtils.deepEquals(requestType, other.requestType)
      && MessagesPigeonUtils.deepEquals(maxAssets, other.maxAssets)
      && MessagesPigeonUtils.deepEquals(maxVideoAssets, other.maxVideoAssets)
      && MessagesPigeonUtils.deepEquals(maxVideoDurationSeconds, other.maxVideoDurationSeconds)
      && MessagesPigeonUtils.deepEquals(maxRecordDurationSeconds, other.maxRecordDurationSeconds)
      && MessagesPigeonUtils.deepEquals(selectedSourceIds, other.selectedSourceIds)
      && MessagesPigeonUtils.deepEquals(allowGif, other.allowGif)
      && MessagesPigeonUtils.deepEquals(allowSnapchat, other.allowSnapchat)
      && MessagesPigeonUtils.deepEquals(allowInPickerCamera, other.allowInPickerCamera)
      && MessagesPigeonUtils.deepEquals(showPermissionPurpose, other.showPermissionPurpose)
      && MessagesPigeonUtils.deepEquals(imageEditMode, other.imageEditMode)
      && MessagesPigeonUtils.deepEquals(theme, other.theme)
  }

  override fun hashCode(): Int {
    // Starts from the class hash and folds in each field in declaration order as result = 31 *
    // result + fieldHash, so the same values placed in swapped fields would usually hash
    // differently.
    var result = javaClass.hashCode()
    result = 31 * result + MessagesPigeonUtils.deepHash(requestType)
    result = 31 * result + MessagesPigeonUtils.deepHash(maxAssets)
    result = 31 * result + MessagesPigeonUtils.deepHash(maxVideoAssets)
    result = 31 * result + MessagesPigeonUtils.deepHash(maxVideoDurationSeconds)
    result = 31 * result + MessagesPigeonUtils.deepHash(maxRecordDurationSeconds)
    result = 31 * result + MessagesPigeonUtils.deepHash(selectedSourceIds)
    result = 31 * result + MessagesPigeonUtils.deepHash(allowGif)
    result = 31 * result + MessagesPigeonUtils.deepHash(allowSnapchat)
    result = 31 * result + MessagesPigeonUtils.deepHash(allowInPickerCamera)
    result = 31 * result + MessagesPigeonUtils.deepHash(showPermissionPurpose)
    result = 31 * result + MessagesPigeonUtils.deepHash(imageEditMode)
    result = 31 * result + MessagesPigeonUtils.deepHash(theme)
    return result
  }
}
