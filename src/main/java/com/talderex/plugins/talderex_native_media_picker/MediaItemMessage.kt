/*
 * Carries one picked media item across the platform message channel as a fixed-order list of
 * sixteen values. toList writes the fields in declaration order and fromList reads them back by
 * the same indexes, so both must change together whenever a field is added, removed or reordered.
 * equals and hashCode compare and hash every field through MessagesPigeonUtils helpers rather than
 * relying on the data class defaults.
 */
package com.talderex.plugins.talderex_native_media_picker

data class MediaItemMessage (
  val managedId: String,
  val sourceId: String,
  val type: MediaTypeMessage,
  val path: String,
  val thumbnailPath: String? = null,
  val fileName: String,
  val mimeType: String,
  val sizeBytes: Long,
  val width: Long,
  val height: Long,
  val durationMs: Long,
  val orientation: Long,
  val isEdited: Boolean,
  val isAnimated: Boolean,
  val isFromCamera: Boolean,
  val createdAtMs: Long
)
{
  companion object {
    /**
     * Rebuilds an item purely by position, so the list must hold at least sixteen entries in
     * toList order; a shorter list throws IndexOutOfBoundsException and a value of the wrong type
     * throws ClassCastException on its cast.
     */
    fun fromList(pigeonVar_list: List<Any?>): MediaItemMessage {
      val managedId = pigeonVar_list[0] as String
      val sourceId = pigeonVar_list[1] as String
      // Expects an already decoded enum, not a raw number; the codec turns tag 131 into a
      // MediaTypeMessage before this list is read.
      val type = pigeonVar_list[2] as MediaTypeMessage
      val path = pigeonVar_list[3] as String
      // The only nullable slot, so a null here is accepted while null in any other slot fails its
      // cast.
      val thumbnailPath = pigeonVar_list[4] as String?
      val fileName = pigeonVar_list[5] as String
      val mimeType = pigeonVar_list[6] as String
      val sizeBytes = pigeonVar_list[7] as Long
      val width = pigeonVar_list[8] as Long
      val height = pigeonVar_list[9] as Long
      val durationMs = pigeonVar_list[10] as Long
      val orientation = pigeonVar_list[11] as Long
      val isEdited = pigeonVar_list[12] as Boolean
      val isAnimated = pigeonVar_list[13] as Boolean
      val isFromCamera = pigeonVar_list[14] as Boolean
      val createdAtMs = pigeonVar_list[15] as Long
      return MediaItemMessage(managedId, sourceId, type, path, thumbnailPath, fileName, mimeType, sizeBytes, width, height, durationMs, orientation, isEdited, isAnimated, isFromCamera, createdAtMs)
    }
  }
  /**
   * Index order here is the wire contract read by fromList; type is left as the enum object so the
   * codec can tag it separately.
   */
  fun toList(): List<Any?> {
    return listOf(
      managedId,
      sourceId,
      type,
      path,
      thumbnailPath,
      fileName,
      mimeType,
      sizeBytes,
      width,
      height,
      durationMs,
      orientation,
      isEdited,
      isAnimated,
      isFromCamera,
      createdAtMs,
    )
  }
  /**
   * The type check comes first so a foreign object or null returns false before any field is
   * touched; identical references then short-circuit without field comparison.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is MediaItemMessage) {
      return false
    }
    if (this === other) {
      return true
    }
    // Fields are compared in declaration order and the chain stops at the first mismatch.
    return MessagesPigeonUtils.deepEquals(this.managedId, other.managedId) &&
      MessagesPigeonUtils.deepEquals(this.sourceId, other.sourceId) &&
      MessagesPigeonUtils.deepEquals(this.type, other.type) &&
      MessagesPigeonUtils.deepEquals(this.path, other.path) &&
      MessagesPigeonUtils.deepEquals(this.thumbnailPath, other.thumbnailPath) &&
      MessagesPigeonUtils.deepEquals(this.fileName, other.fileName) &&
      MessagesPigeonUtils.deepEquals(this.mimeType, other.mimeType) &&
      MessagesPigeonUtils.deepEquals(this.sizeBytes, other.sizeBytes) &&
      MessagesPigeonUtils.deepEquals(this.width, other.width) &&
      MessagesPigeonUtils.deepEquals(this.height, other.height) &&
      MessagesPigeonUtils.deepEquals(this.durationMs, other.durationMs) &&
      MessagesPigeonUtils.deepEquals(this.orientation, other.orientation) &&
      MessagesPigeonUtils.deepEquals(this.isEdited, other.isEdited) &&
      MessagesPigeonUtils.deepEquals(this.isAnimated, other.isAnimated) &&
      MessagesPigeonUtils.deepEquals(this.isFromCamera, other.isFromCamera) &&
      MessagesPigeonUtils.deepEquals(this.createdAtMs, other.createdAtMs)
  }

  override fun hashCode(): Int {
    // Seeds with the class hash and folds each field in as result = 31 * result + fieldHash, so a
    // seed h becomes 31*h + hash(managedId) after the first step; Int overflow simply wraps.
    var result = javaClass.hashCode()
    result = 31 * result + MessagesPigeonUtils.deepHash(this.managedId)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.sourceId)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.type)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.path)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.thumbnailPath)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.fileName)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.mimeType)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.sizeBytes)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.width)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.height)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.durationMs)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.orientation)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.isEdited)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.isAnimated)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.isFromCamera)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.createdAtMs)
    return result
  }
}
