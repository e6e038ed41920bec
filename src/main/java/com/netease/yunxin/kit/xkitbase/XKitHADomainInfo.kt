/*
 * Immutable value holder for domain settings and their entry list.
 */
package com.netease.yunxin.kit.xkitbase

data class XKitHADomainInfo(
    val ttl: Long,
    val updateTime: Long,
    val racingLimit: Int,
    val switchTimeout: Long,
    val domainList: List<XKitHADomainItem>
)
