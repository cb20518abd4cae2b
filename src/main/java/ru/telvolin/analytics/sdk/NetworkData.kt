/*
 * Holds a network type, empty by default, and a VPN flag, null by default.
 */
package ru.telvolin.analytics.sdk

internal data class NetworkData(
    val networkType: String = "",
    val isVpnEnabled: Boolean? = null,
)
