package ru.altavan.core_deeplink.api.entity

/**
 * All five hosts are plain required strings; none has a default value.
 */
data class DeeplinkHosts(
    val appHost1: String,
    val appHost2: String,
    val doubleGisHost: String,
    val apsDeepLinkHost: String,
    val cyviRioLinkHost: String
)
