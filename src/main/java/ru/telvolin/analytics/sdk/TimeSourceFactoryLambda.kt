package ru.telvolin.analytics.sdk

internal class TimeSourceFactoryLambda(private val container: SdkDependencies) : Function0<AnalyticsTimeSource> {
    override fun invoke(): AnalyticsTimeSource {
        // The cast throws ClassCastException if configProvider holds a different type.
        return AnalyticsTimeSource(container.appContext, container.configProvider as SystemTimeProvider)
    }
}
