package ru.telvolin.analytics.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaCodecList
import androidx.core.hardware.fingerprint.FingerprintManagerCompat

@SuppressLint("VisibleForTests")
internal class DeviceInfoProvider(
    private val appContext: Context,
    private val systemManagerWrapper: DevicePolicyProvider
) : SessionInfoProvider {

    /**
     * Built on first access only, so identifier providers are not created unless settings are
     * read.
     */
    val deviceInfoCollectorDelegate: Lazy<AppInfoProvider> = lazy {
        DeviceIdentifiers(
            gsfIdProvider = GsfAndroidIdProvider(appContext),
            mediaDrmIdProvider = DrmDeviceId(),
            androidIdProvider = AndroidIdProvider(appContext),
        )
    }

    /**
     * Created lazily; constructing MediaCodecList and the other sources is deferred until
     * sessionId is first read.
     */
    val systemInfoCollectorDelegate: Lazy<IdentifierProvider> = lazy {
        DeviceInfoReporter(
            batteryInfoProvider = BatteryInfoSource(appContext),
            codecInfoProvider = CodecInfoSource(MediaCodecList(MediaCodecList.ALL_CODECS)),
            fpSensorInfoProvider = FingerprintStatusSource(FingerprintManagerCompat.from(appContext)),
            osBuildInfoProvider = OsVersionInfo(),
            packageManagerInfoProvider = InstalledAppsProvider(appContext),
            personalizationInfoProvider = DeviceInfoProvider2(appContext),
            securityInfoProvider = SecurityInfoSource(systemManagerWrapper),
            settingsInfoProvider = SystemSettingsReader(appContext),
            sysSettingsInfoProvider = SystemSettingsProvider(appContext),
        )
    }

    /**
     * Each read goes to the collector's id; after the first access the same collector instance is
     * reused.
     */
    override fun getSessionId(): String? =
        systemInfoCollectorDelegate.value.id

    /**
     * A new AppSettings is built on every read; null fields become empty strings rather than null.
     */
    override fun getSettings(): AppSettings =
        AppSettings(
            sdkVersion = deviceInfoCollectorDelegate.value.sdkVersion ?: "",
            appVersion = deviceInfoCollectorDelegate.value.appVersion ?: "",
            appId = deviceInfoCollectorDelegate.value.appId ?: "",
            deviceId = deviceInfoCollectorDelegate.value.deviceId ?: ""
        )
}
