/*
 * Collects nearby Wi-Fi access points by requesting scans on a timer and rebuilding a list of
 * WifiAccessPoint entries in a state flow each time a scan-results broadcast arrives. On API 28
 * and later, when an RTT manager exists, a second loop ranges 802.11mc-capable access points and
 * attaches the measured distance to the matching entries. start registers the receiver and
 * launches the loops, and stop unregisters the receiver and cancels them. Per-BSSID first-seen and
 * last-seen times are kept beside the list, and collect uses them to fill in the ages of each
 * entry. The list and the seen maps change only while the _wifiData monitor is held, and the RTT
 * map also has its own lock.
 */
package ru.alneria.sdk.positioning.radar.internal

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.net.wifi.rtt.RangingRequest
import android.net.wifi.rtt.RangingResult
import android.net.wifi.rtt.RangingResultCallback
import android.net.wifi.rtt.WifiRttManager
import android.os.Build
import android.os.SystemClock
import androidx.core.content.ContextCompat
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.alneria.sdk.Logger

internal class WifiDataCollector(
    private val context: Context,
    private val wifiManager: WifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob()),
) : DataCollector<List<WifiAccessPoint>> {
    /**
     * Resolved lazily on first use; null below API 28 or when the system service is not a
     * WifiRttManager, because of the safe cast.
     */
    private val rttManager: WifiRttManager? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            context.getSystemService(Context.WIFI_RTT_RANGING_SERVICE) as? WifiRttManager
        } else {
            null
        }
    }

    /**
     * Gates whether start launches the ranging loop at all.
     */
    private val isRttSupported: Boolean by lazy {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && rttManager != null
    }

    private var wifiScanJob: Job? = null
    private var rttMeasurementJob: Job? = null
    /**
     * Written only by detectThrottling; the scan loop reads it to choose a 30 s or 5 s pause
     * between scan requests.
     */
    private var isThrottlingDetected = false

    private val _wifiData = MutableStateFlow<List<WifiAccessPoint>>(emptyList())
    private val wifiData = _wifiData.asStateFlow()

    /**
     * Keyed by MAC string. Newer ranging overwrites an entry, and scanWifiAccessPoints ignores
     * entries older than 10 s.
     */
    private val rttMeasurements = mutableMapOf<String, RttMeasurement>()

    /**
     * Both maps are pruned when a BSSID drops out of a scan, so an access point that reappears
     * starts a new first-seen time.
     */
    private val accessPointFirstSeen = mutableMapOf<String, Long>()
    private val accessPointLastSeen = mutableMapOf<String, Long>()

    private val isCollectorActive = AtomicBoolean(false)

    /**
     * The timestamp defaults to the moment of creation on the elapsed-realtime clock, the same
     * clock the age checks use.
     */
    private data class RttMeasurement(
        val distanceMm: Int,
        val timestampMs: Long = SystemClock.elapsedRealtime(),
    )

    private val wifiScanReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent,
            ) {
                // The intent is ignored; every broadcast rebuilds the list from the cached scan
                // results.
                scanWifiAccessPoints()
            }
        }

    /**
     * Request and success timestamps within a sliding window; their ratio drives throttling
     * detection.
     */
    private val scanRequestTimes = mutableListOf<Long>()
    private val scanSuccessTimes = mutableListOf<Long>()

    /**
     * Keeps only the last 120 s of timestamps, then judges throttling once that window holds at
     * least 4 requests; with fewer, the previous verdict stays.
     */
    @Suppress("MagicNumber")
    private fun detectThrottling() {
        val currentTime = SystemClock.elapsedRealtime()
        scanRequestTimes.removeAll { it < currentTime - 120_000 }
        scanSuccessTimes.removeAll { it < currentTime - 120_000 }

        if (scanRequestTimes.size >= 4) {
            val recentSuccessRate = scanSuccessTimes.size.toFloat() / scanRequestTimes.size
            // Example: 5 requests and 3 successes give 0.6, below 0.75, so throttling is flagged;
            // 4 of 4 gives 1.0 and clears it.
            isThrottlingDetected = recentSuccessRate < 0.75 && scanRequestTimes.size > scanSuccessTimes.size

            Logger.v(
                "WiFi scan success rate: $recentSuccessRate " +
                    "(${scanSuccessTimes.size}/${scanRequestTimes.size}), " +
                    "throttling detected: $isThrottlingDetected",
            )
        }
    }

    /**
     * From API 30 the platform-reported standard is mapped directly; older versions infer it from
     * frequency and capability markers.
     */
    @Suppress("MagicNumber")
    private fun getWifiStandard(scan: ScanResult): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            when (scan.wifiStandard) {
                ScanResult.WIFI_STANDARD_LEGACY -> "IEEE 802.11a/b/g"
                ScanResult.WIFI_STANDARD_11N -> "IEEE 802.11n"
                ScanResult.WIFI_STANDARD_11AC -> "IEEE 802.11ac"
                ScanResult.WIFI_STANDARD_11AX -> "IEEE 802.11ax"
                ScanResult.WIFI_STANDARD_11AD -> "IEEE 802.11ad"
                else -> "IEEE 802.11"
            }
        } else {
            // Frequency is in MHz. For example, 5180 with "[ac]" gives 802.11ac and 2437 with no
            // marker gives 802.11b/g. Values from 2501 to 4999 fall through to the generic label.
            when {
                scan.frequency >= 6000 -> "IEEE 802.11ax"
                scan.frequency >= 5000 -> {
                    when {
                        scan.capabilities?.contains("[ax]") == true -> "IEEE 802.11ax"
                        scan.capabilities?.contains("[ac]") == true -> "IEEE 802.11ac"
                        scan.capabilities?.contains("[n]") == true -> "IEEE 802.11n"
                        else -> "IEEE 802.11a"
                    }
                }
                scan.frequency in 2400..2500 -> {
                    when {
                        scan.capabilities?.contains("[ax]") == true -> "IEEE 802.11ax"
                        scan.capabilities?.contains("[n]") == true -> "IEEE 802.11n"
                        else -> "IEEE 802.11b/g"
                    }
                }
                else -> "IEEE 802.11"
            }
        }

    /**
     * From API 33 ranging is gated on the nearby-Wi-Fi permission, and before that on fine
     * location.
     */
    private fun hasRttPermissions(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val nearbyWifiPermission = Manifest.permission.NEARBY_WIFI_DEVICES
            ContextCompat.checkSelfPermission(context, nearbyWifiPermission) ==
                PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
        }

    /**
     * Ranges access points from the latest cached scan that advertise 802.11mc and whose BSSID
     * matches a MAC in the given list, then stores the successful distances.
     */
    @SuppressLint("MissingPermission")
    private suspend fun performRttMeasurements(accessPoints: List<WifiAccessPoint>) {
        if (!hasRttPermissions()) {
            return
        }

        val rttMgr = rttManager ?: return
        // Returning early here just ends this round; the loop tries again after its pause.
        val scanResults = wifiManager.scanResults ?: return

        val rttCapableAps =
            scanResults
                .filter { it.is80211mcResponder }
                .filter { scanResult ->
                    accessPoints.any { it.macAddress == scanResult.BSSID }
                }

        if (rttCapableAps.isEmpty()) {
            return
        }

        val rangingRequestBuilder = RangingRequest.Builder()

        // Only the first getMaxPeers() capable access points, in scan-result order, are ranged per
        // round.
        rangingRequestBuilder.addAccessPoints(rttCapableAps.take(RangingRequest.getMaxPeers()))
        val rangingRequest = rangingRequestBuilder.build()

        try {
            // Suspends until the callback on the main executor fires. A failure code resumes with
            // an IllegalStateException, which the generic catch below logs.
            val results =
                suspendCancellableCoroutine<List<RangingResult>> { continuation ->
                    val callback =
                        object : RangingResultCallback() {
                            override fun onRangingResults(results: MutableList<RangingResult>) {
                                continuation.resume(results)
                            }

                            override fun onRangingFailure(code: Int) {
                                Logger.w("RTT ranging failed with code: $code")
                                continuation.resumeWithException(
                                    IllegalStateException("RTT ranging failed with code: $code"),
                                )
                            }
                        }
                    rttMgr.startRanging(rangingRequest, context.mainExecutor, callback)
                    continuation.invokeOnCancellation { }
                }

            // Results with any other status are discarded, so an earlier measurement for that
            // access point stays in the map.
            val successfulResults =
                results.filter {
                    it.status == RangingResult.STATUS_SUCCESS
                }

            // Locks are taken as _wifiData then rttMeasurements, the same order
            // scanWifiAccessPoints uses.
            synchronized(_wifiData) {
            synchronized(rttMeasurements) {
                successfulResults.forEach { result ->
                    rttMeasurements["${result.macAddress}"] = RttMeasurement(result.distanceMm)
                }
            }

            // Applies the new distances right away instead of waiting for the next scan broadcast;
            // entries without a measurement are kept unchanged.
            _wifiData.value =
                _wifiData.value.map { ap ->
                    val rttData = synchronized(rttMeasurements) { rttMeasurements[ap.macAddress] }
                    if (rttData != null) {
                        ap.copy(rttStandardDeviationMm = rttData.distanceMm)
                    } else {
                        ap
                    }
                }
            }
        } catch (e: SecurityException) {
            Logger.w("Security exception during RTT ranging", e)
        } catch (e: Exception) {
            // Rethrown so a cancelled job stops instead of logging and continuing.
            if (e is CancellationException) throw e
            Logger.w("Error during RTT ranging", e)
        }
    }

    /**
     * Rebuilds the list from the latest scan results: it updates or adds each reported BSSID and
     * drops entries that are not in this scan.
     */
    @SuppressLint("MissingPermission")
    private fun scanWifiAccessPoints() {
        if (!hasPermissions()) {
            return
        }

        val scanResults = wifiManager.scanResults
        if (scanResults.isNullOrEmpty()) {
            return
        }

        val currentTime = SystemClock.elapsedRealtime()

        // Set of BSSIDs reported by this scan, excluding empty ones and the fixed filtered
        // address; entries outside it are removed below.
        val currentBssids =
            scanResults
                .mapNotNull { scan ->
                    if (scan.BSSID.isNullOrEmpty() || scan.BSSID == "02:00:00:00:00:00") {
                        null
                    } else {
                        scan.BSSID
                    }
                }.toSet()

        // Starts from the previous list keyed by MAC, so new entries replace old ones and only
        // entries absent from this scan survive to the removal step.
        synchronized(_wifiData) {
            val currentAps =
                _wifiData.value
                    .associateBy { it.macAddress }
                    .toMutableMap()

            scanResults.forEach { scan ->
                if (scan.BSSID.isNullOrEmpty() || scan.BSSID == "02:00:00:00:00:00") {
                    return@forEach
                }

                // First-seen is set only on a new sighting; last-seen is refreshed on every scan
                // that reports the BSSID.
                if (scan.BSSID !in accessPointFirstSeen) {
                    accessPointFirstSeen[scan.BSSID] = currentTime
                }
                accessPointLastSeen[scan.BSSID] = currentTime

                val rttInfo = synchronized(rttMeasurements) { rttMeasurements[scan.BSSID] }
                var rttStandardDeviationMm: Int? = null

                // A distance is attached only if it is under 10 s old; a measurement taken 12 000
                // ms ago yields null.
                if (rttInfo != null) {
                    val measurementAge = currentTime - rttInfo.timestampMs
                    if (measurementAge < 10_000) {
                        rttStandardDeviationMm = rttInfo.distanceMm
                    }
                }

                // Both age fields start at 0 here, and collect replaces them with values from the
                // seen maps. Frequency becomes GHz, so 2437 MHz gives 2.437.
                val accessPoint =
                    WifiAccessPoint(
                        macAddress = scan.BSSID,
                        rssi = scan.level.toDouble(),
                        timeSinceLastFoundMs = 0,
                        frequencyGHz = scan.frequency.toDouble() / 1000,
                        iee802Standard = getWifiStandard(scan),
                        ssid =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                scan.wifiSsid?.toString()
                            } else {
                                @Suppress("DEPRECATION")
                                scan.SSID
                            },
                        timeSinceFirstFoundMs = 0,
                        rttStandardDeviationMm = rttStandardDeviationMm,
                    )

                currentAps[scan.BSSID] = accessPoint
            }

            // Every BSSID from this scan is in currentBssids, so this list holds only entries
            // carried over from earlier scans.
            val apsToRemove =
                currentAps.keys
                    .filter { !currentBssids.contains(it) }

            apsToRemove.forEach { bssid ->
                currentAps.remove(bssid)
                accessPointLastSeen.remove(bssid)
                accessPointFirstSeen.remove(bssid)
            }

            // Published while still holding the lock, so collect never sees a list that does not
            // match the seen maps.
            _wifiData.value = currentAps.values.toList()
        }
    }

    /**
     * Ranging loop: one round every 3 s while the list is non-empty, or a 2 s pause after an
     * unexpected error.
     */
    private fun startRttMeasurementJob() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return
        }

        // The loop stops when stop clears the active flag or cancels the job.
        rttMeasurementJob =
            coroutineScope.launch {
                while (isCollectorActive.get() && isActive) {
                    try {
                        val currentWifiData = wifiData.value
                        if (currentWifiData.isNotEmpty()) {
                            performRttMeasurements(currentWifiData)
                        }

                        delay(3.seconds)
                    } catch (e: Exception) {
                        if (e is CancellationException) throw e
                        Logger.w("Error during RTT measurement", e)
                        delay(2.seconds)
                    }
                }
            }
    }

    /**
     * Scan loop: every request is recorded before the call and counted as a success only when
     * startScan returns true, so refused requests lower the success rate.
     */
    private fun startWifiScanJob() {
        wifiScanJob =
            coroutineScope.launch {
                while (isCollectorActive.get() && isActive) {
                    try {
                        val currentTime = SystemClock.elapsedRealtime()
                        scanRequestTimes.add(currentTime)

                        val success = wifiManager.startScan()
                        if (success) {
                            scanSuccessTimes.add(currentTime)
                            detectThrottling()
                        }

                        // With throttling flagged, requests slow to one per 30 s until a later
                        // success rate reaches 0.75 again.
                        val delayDuration =
                            if (isThrottlingDetected) {
                                30.seconds
                            } else {
                                5.seconds
                            }

                        delay(delayDuration)
                    } catch (e: Exception) {
                        // Cancellation from stop passes through; other errors are logged and
                        // retried after 1 s.
                        if (e is CancellationException) throw e
                        Logger.w("Error during WiFi scan", e)
                        delay(1.seconds)
                    }
                }
            }
    }

    /**
     * True only if every listed permission is granted.
     */
    public override fun hasPermissions(): Boolean =
        requiredPermissions().all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    /**
     * Returns a new list on each call, so callers can change it without affecting this collector.
     */
    public override fun requiredPermissions(): MutableList<String> {
        val permissions =
            mutableListOf(
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
            )

        return permissions
    }

    /**
     * Calling this more than once has no effect while the collector is active.
     */
    fun start() {
        if (isCollectorActive.getAndSet(true)) return

        val filter = IntentFilter()
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        // The receiver is registered before the permission check, so the stop call below must
        // unregister it.
        context.registerReceiver(wifiScanReceiver, filter)

        // stop clears the active flag, which lets a later start or collect try again once
        // permissions are granted.
        if (!hasPermissions()) {
            Logger.w("Cannot start WiFi data collection: missing permissions")
            stop()
            return
        }

        startWifiScanJob()

        if (isRttSupported) {
            startRttMeasurementJob()
        }
    }

    /**
     * Does nothing unless the collector is active; after it runs, the loops end and no more
     * broadcasts are handled.
     */
    fun stop() {
        if (!isCollectorActive.getAndSet(false)) return

        // The exception is ignored so that stopping still cancels the jobs.
        try {
            context.unregisterReceiver(wifiScanReceiver)
        } catch (ex: IllegalArgumentException) {
            // BroadcastReceiver not registered
        }

        wifiScanJob?.cancel()
        rttMeasurementJob?.cancel()

        wifiScanJob = null
        rttMeasurementJob = null
    }

    /**
     * Returns the current list with ages filled in, starting the collector first if it is idle and
     * permitted.
     */
    public override fun collect(): List<WifiAccessPoint>? {
        // Without permissions nothing is started, and whatever list already exists is returned.
        if (!isCollectorActive.get() && hasPermissions()) {
            start()
        }

        val currentTime = SystemClock.elapsedRealtime()

        synchronized(_wifiData) {
            val currentData = wifiData.value

            // An empty list is reported as null.
            if (currentData.isEmpty()) {
                return null
            }

            // Ages come from the seen maps, and a missing entry counts as seen now; first seen at
            // 1000 ms and read at 4500 ms gives 3500 ms.
            return currentData.map { ap ->
                val firstSeen = accessPointFirstSeen[ap.macAddress] ?: currentTime
                val lastSeen = accessPointLastSeen[ap.macAddress] ?: currentTime

                val timeSinceFirstSeen = (currentTime - firstSeen).toPositiveIntOrNull()
                val timeSinceLastSeen = (currentTime - lastSeen).toPositiveIntOrNull()

                // When an age does not convert, its timestamp is dropped, so the next call treats
                // the access point as just seen and reports age 0.
                if (timeSinceFirstSeen == null) {
                    accessPointFirstSeen.remove(ap.macAddress)
                }
                if (timeSinceLastSeen == null) {
                    accessPointLastSeen.remove(ap.macAddress)
                }

                ap.copy(
                    timeSinceFirstFoundMs = timeSinceFirstSeen,
                    timeSinceLastFoundMs = timeSinceLastSeen,
                )
            }
        }
    }
}
