/*
 * Drives the connection and GPS toast state for a screen: OnStart begins the work and OnStop
 * cancels it. One parent job runs two child coroutines. A polling loop probes reachability over
 * TCP and sets toastState, then pauses between passes. A collector reacts when GPS availability
 * changes. Both read toastState from getStateFlow, write it through updateState, and may clear the
 * shared connectionDataStore visibility flag.
 */
package connection.toast

import androidx.lifecycle.viewModelScope
import app.gps.GpsPermissionController
import buildconfigs.BuildConfigs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import ui.base.MviViewModel

class GpsConnectionStore(
    private val gpsPermissionInteractor: GpsPermissionController,
    private val connectionDataStore: ConnectionToastVisibility,
    private val dispatcher: CoroutineDispatcher,
) : MviViewModel<ConnectionToastState, Any, ConnectionToastEvent>(
    initialState = ConnectionToastState(),
) {

    /**
     * Parent of both child coroutines, so one cancel stops the loop and the collector together.
     */
    private var gpsJob: Job? = null

    private fun onStart() {
        // Cancels any earlier run so repeated OnStart events never leave two loops polling.
        gpsJob?.cancel()
        gpsJob = viewModelScope.launch(dispatcher) {
            launch { runConnectionLoop() }
            launch {
                // Null states are dropped and only changes pass, so a repeated true or false does
                // not re-run handleGpsState.
                gpsPermissionInteractor.gpsStateFlow
                    .filterNotNull()
                    .map { it.isAvailableGps }
                    .distinctUntilChanged()
                    .collect { isAvailableGps -> handleGpsState(isAvailableGps) }
            }
        }
    }

    private suspend fun handleGpsState(isAvailableGps: Boolean) {
        // Branch order matters: unreachable hides the flag first, GPS returning after
        // DisabledGpsState resets to NoneState, and GPS off disables only from NoneState, leaving
        // other states to the loop.
        if (!isInternetReachable()) {
            connectionDataStore.isVisible = false
        } else if (isAvailableGps && getStateFlow().value.toastState == ToastState.DisabledGpsState) {
            resetGpsState()
        } else if (isAvailableGps) {
            connectionDataStore.isVisible = false
        } else if (getStateFlow().value.toastState == ToastState.NoneState) {
            disableGpsIfNeeded()
        }
    }

    private fun onStop() {
        gpsJob?.cancel()
        gpsJob = null
    }

    // Re-checks connectivity and GPS on every pass and moves the toast to the matching state.
    private suspend fun runConnectionLoop() {
        while (true) {
            // Each branch probes again, so one pass can open several connections of up to two
            // seconds each. Example: reachable while in RestoreState gives RestoreCompleteState.
            if (isInternetReachable() && getStateFlow().value.toastState in listOf(ToastState.RestoreState, ToastState.NotConnectionState)) {
                updateState {
                    it.copy(
                        toastState = ToastState.RestoreCompleteState,
                    )
                }
            } else if (isInternetReachable() && fetchInternetAvailability()) {
                resetGpsState()
            } else if (isInternetReachable() && !fetchInternetAvailability()) {
                updateState {
                    it.copy(
                        toastState = ToastState.DisabledGpsState,
                    )
                }
            } else if (!isInternetReachable() && getStateFlow().value.toastState in listOf(ToastState.DisabledGpsState, ToastState.NoneState)) {
                updateState {
                    it.copy(
                        toastState = ToastState.RestoreState,
                    )
                }
            } else if (!isInternetReachable() && getStateFlow().value.toastState == ToastState.RestoreState) {
                updateState {
                    it.copy(
                        toastState = ToastState.NotConnectionState,
                    )
                }
            }
            delay(DELAY_CONNECTION_LOOP)
        }
    }

    /**
     * Returns the first non-null GPS availability from the same flow the collector watches.
     */
    private suspend fun fetchInternetAvailability() = gpsPermissionInteractor.gpsStateFlow
        .filterNotNull()
        .map { it.isAvailableGps }
        .first()

    // Reachability is probed by opening a TCP connection to a public host.
    @Suppress("TooGenericExceptionCaught")
    private fun isInternetReachable(): Boolean {
        return try {
            val sock = Socket()
            // use closes the socket whether connect succeeds or throws.
            sock.use {
                val socketAddress = InetSocketAddress(BuildConfigs.connectivityCheckHost("www.google.com"), BuildConfigs.connectivityCheckPort(80))
                // Any failure, including hitting TIMEOUT, is caught below and reported as
                // unreachable.
                sock.connect(socketAddress, TIMEOUT)
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    private suspend fun disableGpsIfNeeded() {
        updateState {
            it.copy(
                toastState = ToastState.DisabledGpsState,
            )
        }
        // Clearing the flag before requesting means later calls skip the request until the flag is
        // set again.
        if (connectionDataStore.isVisible) {
            connectionDataStore.isVisible = false
            gpsPermissionInteractor.requestGpsPermission()
        }
    }

    private suspend fun resetGpsState() {
        connectionDataStore.isVisible = false
        updateState { it.copy(toastState = ToastState.NoneState) }
    }

    override fun handleEvent(event: ConnectionToastEvent) {
        when (event) {
            ConnectionToastEvent.OnStart -> onStart()
            ConnectionToastEvent.OnStop -> onStop()
            // Toast clicks pass isToastClicked = true, unlike the request made from
            // disableGpsIfNeeded.
            ConnectionToastEvent.OnGpsToastClicked -> gpsPermissionInteractor.requestGpsPermission(isToastClicked = true)
        }
    }

    private companion object {
        /**
         * Pause between loop passes in milliseconds; TIMEOUT is the connect limit in milliseconds.
         */
        const val DELAY_CONNECTION_LOOP = 2000L
        const val TIMEOUT = 2000
    }
}
