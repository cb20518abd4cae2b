/*
 * Assembles a ReleaseAnalyticsApi from the components held by an SdkDependencies owner; each
 * invoke resets the owner's network settings and then builds a new instance. Several components
 * are taken with hard casts, so a field holding a different type makes invoke throw
 * ClassCastException.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.publicapi.remoteconfig.MARemoteConfig

    internal class AnalyticsSenderFactory(private val owner: SdkDependencies) : () -> ReleaseAnalyticsApi {
        /**
         * Always false; passed on as useCustomDataHandling.
         */
        private val skipPreload: Boolean = false
        override fun invoke(): ReleaseAnalyticsApi {
            // Runs before any other lookup, so the settings fetched again below are obtained after
            // the reset.
            SdkDependencies.networkSettingsOf(owner).reset()
            val sessionController = owner.sdkVersionInfo as WebSessionDao
            val storage = owner.launchComponent as TrackerApi
            val sendAnalytics = owner.handlerFactory as LocationSink
            val apiSettings = SdkDependencies.storageOf(owner)
            val storageModule = SdkDependencies.preferencesOf(owner)
            val httpSender = SdkDependencies.idGeneratorOf(owner).installReferrerFlow
            val filterProcessorFactory = owner.workManagerWrapper as MARemoteConfig
            val storage1 = SdkDependencies.networkSettingsOf(owner)
            return ReleaseAnalyticsApi(
                installReferrerFlow = httpSender,
                manageableData = sendAnalytics,
                libBuildConfig = storage1,
                configProvider = apiSettings,
                dispatchers = storageModule,
                remoteConfig = filterProcessorFactory,
                sessionController = sessionController,
                trackerController = storage,
                useCustomDataHandling = skipPreload
            )
        }
    }
