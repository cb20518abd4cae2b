/*
 * Periodically asks a geolocation backend for a position built from Wi-Fi, cell tower and IP data,
 * and reports the result through callbacks. activate sets isActive, starts Wi-Fi collection and
 * launches a polling coroutine in the supplied scope. The loop calls fetchGeolocation, then waits
 * pollIntervalMs, or a backoff delay after a failure. deactivate, also reached through close,
 * clears the flag, stops Wi-Fi collection and cancels the job. setPollInterval restarts a running
 * loop so a new interval applies immediately.
 */
package unnamed

import android.content.Context
import android.location.Location
import android.os.SystemClock
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.alneria.sdk.Logger
import ru.alneria.sdk.positioning.radar.DefaultHttpClient
import ru.alneria.sdk.positioning.radar.RadarApiSettings
import ru.alneria.sdk.positioning.radar.internal.CellTowerDataCollector
import ru.alneria.sdk.positioning.radar.internal.GeolocationDataCollector
import ru.alneria.sdk.positioning.radar.internal.IpAddressDataCollector
import ru.alneria.sdk.positioning.radar.internal.RadarGeolocationClient
import ru.alneria.sdk.positioning.radar.internal.WifiDataCollector

/**
 * onLocationChanged and onError are invoked from the polling coroutine, so they run on whatever
 * dispatcher coroutineScope uses.
 */
internal class RadarLocationService(
    context: Context,
    private val settings: RadarApiSettings.ON,
    private val coroutineScope: CoroutineScope,
    private val onLocationChanged: (Location) -> Unit,
    private val onError: (Exception) -> Unit,
    private val lastLocationProvider: () -> Location?
) : AutoCloseable {
    private val wifiDataCollector: WifiDataCollector
    private val cellTowerDataCollector: CellTowerDataCollector
    private val ipAddressDataCollector: IpAddressDataCollector
    private val geolocationDataCollector: GeolocationDataCollector
    private val geolocationClient: RadarGeolocationClient
    /**
     * Both activate and deactivate return early on this flag, so repeated calls do nothing; it is
     * also the polling loop's condition.
     */
    private var isActive: Boolean
    /**
     * Holds at most one running loop, because startPolling cancels any previous job before storing
     * the new one.
     */
    private var pollingJob: Job?
    private var pollIntervalMs: Long

    init {
        wifiDataCollector = WifiDataCollector(context, coroutineScope = coroutineScope)
        cellTowerDataCollector = CellTowerDataCollector(context)
        ipAddressDataCollector = IpAddressDataCollector(context)
        geolocationDataCollector = GeolocationDataCollector(
            wifiCollector = wifiDataCollector,
            cellTowerCollector = cellTowerDataCollector,
            ipAddrCollector = ipAddressDataCollector
        )

        geolocationClient = RadarGeolocationClient(
            apiKey = settings.apiKey,
            baseUrl = settings.baseUrl,
            appId = settings.appId,
            httpClient = settings.httpClient
        )

        isActive = false
        pollingJob = null
        // Polling begins at the idle timeout; activePollTimeoutMs is only logged here, so
        // switching to it depends on a caller using setPollInterval.
        pollIntervalMs = settings.idlePollTimeoutMs.toLong()

        Logger.i("RadarLocationService initialized")
    }

    private fun startPolling() {
        pollingJob?.cancel()
        pollingJob = coroutineScope.launch {
            val backoff = ExponentialBackoff()
            // The flag is re-read only between iterations, which is why deactivate also cancels
            // the job to interrupt a pending delay.
            while (isActive) {
                try {
                    fetchGeolocation()
                    // After a success the next failure starts again from the first backoff delay
                    // rather than a grown one.
                    backoff.reset()
                    delay(pollIntervalMs)
                } catch (e: Exception) {
                    // Rethrowing lets cancel end the coroutine instead of being reported to
                    // onError and retried.
                    if (e is CancellationException) throw e
                    Logger.w("Error during Radar polling", e)
                    onError(e)
                    // fetchGeolocation reports its own failures, so this branch sees exceptions
                    // that escape it, such as one thrown by a callback.
                    delay(backoff.nextDelay())
                }
            }
        }
    }

    private fun logSettings() {
        val baseUrl = settings.baseUrl
        // Only whether appId and httpClient are custom is logged, and apiKey is never printed.
        val appIdInfo = if (settings.appId != null) "custom" else "default"
        val httpClientInfo = if (settings.httpClient is DefaultHttpClient) "default" else "custom"
        val minimalAcceptableGpsAccuracyM = settings.minimalAcceptableGpsAccuracyM
        val activePollTimeoutMs = settings.activePollTimeoutMs
        val idlePollTimeoutMs = settings.idlePollTimeoutMs
        Logger.v("Radar initialized with settings:\nbaseUrl: $baseUrl\nappId: $appIdInfo\nhttpClient: $httpClientInfo\nminimalAcceptableGpsAccuracyM: $minimalAcceptableGpsAccuracyM\nactivePollTimeoutMs: $activePollTimeoutMs\nidlePollTimeoutMs: $idlePollTimeoutMs\n")

    }

    private suspend fun fetchGeolocation() {
        try {
            val lastKnownLocation = lastLocationProvider()
            // A null request means no network call is made; the loop still waits the full interval
            // before trying again.
            val request = geolocationDataCollector.collectGeolocationRequest(lastKnownLocation) ?: run {
                Logger.v("Skipping Radar API request - no significant sensor changes")
                return
            }

            val result = geolocationClient.getGeolocation(request)

            // A success whose location is null produces no callback at all.
            result.fold(
                { response ->
                    response.location?.let { location ->
                        val radarLocation = Location("radar").apply {
                            latitude = location.latitude
                            longitude = location.longitude
                            accuracy = location.accuracy
                            // The timestamp is the wall-clock time of receipt.
                            time = System.currentTimeMillis()
                            // Stamped with the current time on receipt, not the server's fix time;
                            // SystemClock.elapsedRealtimeNanos() is used as the elapsed-realtime value.
                            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        }

                        onLocationChanged(radarLocation)
                    }
                },
                { error ->
                    onError(Exception("Radar API error: $error"))
                }
            )
        } catch (e: Exception) {
            // Cancellation must propagate so the caller's cancel is honoured.
            if (e is CancellationException) throw e
            onError(e)
        }
    }

    override fun close() {
        deactivate()
    }

    fun deactivate() {
        if (!isActive) return
        // Wi-Fi collection stops before the flag is cleared and the job cancelled.
        wifiDataCollector.stop()
        isActive = false
        pollingJob?.cancel()
        pollingJob = null
        Logger.i("RadarLocationService deactivated")
    }

    fun activate() {
        if (isActive) return
        // The flag must be true before startPolling, because the launched loop exits immediately
        // if it reads false.
        isActive = true
        wifiDataCollector.start()
        startPolling()
        Logger.i("RadarLocationService activated")
        logSettings()
    }

    fun setPollInterval(intervalMs: Long) {
        // An unchanged interval returns without restarting the loop or logging.
        if (pollIntervalMs == intervalMs) return

        pollIntervalMs = intervalMs
        if (isActive) {
            // The loop is restarted so a pending delay of the old length is abandoned; the new
            // loop fetches immediately, then waits intervalMs.
            pollingJob?.cancel()
            startPolling()
        }

        Logger.i("Radar polling interval set to $intervalMs ms")
    }
}
