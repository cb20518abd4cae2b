/*
 * Scans all network interfaces for the first address that is IPv6 and not loopback, and returns
 * its text form, or null when there is none or enumeration throws.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.CoroutineScope
import java.net.Inet6Address
import java.net.NetworkInterface
import ru.telvolin.analytics.sdk.logger.Logger

class Ipv6AddressProvider {

    suspend operator fun invoke(scope: CoroutineScope): String? {
        try {
            // Addresses are taken in the order the interfaces are reported, so that order decides
            // which one wins; link-local addresses are not filtered out.
            NetworkInterface.getNetworkInterfaces().toList().flatMap { intf ->
                intf.inetAddresses.toList()
            }
                .firstOrNull { !it.isLoopbackAddress && it is Inet6Address }?.let { address ->
                    // Cut off the zone index suffix ("%..."), if present
                    return address.hostAddress?.takeWhile { it != '%' }
                }
        } catch (error: Exception) {
            Logger.v(
                "MTSA_AUTO_DATA",
                "Get IpV6 error:$error"
            )
        }
        return null
    }
}
