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
            gsfAndroidIdProvider = GsfAndroidIdProvider(appContext),
            mediaDrmDeviceIdProvider = DrmDeviceId(),
            androidIdProvider = AndroidIdProvider(appContext),
        )
    }

    /**
     * Created lazily; constructing MediaCodecList and the other sources is deferred until
     * sessionId is first read.
     */
    val systemInfoCollectorDelegate: Lazy<IdentifierProvider> = lazy {
        DeviceInfoReporter(
            batteryInfoSource = BatteryInfoSource(appContext),
            mediaCodecListSource = CodecInfoSource(MediaCodecList(MediaCodecList.ALL_CODECS)),
            fingerprintStatusSource = FingerprintStatusSource(FingerprintManagerCompat.from(appContext)),
            osVersionSource = OsVersionInfo(),
            preinstallPackagesSource = InstalledAppsProvider(appContext),
            reportInfoProvider = DeviceInfoProvider2(appContext),
            securityInfoSource = SecurityInfoSource(systemManagerWrapper),
            systemSettingsSource = SystemSettingsReader(appContext),
            systemFeaturesSource = SystemSettingsProvider(appContext),
        )
    }

    /**
     * Each read goes to the collector's id; after the first access the same collector instance is
     * reused.
     */
    override val sessionId: String
        get() = systemInfoCollectorDelegate.value.id

    /**
     * A new AppSettings is built on every read; null fields become empty strings rather than null.
     */
    override val settings: AppSettings
        get() = AppSettings(
            sdkVersion = deviceInfoCollectorDelegate.value.sdkVersion ?: "",
            appVersion = deviceInfoCollectorDelegate.value.appVersion ?: "",
            appId = deviceInfoCollectorDelegate.value.appId ?: "",
            deviceId = deviceInfoCollectorDelegate.value.deviceId ?: ""
        )
}
