/*
 * A failed load is logged and cached as false, and isLoaded reports that cached outcome without
 * ever retrying.
 */
package com.netease.yunxin.kit.xkitbase

import android.util.Log

/**
 * Loads the native library behind XKitLog once, when first touched.
 */
internal object XKitBaseLoader {
    private const val LIBRARY_NAME = "xkitbase"

    private val loaded: Boolean = try {
        System.loadLibrary(LIBRARY_NAME)
        true
    } catch (e: UnsatisfiedLinkError) {
        Log.e("XKitBaseLoader", "load $LIBRARY_NAME failed", e)
        false
    }

    fun isLoaded(): Boolean = loaded
}
