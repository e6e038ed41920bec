/*
 * Only List gets structural treatment; maps and arrays fall back to their own equals and hashCode.
 */
package com.talderex.plugins.talderex_native_media_picker

/**
 * Equality and hashing for message fields: lists compare and hash by content, everything else by
 * its own equals and hashCode.
 */
internal object MessagesPigeonUtils {
  fun deepEquals(a: Any?, b: Any?): Boolean {
    if (a is List<*> && b is List<*>) {
      // Lists of different sizes are unequal at once. Otherwise elements compare pairwise and
      // recurse, so [[1],[2]] equals [[1],[2]].
      return a.size == b.size && a.indices.all { deepEquals(a[it], b[it]) }
    }
    return a == b
  }

  fun deepHash(value: Any?): Int {
    if (value is List<*>) {
      // Starts at 1 and folds 31 * acc + item hash, so [a, b] hashes to 31 * (31 + ha) + hb. A
      // null item adds 0.
      return value.fold(1) { result, item -> 31 * result + deepHash(item) }
    }
    return value?.hashCode() ?: 0
  }
}
