package ru.telvolin.analytics.sdk

import android.content.Context

internal class ComponentFactory(
    private val useFullMode: Boolean,
    private val container: SdkDependencies
) : () -> Any {

    /**
     * Returns Any, so callers must cast to AnalyticsTracker2 or EventTracker depending on
     * useFullMode.
     */
    override fun invoke(): Any {
        return if (useFullMode) {
            val settings: MtsAnalyticsSettings = SdkDependencies.preferencesOf(container)
            val preCacheRepository: MtsAnalyticsStorage = SdkDependencies.storageOf(container)
            val emitterController: EmitterController = container.uploadWorker.value
            val webSessionDao: WebSessionDao = container.sdkVersionInfo.value
            val deviceEventsShrinker: DeviceEventsShrinker = container.deviceInfo.value
            val appEventsShrinker: AppEventsShrinker = container.appInfo.value
            val appRepository: AppRepository = container.eventRepository.value
            val preCacheEnricher: PreCacheEnricher = container.eventDispatcher.value
            val appGenerator: AppGenerator = SdkDependencies.idGeneratorOf(container)
            val eventAppender: EventAppender = container.tokenProvider.value
            val eventAttributesManager: EventAttributesManager = container.projectSettings.value
            val linkManager: LinkManager = container.jobScheduler.value
            // All twelve arguments are positional, so this list must follow the AnalyticsTracker2
            // constructor order.
            AnalyticsTracker2(
                settings,
                preCacheRepository,
                emitterController,
                webSessionDao,
                deviceEventsShrinker,
                appEventsShrinker,
                appRepository,
                preCacheEnricher,
                appGenerator,
                eventAppender,
                eventAttributesManager,
                linkManager
            )
        } else {
            // The fallback EventTracker is always built with minimalMode false.
            val minimalMode: Boolean = false
            val application: Context = container.appContext
            EventTracker(application, minimalMode)
        }
    }
}
