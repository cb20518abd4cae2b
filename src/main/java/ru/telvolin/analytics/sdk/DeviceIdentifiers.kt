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
    override val appId: String? get() = mediaDrmIdProvider.deviceId
    override val appVersion: String? get() = gsfIdProvider.androidId
    override val deviceId: String? get() = androidIdProvider.androidId

    // First non-empty of the GSF id and the MediaDrm id, otherwise the Android id.
    override val sdkVersion: String? get() = gsfIdProvider.androidId?.takeIf { it.isNotEmpty() }
        ?: mediaDrmIdProvider.deviceId?.takeIf { it.isNotEmpty() }
        ?: androidIdProvider.androidId
}
