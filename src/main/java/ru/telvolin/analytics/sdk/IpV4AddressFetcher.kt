/*
 * Finds a local IPv4 address by scanning network interfaces and their addresses in enumeration
 * order.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.CoroutineScope
import java.net.Inet4Address
import java.net.NetworkInterface
import ru.telvolin.analytics.sdk.logger.Logger

class IpV4AddressFetcher: suspend (CoroutineScope) -> String? {
    override suspend fun invoke(coScope:CoroutineScope): String? {
        try {
            val en = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val networkInterface = en.nextElement()
                val enumIpAddr = networkInterface.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress = enumIpAddr.nextElement()
                    // The first address that is IPv4 and not loopback wins, even if later
                    // interfaces have others.
                    if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                        return inetAddress.hostAddress
                    }
                }
            }
            
        } catch (e : Exception) {
            // Any exception during the scan is logged, and the method falls through to return
            // null, as it also does when nothing matches.
            Logger.v("MTSA_AUTO_DATA", "Get IpV4 error:" + e)
    
        }
        return null
    }
    
}
