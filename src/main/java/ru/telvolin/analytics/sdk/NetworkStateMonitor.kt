/*
 * Turns connectivity callbacks into a cold flow of NetworkConnectionType values, returned by
 * getStateFlow. Each collection registers a callback for internet-capable networks: a capability
 * change records the network, classifies its transport and emits, while a loss emits
 * NetworkUnknown only once no recorded network remains. Without the network-state permission, or
 * if registration throws, IdleState is emitted instead. Ending the collection unregisters the
 * callback and clears the network set, and distinctUntilChanged drops repeats of an equal state.
 */
package ru.telvolin.analytics.sdk

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

internal class NetworkStateMonitor(
    private val context: Context,
    val serviceProvider: DevicePolicyProvider
) : StateFlowProvider {

    /**
     * Networks recorded by onCapabilitiesChanged; its emptiness decides whether a loss reports
     * NetworkUnknown. It belongs to the instance, so every collection of the flow shares it.
     */
    private val networks: HashSet<Network> = HashSet()
    private val request: NetworkRequest =
        NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

    private val networkState: Flow<NetworkConnectionType> = callbackFlow<NetworkConnectionType> {

        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // do not send network state until onCapabilitiesChanged receive
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                networks.add(network)
                // Wi-Fi is checked first, so a network reporting both Wi-Fi and cellular
                // transports yields SuccessState.
                val result = if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    NetworkConnectionType.SuccessState.instance
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    NetworkConnectionType.EmptyState.instance
                } else {
                    NetworkConnectionType.ErrorState.instance
                }
                // trySend does not suspend inside the callback; if the channel is full or closed
                // the value is dropped.
                trySend(result).isSuccess
            }

            override fun onLost(network: Network) {
                networks.remove(network)
                // With a Wi-Fi and a cellular network both recorded, losing Wi-Fi emits nothing;
                // losing cellular afterwards emits NetworkUnknown.
                if (networks.isEmpty()) {
                    trySend(NetworkConnectionType.NetworkUnknown.instance).isSuccess
                }
            }

            override fun onUnavailable() {
                if (networks.isEmpty()) {
                    trySend(NetworkConnectionType.NetworkUnknown.instance).isSuccess
                }
            }
        }

        if (hasNetworkStatePermission(context)) {
            kotlin.runCatching {

                val connectivityManager =
                    serviceProvider.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

                // When no ConnectivityManager is returned, nothing is registered and nothing is
                // emitted.
                connectivityManager?.registerNetworkCallback(request, networkCallback)

            }.onFailure {

                    trySend(NetworkConnectionType.IdleState.instance)
                }
        } else {
            trySend(NetworkConnectionType.IdleState.instance)
        }

        // Keeps the producer alive until the collector cancels; only then is the callback
        // unregistered and the set cleared.
        awaitClose {
            kotlin.runCatching {
                val connectivityManager =
                    serviceProvider.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                connectivityManager?.unregisterNetworkCallback(networkCallback)
            }
            networks.clear()
        }
    }.distinctUntilChanged()

    override fun getStateFlow(): Flow<NetworkConnectionType> {
        return networkState
    }
}
