package ru.telvolin.analytics.sdk

internal class DeviceIdentifiers(
    val gsfIdProvider: GsfAndroidIdProvider,
    val mediaDrmIdProvider: DrmDeviceId,
    val androidIdProvider: AndroidIdProvider
) : AppInfoProvider {
    /**
     * These getters map each interface property to a different provider's id, so appId is the
     * MediaDrm id.
     */
    override fun getAppId(): String? = mediaDrmIdProvider.deviceId
    override fun getAppVersion(): String? = gsfIdProvider.androidId
    override fun getDeviceId(): String? = androidIdProvider.androidId

    // First non-empty of the GSF id and the MediaDrm id, otherwise the Android id.
    override fun getSdkVersion(): String? = gsfIdProvider.androidId?.takeIf { it.isNotEmpty() }
        ?: mediaDrmIdProvider.deviceId?.takeIf { it.isNotEmpty() }
        ?: androidIdProvider.androidId
}
