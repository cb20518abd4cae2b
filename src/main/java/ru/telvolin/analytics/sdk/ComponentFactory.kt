/*
 * Builds one of two tracker objects from the shared SdkDependencies container, chosen by the
 * useFullMode flag fixed at construction. In full mode it gathers twelve dependencies, three
 * through accessor functions on SdkDependencies that take the container and nine as container
 * properties, and passes them to AnalyticsTracker2. Otherwise it builds an EventTracker from the
 * application context alone. The return type is Any, so a caller has to know which mode it asked
 * for before casting the result.
 */
package ru.telvolin.analytics.sdk

import android.content.Context

internal class ComponentFactory(
    private val useFullMode: Boolean,
    private val container: SdkDependencies
) : () -> Any {

    override fun invoke(): Any {
        return if (useFullMode) {
            val settings: DispatcherProvider = SdkDependencies.preferencesOf(container)
            val preCacheRepository: EventStateHolder = SdkDependencies.storageOf(container)
            val emitterController: EmitterController = container.uploadWorker
            val webSessionDao: WebSessionDao = container.sdkVersionInfo
            val deviceEventsShrinker: EventConverter = container.deviceInfo
            val appEventsShrinker: EventConverter3 = container.appInfo
            val appRepository: EventMapper = container.eventRepository
            val preCacheEnricher: PayloadSender = container.eventDispatcher
            val appGenerator: SdkDataSource = SdkDependencies.idGeneratorOf(container)
            val eventAppender: OperationCallback = container.tokenProvider
            val eventAttributesManager: Flushable = container.projectSettings
            val linkManager: DeepLinkResolver = container.jobScheduler
            // The arguments are positional, so their order in this list must match the
            // AnalyticsTracker2 constructor parameter by parameter.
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
            // The fallback tracker is always built with minimalMode set to false, and it needs
            // only the application context from the container.
            val minimalMode: Boolean = false
            val application: Context = container.appContext
            EventTracker(application, minimalMode)
        }
    }
}
