/*
 * Each invoke returns a new FingerprintRepository whose fingerprinter is a DeviceInfoProvider over
 * the app context.
 */
package ru.telvolin.analytics.sdk

internal class EventTrackerFactory(
    private val sdk: SdkDependencies
) : () -> Any? {
    override fun invoke(): Any? {
        return FingerprintRepository(
            dispatchers = SdkDependencies.preferencesOf(sdk),
            mtsaFingerPrinter = DeviceInfoProvider(sdk.appContext, DevicePolicyProvider(sdk.appContext))
        )
    }
}
