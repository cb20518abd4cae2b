/*
 * Registers the analytics SDK client as a Koin singleton and provides the app's metric logger as
 * an AnalyticsReporter built on that client. The client is configured with the name from
 * BuildInfo, error-level logging, network traffic enabled and crash reporting disabled.
 */
package app.di.analytics

import app.metrics.AnalyticsReporter
import buildinfo.BuildInfo
import metrics.AppMetricLogger
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.telvolin.analytics.sdk.logger.LogLevel2
import ru.telvolin.analytics.sdk.publicapi.MTSAnalytics
import ru.telvolin.analytics.sdk.publicapi.api.MtsAnalyticsApi
import ru.telvolin.analytics.sdk.publicapi.config.MtsAnalyticsConfig2
import org.koin.android.ext.koin.androidApplication

/**
 * Analytics-related dependency injection module.
 */
class AnalyticsModule {
    val module: Module = module {
        // Koin creates this once, on first request. It needs BuildInfo to be registered and an
        // Android context to be set when Koin starts.
        single<MtsAnalyticsApi> {
            val buildInfo = get<BuildInfo>()
            val config = MtsAnalyticsConfig2.Builder(buildInfo.getName())
                .setLogLevel(LogLevel2.ERROR)
                .setNetworkTrafficEnabled(true)
                .setCrashReportingEnabled(false)
                .build()
            MTSAnalytics.getInstance(this.androidApplication(), config)
        }

        // A factory yields a new reporter on each injection, and every reporter wraps the same
        // singleton client.
        factory<AppMetricLogger> { AnalyticsReporter(mtsAnalyticsApi = get()) }
    }
}
