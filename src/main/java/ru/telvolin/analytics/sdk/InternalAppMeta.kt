/*
 * Immutable data class of app, network and session values. Every field defaults to an empty string
 * or zero, so callers can name just the fields they know and derive variants with copy().
 */
package ru.telvolin.analytics.sdk

internal data class InternalAppMeta constructor(
    val fingerprintApp: String = "",
    val attempt: Int = 0,
    val interactionType: String = "",
    val connectionType: String = "",
    val appCity: String = "",
    val countryIso: String = "",
    val operatorName: String = "",
    val deviceIpv6: String = "",
    val mcc: Int = 0,
    val mnc: Int = 0,
    val mcCacheLimit: Int = 0,
    val maxMc: Int = 0,
    val authState: String = "",
    val deviceIpv4: String = "",
    val launchId: Long = 0
)
