/*
 * Reads the version strings of two optional SDKs by reflection, so this code runs whether or not
 * they are present; each getter returns an empty string when a class, method or field is missing
 * or any step throws.
 */
package com.netease.yunxin.kit.xkitbase.report

/**
 * SDK version
 */
internal object SDKVersionsProvider {
  private const val IM_CLASS_NAME = "com.netease.nimlib.sdk.NIMClient"
  private const val IM_METHOD_NAME = "getSDKVersion"
  private const val RTC_CLASS_NAME = "com.netease.lava.nertc.sdk.NERtc"
  private const val RTC_METHOD_NAME = "version"
  private const val RTC_FIELD_NAME = "versionName"

  fun getRTCVersion(): String {
    try {
      val clazz = Class.forName(RTC_CLASS_NAME)
      val method = clazz.getDeclaredMethod(RTC_METHOD_NAME)
      // invoke(null) works only for a static method; the field is then looked up on the returned
      // object's runtime class.
      val version = method.invoke(null)
      val field = version.javaClass.getDeclaredField(RTC_FIELD_NAME)
      return field[version]?.toString() ?: ""
    } catch (e: Exception) {
      // do nothing
    }
    return ""
  }

  fun getIMVersion(): String {
    try {
      val clazz = Class.forName(IM_CLASS_NAME)
      val method = clazz.getDeclaredMethod(IM_METHOD_NAME)
      return method.invoke(null)?.toString() ?: ""
    } catch (e: Exception) {
    }
    return ""
  }
}
