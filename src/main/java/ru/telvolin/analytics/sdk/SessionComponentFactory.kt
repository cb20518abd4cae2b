/*
 * Builds an AppVisibilityTracker on each call; the cast of the container's clockProvider to
 * UptimeClock throws if it has another type.
 */
package ru.telvolin.analytics.sdk

internal class SessionComponentFactory(private val container: SdkDependencies) : () -> Any {
    override fun invoke(): Any = AppVisibilityTracker(
        appContext = container.appContext,
        upTimeSource = container.clockProvider as UptimeClock,
        configProvider = SdkDependencies.storageOf(container)
    )
}
