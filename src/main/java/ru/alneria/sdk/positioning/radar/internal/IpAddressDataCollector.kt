/*
 * Reports the device's IPv4 address as a collector that needs no permissions. collect reads the
 * active network, and getIpAddress returns the first of its addresses that is not loopback,
 * link-local or IPv6, or null if there is none.
 */
package ru.alneria.sdk.positioning.radar.internal

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import java.net.Inet6Address
import java.net.NetworkInterface

class IpAddressDataCollector(context: Context) : DataCollector<String?> {

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private fun getIpAddress(network: Network?): String? {
        // With no active network this returns null before any link properties are queried.
        if (network == null) return null

        val linkProperties = connectivityManager.getLinkProperties(network)
        // First non-loopback, non-link-local IPv4 address
        return linkProperties?.linkAddresses?.map { it.address }
            ?.filterNotNull()
            ?.filterNot { it.isLoopbackAddress || it.isLinkLocalAddress || it is Inet6Address }
            ?.firstOrNull()
            ?.hostAddress
    }

    /**
     * Scans all network interfaces with the same filter as getIpAddress, and returns null if
     * enumeration throws.
     */
    private fun getLegacyIpAddress(): String? {
        try {
            return NetworkInterface.getNetworkInterfaces().toList()
                .flatMap { networkInterface -> networkInterface.inetAddresses.toList() }
                .filterNot { it.isLoopbackAddress || it.isLinkLocalAddress || it is Inet6Address }
                .firstOrNull()
                ?.hostAddress
        } catch (e: Exception) {
            return null
        }
    }

    override fun hasPermissions(): Boolean = true
    override fun requiredPermissions(): List<String> = listOf()
    override fun collect(): String? {
        val activeNetwork = connectivityManager.activeNetwork
        val ip = getIpAddress(activeNetwork)
        return ip
    }

}
