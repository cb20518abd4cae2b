/*
 * Builds a RemovedEventRepository2 on each call, casting the container's deepLinkHandler to
 * ActiveVariantsDao; the cast throws on any other type.
 */
package ru.telvolin.analytics.sdk

internal class ProviderComponentFactory(private val container: SdkDependencies) : () -> Any {
    override fun invoke(): Any = RemovedEventRepository2(
        sessionWithRemovedEventDao = container.deepLinkHandler as ActiveVariantsDao
    )
}
