/*
 * Holds one picker result as three fields in fixed list positions: the items, the failures and the
 * isSnapchat flag. fromList and toList share indices 0 to 2, and equality and hashing run over the
 * same fields through MessagesPigeonUtils.
 */
package com.talderex.plugins.talderex_native_media_picker

data class PickerResponseMessage (
  val items: List<MediaItemMessage>,
  val failures: List<MediaFailureMessage>,
  val isSnapchat: Boolean
)
 {
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): PickerResponseMessage {
      // Erasure means the list casts do not check their elements. A list with fewer than three
      // entries throws, and so does a null in any slot.
      val items = pigeonVar_list[0] as List<MediaItemMessage>
      val failures = pigeonVar_list[1] as List<MediaFailureMessage>
      val isSnapchat = pigeonVar_list[2] as Boolean
      return PickerResponseMessage(items, failures, isSnapchat)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      items,
      failures,
      isSnapchat,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other !is PickerResponseMessage) {
      return false
    }
    if (this === other) {
      return true
    }
    return MessagesPigeonUtils.deepEquals(items, other.items)
      && MessagesPigeonUtils.deepEquals(failures, other.failures)
      && MessagesPigeonUtils.deepEquals(isSnapchat, other.isSnapchat)
  }

  override fun hashCode(): Int {
    // Seeded with the class hash, then each field is folded in with a multiplier of 31, in the
    // same order as toList.
    var result = javaClass.hashCode()
    result = 31 * result + MessagesPigeonUtils.deepHash(items)
    result = 31 * result + MessagesPigeonUtils.deepHash(failures)
    result = 31 * result + MessagesPigeonUtils.deepHash(isSnapchat)
    return result
  }
}
