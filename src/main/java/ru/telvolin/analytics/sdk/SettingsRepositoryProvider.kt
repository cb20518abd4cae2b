/*
 * Returns the container's sessionTracker as the Service2 on each call.
 */
package ru.telvolin.analytics.sdk

internal class SettingsRepositoryProvider(
    private val component: SdkDependencies
) : () -> Service2 {

    override operator fun invoke(): Service2 = component.sessionTracker

}
