/*
 * Builds a new NetworkMonitor from the owner's appContext and eventProcessor on each invocation.
 */
package ru.telvolin.analytics.sdk

internal class ComponentFactoryLambda2(
    private val owner: SdkDependencies,
) : () -> NetworkChecker {

    override fun invoke(): NetworkChecker {
        return NetworkMonitor(
            owner.appContext,
            owner.eventProcessor,
        )
    }
}
