package kotlin

// Backport of java.util.Set.of for two elements
public object `UByte$$ExternalSyntheticBackport0` {
   @JvmStatic
   public fun m(o: Any?, o1: Any?): Set<Any?> {
      // Set.of throws on null or duplicate arguments, so o and o1 must differ.
      return java.util.Set.of(*arrayOf(o, o1))
   }
}
