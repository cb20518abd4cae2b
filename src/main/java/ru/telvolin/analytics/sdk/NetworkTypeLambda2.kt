/*
 * Reads the active network's transports and reports a type name and a cellular flag as
 * NetworkData. Any failure gives an empty name with a null flag.
 */
package ru.telvolin.analytics.sdk

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kotlinx.coroutines.CoroutineScope

internal class NetworkTypeLambda2(private val provider: DeviceInfoProvider3) {
    suspend operator fun invoke(scope: CoroutineScope): NetworkData {
        // Any exception from the system service lookup is caught by getOrElse below.
        val pair = runCatching {
            val cm = provider.systemServices.context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val caps: NetworkCapabilities? = cm?.getNetworkCapabilities(cm.activeNetwork)
            // No connectivity manager or no active network capabilities gives an empty name and
            // null flag.
            if (cm == null || caps == null) return@runCatching "" to null

            val isCellular = caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)

            // Wi-Fi is checked first, so a network with both Wi-Fi and cellular is named WIFI
            // while isCellular stays true.
            val type = when {
                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> provider.getNetworkTypeName()
                else -> "CELL"
            }
            return@runCatching type to isCellular
        }.getOrElse { "" to null }

        // pair.second holds the cellular transport flag, which is null when no capabilities were read.
        return NetworkData(networkTypeName = pair.first, isCellular = pair.second)
    }
}
