/*
 * Carries a picker color theme, a dark flag plus nine colors each held as a Long, between a flat
 * positional list and a typed object. fromList reads indexes 0 through 9 in exactly the order
 * toList writes them, so adding, removing or reordering a field means changing both together.
 * Equality and hashing are overridden to compare field by field through the shared deep helpers
 * instead of the data class defaults.
 */
package com.talderex.plugins.talderex_native_media_picker

data class PickerThemeMessage (
  val isDark: Boolean,
  val accentColor: Long,
  val accentTextColor: Long,
  val backgroundColor: Long,
  val surfaceColor: Long,
  val primaryTextColor: Long,
  val secondaryTextColor: Long,
  val dividerColor: Long,
  val disabledColor: Long,
  val selectedMaskColor: Long
)
 {
  companion object {
    /**
     * Every field is required: a list shorter than ten elements throws IndexOutOfBoundsException,
     * and a null or wrongly typed element fails its cast instead of falling back to a default.
     * Elements past index 9 are ignored.
     */
    fun fromList(pigeonVar_list: List<Any?>): PickerThemeMessage {
      val isDark = pigeonVar_list[0] as Boolean
      val accentColor = pigeonVar_list[1] as Long
      val accentTextColor = pigeonVar_list[2] as Long
      val backgroundColor = pigeonVar_list[3] as Long
      val surfaceColor = pigeonVar_list[4] as Long
      val primaryTextColor = pigeonVar_list[5] as Long
      val secondaryTextColor = pigeonVar_list[6] as Long
      val dividerColor = pigeonVar_list[7] as Long
      val disabledColor = pigeonVar_list[8] as Long
      val selectedMaskColor = pigeonVar_list[9] as Long
      return PickerThemeMessage(isDark, accentColor, accentTextColor, backgroundColor, surfaceColor, primaryTextColor, secondaryTextColor, dividerColor, disabledColor, selectedMaskColor)
    }
  }
  fun toList(): List<Any?> {
    // The element order here is the wire layout that fromList decodes by index.
    return listOf(
      isDark,
      accentColor,
      accentTextColor,
      backgroundColor,
      surfaceColor,
      primaryTextColor,
      secondaryTextColor,
      dividerColor,
      disabledColor,
      selectedMaskColor,
    )
  }

  // Equality and hashing go through the shared pigeon deep helpers.
  override fun equals(other: Any?): Boolean {
    // A null or any object of another runtime class, subclasses included, is never equal.
    if (other == null || other.javaClass != javaClass) {
      return false
    }
    if (this === other) {
      return true
    }
    // This cast cannot fail, because the runtime class check above already passed.
    val message = other as PickerThemeMessage
    return MessagesPigeonUtils.deepEquals(this.isDark, message.isDark) &&
      MessagesPigeonUtils.deepEquals(this.accentColor, message.accentColor) &&
      MessagesPigeonUtils.deepEquals(this.accentTextColor, message.accentTextColor) &&
      MessagesPigeonUtils.deepEquals(this.backgroundColor, message.backgroundColor) &&
      MessagesPigeonUtils.deepEquals(this.surfaceColor, message.surfaceColor) &&
      MessagesPigeonUtils.deepEquals(this.primaryTextColor, message.primaryTextColor) &&
      MessagesPigeonUtils.deepEquals(this.secondaryTextColor, message.secondaryTextColor) &&
      MessagesPigeonUtils.deepEquals(this.dividerColor, message.dividerColor) &&
      MessagesPigeonUtils.deepEquals(this.disabledColor, message.disabledColor) &&
      MessagesPigeonUtils.deepEquals(this.selectedMaskColor, message.selectedMaskColor)
  }

  override fun hashCode(): Int {
    // Seeding with the class hash and then folding in each field with the multiplier 31 makes the
    // result depend on field order. Int overflow simply wraps.
    var result = javaClass.hashCode()
    result = 31 * result + MessagesPigeonUtils.deepHash(this.isDark)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.accentColor)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.accentTextColor)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.backgroundColor)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.surfaceColor)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.primaryTextColor)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.secondaryTextColor)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.dividerColor)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.disabledColor)
    result = 31 * result + MessagesPigeonUtils.deepHash(this.selectedMaskColor)
    return result
  }
}
