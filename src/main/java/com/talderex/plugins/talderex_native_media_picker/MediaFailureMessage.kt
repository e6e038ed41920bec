/*
 * Describes a single media item that failed, with its index, an error code, a message and an
 * optional source id, and turns it into a positional list and back. equals and hashCode go field
 * by field through the shared deep helpers.
 */
package com.talderex.plugins.talderex_native_media_picker

data class MediaFailureMessage (
  val index: Long,
  val code: String,
  val message: String,
  val sourceId: String? = null
)
{
  companion object {
    /**
     * The positions must match toList; a list shorter than four items or holding a wrong type
     * throws instead of returning null.
     */
    fun fromList(pigeonVar_list: List<Any?>): MediaFailureMessage {
      return MediaFailureMessage(
        index = pigeonVar_list[0] as Long,
        code = pigeonVar_list[1] as String,
        message = pigeonVar_list[2] as String,
        sourceId = pigeonVar_list[3] as String?
      )
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      index,
      code,
      message,
      sourceId,
    )
  }
  override fun equals(other: Any?): Boolean {
    // The exact class must match, so a subclass instance is never equal to this one.
    if (other == null || other.javaClass != javaClass) {
        return false
    }
    if (this === other) {
        return true
    }
    val otherMessage = other as MediaFailureMessage
    return MessagesPigeonUtils.deepEquals(this.index, otherMessage.index) &&
      MessagesPigeonUtils.deepEquals(this.code, otherMessage.code) &&
      MessagesPigeonUtils.deepEquals(this.message, otherMessage.message) &&
      MessagesPigeonUtils.deepEquals(this.sourceId, otherMessage.sourceId)
  }

  override fun hashCode(): Int {
    // Seeding with the class hash and folding each field by 31 follows the same field order that
    // equals compares.
    var result = javaClass.hashCode()
    result = 31 * result + MessagesPigeonUtils.deepHash(this.index)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.code)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.message)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.sourceId)
    return result
  }
}
