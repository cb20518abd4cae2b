/*
 * Implements the public analytics API mostly by forwarding calls. Tracking, link resolution and
 * authentication go to trackerController, web-session lookups go to sessionController, and
 * location updates go to manageableData on a coroutine. updateConfig maps the public config into
 * Configuration2 and hands it to configProvider.setState. applyConfig sets the config, starts
 * trackerController and, when handlerEnabled is true, starts a HandlerThread and wires a
 * ListenerRegistrar on its looper as both the tracker callback and the shared Messenger target.
 */
package ru.telvolin.analytics.sdk

import android.location.Location
import android.net.Uri
import android.os.HandlerThread
import android.os.Messenger
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ru.telvolin.analytics.sdk.publicapi.MTSAnalytics.Companion.toV2
import ru.telvolin.analytics.sdk.publicapi.api.MtsAnalyticsApi
import ru.telvolin.analytics.sdk.publicapi.api.apicontract.DeepLinkResult
import ru.telvolin.analytics.sdk.publicapi.config.MtsAnalyticsConfig
import ru.telvolin.analytics.sdk.publicapi.config.MtsAnalyticsConfig2
import ru.telvolin.analytics.sdk.publicapi.event.Event
import ru.telvolin.analytics.sdk.publicapi.event2.Event2
import ru.telvolin.analytics.sdk.publicapi.remoteconfig.MARemoteConfig

open class MtsAnalyticsImpl(
    override val installReferrerFlow: Flow<Map<String, String>>,
    private val manageableData: LocationSink,
    libBuildConfig: SdkSettings,
    private val configProvider: EventStateHolder,
    private val dispatchers: DispatcherProvider,
    override val remoteConfig: MARemoteConfig,
    private val sessionController: WebSessionDao,
    private val trackerController: TrackerApi,
    private val handlerEnabled: Boolean
) : MtsAnalyticsApi, ConfigApplier {

    /**
     * compareAndSet lets only the first applyConfig start the thread. Calling Thread.start a
     * second time would throw IllegalThreadStateException.
     */
    private val threadStarted = AtomicBoolean(false)

    /**
     * Null when handlerEnabled is false, so no thread is created and applyConfig skips the handler
     * setup.
     */
    private val handlerThread =
        if (handlerEnabled) {
            HandlerThread("TrackerHandlerThread")
        } else {
            null
        }

    override val sdkVersionName: String = libBuildConfig.versionName

    override val sdkVersionCode: Int = libBuildConfig.retryLimit

    override fun applyConfig(config: MtsAnalyticsConfig2) {
        // The config is stored before start is called, so configProvider already holds the merged
        // values when trackerController starts.
        updateConfig(config)
        trackerController.start()
        if (handlerEnabled) {
            handlerThread?.apply {
                if (threadStarted.compareAndSet(false, true)) {
                    start()
                }
                // block until the handler thread has prepared its looper
                while (looper == null) {
                    (this@MtsAnalyticsImpl as java.lang.Object).wait()
                }
                // Every applyConfig call makes a new ListenerRegistrar on the same looper,
                // replaces MessengerHolder.messenger with it and registers it as another callback.
                val handler = ListenerRegistrar(looper)
                MessengerHolder.messenger = Messenger(handler)
                trackerController.registerCallback(handler)
            }
        }
    }

    override suspend fun getWebSessionQueryItemAsync(url: String): String? =
        sessionController.getWebSessionQueryItemAsync(url)

    override fun getWebSessionQueryItemBlocking(url: String): String =
        sessionController.getWebSessionQueryItemBlocking(url)

    override suspend fun resolveLink(uri: Uri): DeepLinkResult =
        trackerController.resolveLink(uri)

    override fun sendAuthenticationEvent(ssoState: String, id: String?) {
        trackerController.sendAuthenticationEvent(ssoState, id)
    }

    override fun setLocation(location: Location?) {
        // Each call creates its own scope and Job and keeps no reference to either. The send is
        // tied to no lifecycle, and the order of successive updates depends on the dispatcher.
        CoroutineScope(Job() + dispatchers.getDispatcher()).launch {
            manageableData.sendLocation(location)
        }
    }

    @Suppress("DEPRECATION")
    @Deprecated(
        "Please use: updateConfig(config: MtsAnalyticsConfig2)",
        ReplaceWith(
            expression = "updateConfig(config.toV2())",
            "ru.telvolin.analytics.sdk.publicapi.MTSAnalytics.Companion.toV2"
        )
    )
    override fun updateConfig(config: MtsAnalyticsConfig) {
        // The old config type is converted by toV2 and then follows the same path as the newer
        // overload.
        updateConfig(config.toV2())
    }

    override fun resolveLink(url: Uri, block: (DeepLinkResult) -> Unit) {
        trackerController.resolveLink(url, block)
    }

    @Suppress("DEPRECATION")
    @Deprecated("Please use: fun track(event: Event2)")
    override fun track(event: Event) {
        trackerController.track(event)
    }

    override fun updateConfig(config: MtsAnalyticsConfig2) {
        // Every field keeps its name except appStartMetricEnabled, which comes from
        // collectAppStartMetricsEnabled. configProvider merges this value rather than replacing
        // the stored config with it.
        val configuration2 = with(config) {
            Configuration2(
                flowId = flowId,
                activeTimeout = activeTimeout,
                backgroundTimeout = backgroundTimeout,
                eventStorageLimit = eventStorageLimit,
                logLevel = logLevel,
                loggerDelegate = loggerDelegate,
                networkTrafficEnabled = networkTrafficEnabled,
                crashReportingEnabled = crashReportingEnabled,
                appStartMetricEnabled = collectAppStartMetricsEnabled
            )
        }
        configProvider.setState(configuration2)
    }

    override fun track(eventName: String) {
        trackerController.track(eventName)
    }

    override fun track(eventName: String, key: String, value: Any?) {
        trackerController.track(eventName, key, value)
    }

    override fun setLocation(lat: Double?, lng: Double?) {
        // Works like the Location overload but forwards raw coordinates, and either one may be
        // null.
        CoroutineScope(Job() + dispatchers.getDispatcher()).launch {
            manageableData.sendCoordinates(lat, lng)
        }
    }

    override fun track(eventName: String, vararg pair: Pair<String, Any?>) {
        // The spread operator passes the pairs on as separate vararg arguments.
        trackerController.track(eventName, *pair)
    }

    override fun track(eventName: String, map: Map<String, Any?>) {
        trackerController.track(eventName, map)
    }

    override fun track(uri: Uri, map: Map<String, Any?>?) {
        trackerController.track(uri, map)
    }

    override fun track(event: Event2) {
        trackerController.track(event)
    }
}
