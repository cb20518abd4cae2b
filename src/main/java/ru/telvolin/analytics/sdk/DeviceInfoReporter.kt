/*
 * Derives a single device identifier by reading values from nine providers, wrapping each value in
 * a typed item, joining the items' formatted text and hashing that string with Murmur3Hasher.
 * Every provider is queried again on each getId call, so the identifier changes whenever any
 * reading changes. Only the formatting and hashing are guarded: failures there produce null, while
 * an exception thrown by a provider read propagates to the caller.
 */
package ru.telvolin.analytics.sdk

internal class DeviceInfoReporter(
    private val batteryInfoProvider: BatteryInfoSource,
    private val codecInfoProvider: CodecInfoSource,
    private val fpSensorInfoProvider: FingerprintStatusSource,
    private val osBuildInfoProvider: OsVersionInfo,
    private val packageManagerInfoProvider: InstalledAppsProvider,
    private val personalizationInfoProvider: DeviceInfoProvider2,
    private val securityInfoProvider: SecurityInfoSource,
    private val settingsInfoProvider: SystemSettingsReader,
    private val sysSettingsInfoProvider: SystemSettingsProvider,
) : IdentifierProvider {
    override fun getId(): String? {
        // The list order fixes the order of the concatenated input, so reordering, adding or
        // removing an entry changes every identifier produced. osBuildInfoProvider contributes
        // three entries and personalizationInfoProvider five, and the two settings readers supply
        // most of the rest.
        val fields = listOf(
            StringValueHolder(batteryInfoProvider.getBatteryInfo()),
            CodecItem(codecInfoProvider.getCodecInfo()),
            FpSensorItem(fpSensorInfoProvider.getSessionId()),
            OsBuildItem(osBuildInfoProvider.getValue()),
            OsBuildItem(osBuildInfoProvider.getSource()),
            OsBuildItem(osBuildInfoProvider.getKey()),
            SortedStringValue(packageManagerInfoProvider.getActiveVariants()),
            InstalledAppsItem(packageManagerInfoProvider.getFetchedVariants()),
            PersonalizationItem(personalizationInfoProvider.getExcludedKeys()),
            StringValue3(personalizationInfoProvider.getDeviceId()),
            StringValue3(personalizationInfoProvider.getAppName()),
            StringValue3(personalizationInfoProvider.getSdkVersion()),
            StringValue3(personalizationInfoProvider.getAppId()),
            StringValue(securityInfoProvider.getRootStatus()),
            BooleanAttribute(securityInfoProvider.getDebuggable()),
            SecurityDataItem(securityInfoProvider.getSecurityPatch()),
            SettingItem(settingsInfoProvider.getAdbEnabled()),
            SettingItem(settingsInfoProvider.getDevelopmentSettingsEnabled()),
            StringValue2(settingsInfoProvider.getHttpProxy()),
            SettingItem(settingsInfoProvider.getDataRoaming()),
            SettingItem(settingsInfoProvider.getWindowAnimationScale()),
            SettingMapItem(settingsInfoProvider.getDefaultInputMethod()),
            SettingItem(settingsInfoProvider.getAccessibilityEnabled()),
            SettingItem(settingsInfoProvider.getTransitionAnimationScale()),
            SettingItem(settingsInfoProvider.getTouchExplorationEnabled()),
            SettingItem(sysSettingsInfoProvider.alarmAlert),
            SettingItem(sysSettingsInfoProvider.dateFormat),
            SettingItem(sysSettingsInfoProvider.timeFormat),
            SettingItem(sysSettingsInfoProvider.fontScale),
            SettingItem(sysSettingsInfoProvider.endButtonBehavior),
            SettingItem(sysSettingsInfoProvider.screenOffTimeout),
        )
        // runCatching covers only the join and hash below, not the provider calls above, which
        // have already run by this point.
        return runCatching {
            // Items are joined with an empty separator, so the boundaries between values are not
            // marked in the hashed text, and ItemFormatter decides each item's textual form.
            Murmur3Hasher.hash(fields.joinToString(separator = "", transform = ItemFormatter))
        }.getOrNull()
    }
}
