/*
 * Reads device facts: brand, model and OS release from Build, and the active network's transport
 * through ConnectivityManager. networkType and isVpn share capabilities, which yields null when
 * there is no active network or the lookup throws.
 */
package device

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

/** Device facts sent with traces and logs. */
object DeviceInfo {

    /**
     * orEmpty turns a null Build field into an empty string.
     */
    fun brand(): String = Build.BRAND.orEmpty()

    fun model(): String = Build.MODEL.orEmpty()

    fun runtimeVersion(): String = Build.VERSION.RELEASE.orEmpty()

    /** WIFI, ETHERNET or CELL; an empty string without an active network. */
    fun networkType(context: Context): String {
        val caps = capabilities(context) ?: return ""
        // Checked in order, so a network with Wi-Fi and another transport reports WIFI; any
        // transport other than Wi-Fi or Ethernet reports CELL.
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> "CELL"
        }
    }

    fun isVpn(context: Context): Boolean =
        capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true

    /**
     * runCatching turns any exception from the service lookup into null, as does a missing active
     * network.
     */
    private fun capabilities(context: Context): NetworkCapabilities? = runCatching {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        cm?.getNetworkCapabilities(cm.activeNetwork)
    }.getOrNull()
}
