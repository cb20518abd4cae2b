/*
 * Serves the SDK's data-source calls from the device info source, running each device read on the
 * provider's dispatcher. The tracking map is cached with its fetch time and rebuilt only when
 * forced or stale. Each rebuild also publishes crash static data carrying the device id through a
 * state flow. The opt-out flag is only stored; it reaches the tracking map on its next rebuild.
 * Several calls return fixed values: a null referrer, an empty event list, and a new random event
 * id each time.
 */
package ru.telvolin.analytics.sdk

import android.os.Build
import java.util.UUID
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * The SDK's auto-collected data (device, install and session facts), read from the device info
 * source on the dispatcher's thread and kept in memory for the life of the process.
 */
internal class AutoDataRepositoryCache(
    private val deviceInfoSource: DeviceInfoSource,
    private val dispatchers: DispatcherProvider,
) : SdkDataSource {

    /**
     * With replay = 1, a new collector gets the last referrer map. This class never emits into it;
     * callers receive the mutable flow itself.
     */
    private val installReferrerFlow = MutableSharedFlow<Map<String, String>>(replay = 1)

    /**
     * Begins with an empty client id until the first tracking rebuild fills it in.
     */
    private val state = MutableStateFlow(staticData(""))

    /**
     * The whole cache object is swapped rather than changed in place. Volatile makes a swap done
     * by clearData visible to the next load on the dispatcher thread.
     */
    @Volatile
    private var trackingData: AutoDataCache<HashMap<String, Any>> = AutoDataCache()

    @Volatile
    private var optOut = false

    /**
     * Chosen once per instance, so every getSessionToken call on this object returns the same
     * value.
     */
    private val sessionToken = UUID.randomUUID().toString()

    override suspend fun clearData() {
        // Only the tracking cache is replaced; the published state keeps the device id from the
        // last rebuild.
        trackingData = AutoDataCache()
    }

    /**
     * Nothing is stored, so two calls never return the same id.
     */
    override suspend fun getLastEventId(): String = UUID.randomUUID().toString()

    override suspend fun getUserId(): String = withContext(dispatchers.getDispatcher()) {
        deviceInfoSource.getDeviceId()
    }

    override fun getInstallReferrerFlow(): MutableSharedFlow<Map<String, String>> = installReferrerFlow

    override suspend fun loadInstallReferrer(): ScreenData? = null

    override suspend fun loadSession(): InstallationType = withContext(dispatchers.getDispatcher()) {
        deviceInfoSource.loadSession()
    }

    /**
     * Re-reads the data when forced or when the cached copy is older than its fetch period.
     */
    override suspend fun loadTrackingData(force: Boolean): HashMap<String, Any> =
        withContext(dispatchers.getDispatcher()) {
            val cached = trackingData
            val now = System.currentTimeMillis()
            val value = cached.value
            // For example, with lastFetchTime 1000 and fetchPeriod 5000, a call at 5999 gives 4999
            // < 5000 and returns the cached map. A call at 6000 rebuilds it.
            if (!force && value != null && now - cached.lastFetchTime < cached.fetchPeriod) return@withContext value
            val data = hashMapOf<String, Any>(
                "ma_device_id" to deviceInfoSource.getDeviceId(),
                "ma_sdk_version" to deviceInfoSource.getSdkVersion(),
                "ma_app_name" to deviceInfoSource.getAppName(),
                "ma_opt_out" to optOut,
            )
            trackingData = AutoDataCache(data, now)
            // The state is updated only after the new cache is stored. The device id is read a
            // second time here to fill the state.
            state.value = staticData(deviceInfoSource.getDeviceId())
            data
        }

    override suspend fun setOptOut(optOut: Boolean) {
        this.optOut = optOut
    }

    override fun observeState(): StateFlow<CrashStaticData> = state

    override suspend fun requestAuth(token: String): EnrichedEvent = EnrichedEvent(clientId = token)

    override fun getSessionToken(): String = sessionToken

    override suspend fun loadAllEvents(): List<Installation> = emptyList()

    override suspend fun loadSettingsData(): Fingerprint = withContext(dispatchers.getDispatcher()) {
        deviceInfoSource.loadSettings()
    }

    /**
     * The Build fields go through orEmpty so a missing value becomes an empty string. The install
     * and app fields stay empty and the launch id 0.
     */
    private fun staticData(clientId: String) = CrashStaticData(
        clientId = clientId,
        installationId = "",
        launchId = 0L,
        proguardUUID = "",
        osName = "Android",
        osVersion = Build.VERSION.RELEASE.orEmpty(),
        deviceModel = Build.MODEL.orEmpty(),
        deviceBrand = Build.BRAND.orEmpty(),
        deviceProductName = Build.PRODUCT.orEmpty(),
        deviceManufacturer = Build.MANUFACTURER.orEmpty(),
        deviceIndustrialName = Build.DEVICE.orEmpty(),
        deviceFirmware = Build.DISPLAY.orEmpty(),
        applicationId = "",
        appBuildNumber = "",
        appVersionName = "",
        appPackageName = "",
        clientVersion = "",
        clientPackageSuffix = "",
        sRYx = "",
        maSDpiYx = "",
        isEmulator = null,
        isDebug = false
    )
}
