/*
 * Builds the release analytics API by handing every constructor argument unchanged, in the same
 * order, to its superclass, adding only a verbose log line at construction.
 */
package ru.telvolin.analytics.sdk

import android.util.Log
import kotlinx.coroutines.flow.Flow
import ru.telvolin.analytics.sdk.publicapi.remoteconfig.MARemoteConfig

//not debug analytics api
internal class ReleaseAnalyticsApi(
    installReferrerFlow: Flow<Map<String, String>>,
    manageableData: LocationSink,
    libBuildConfig: SdkSettings,
    configProvider: EventStateHolder,
    dispatchers: DispatcherProvider,
    remoteConfig: MARemoteConfig,
    sessionController: WebSessionDao,
    trackerController: TrackerApi,
    useCustomDataHandling: Boolean,
) : MtsAnalyticsImpl(
    installReferrerFlow,
    manageableData,
    libBuildConfig,
    configProvider,
    dispatchers,
    remoteConfig,
    sessionController,
    trackerController,
    useCustomDataHandling,
) {

    init {
        // Logs once per instance, after the superclass constructor has finished.
        Log.v("MTS_ANALYTICS", "Init release api")
    }
}
