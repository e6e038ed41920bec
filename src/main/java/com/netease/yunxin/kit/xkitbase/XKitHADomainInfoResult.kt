/*
 * Wraps a response code and message around optional domain settings.
 */
package com.netease.yunxin.kit.xkitbase

data class XKitHADomainInfoResult(
    val code: Int,
    val msg: String?,
    val data: XKitHADomainInfo?
)
