package com.netease.yunxin.kit.xkitbase

/**
 * One domain of the high-availability domain list.
 */
data class XKitHADomainItem(
    val domain: String
)
