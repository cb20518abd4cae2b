/*
 * Exposes VPN status as a cold Flow that emits true when a VPN-transport network becomes available
 * and false when one is lost. Each collector registers its own ConnectivityManager callback, which
 * is unregistered when collection ends. If setup throws, the error is logged and the flow keeps
 * suspending, with no emissions, until the collector cancels. The suspend methods send info logs
 * for toast show, hide and manual hide events.
 */
package vpn.toast

import android.app.Application
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType

class VpnToastTracker(
    private val application: Application,
    private val logger: Logger,
) {
    fun observeVpnConnection(): Flow<Boolean> = callbackFlow {
        val connectivityManager = application.getSystemService(ConnectivityManager::class.java)
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                runCatching {
                    // Runs on a ConnectivityManager thread, so it uses non-suspending trySend, and
                    // runCatching keeps a send failure from escaping into the callback.
                    trySend(true)
                }
            }

            override fun onLost(network: Network) {
                runCatching {
                    trySend(false)
                }
            }
        }
        try {
            // Default requests carry NET_CAPABILITY_NOT_VPN, which would exclude VPN networks, so
            // it is removed here alongside the VPN transport filter.
            val networkRequestBuilder = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN).build()
            connectivityManager.registerNetworkCallback(networkRequestBuilder, networkCallback)
            awaitClose {
                connectivityManager.unregisterNetworkCallback(networkCallback)
                channel.close()
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so that ending collection is not reported as an error.
            if (e is kotlin.coroutines.cancellation.CancellationException) throw e
            logger.createErrorLog(message = "vpn network get connection info error", throwable = e)
                .withAction("vpn_toast_show_action")
                .withType("toasts")
                .send()
            awaitClose {
                // Unregistering a callback that never got registered throws, so the failure is
                // ignored here.
                runCatching {
                    connectivityManager.unregisterNetworkCallback(
                        networkCallback
                    )
                }
                channel.close()
            }
        }
    }

    suspend fun logHideToast() {
        logger.createInfoLog(message = "User hide toast with vpn using info")
            .withType("auth")
            .withAction("hide_vpn_toast")
            .send()
    }

    suspend fun logManualHideToast() {
        logger.createInfoLog(message = "User click on hide manual toast with vpn using info")
            .withType("auth")
            .withAction("manual_hide_vpn_toast")
            .send()
    }

    suspend fun logShowToast() {
        logger.createInfoLog(message = "User shown toast with vpn using info")
            .withType("auth")
            .withAction("show_vpn_toast")
            .send()
    }

    companion object
}
