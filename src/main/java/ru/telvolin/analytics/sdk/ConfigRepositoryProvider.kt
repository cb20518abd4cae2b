/*
 * Supplies a SuspendOwner on each call by casting the dependency container's configValidator to
 * it.
 */
package ru.telvolin.analytics.sdk

internal class ConfigRepositoryProvider(
    private val component: SdkDependencies
) : () -> SuspendOwner {

    override operator fun invoke(): SuspendOwner = component.configValidator as SuspendOwner

}
