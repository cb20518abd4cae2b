/*
 * Builds a new CrashHandler on each call, passing the container's configProvider cast to
 * SystemTimeProvider; the cast throws if the provider is any other type.
 */
package ru.telvolin.analytics.sdk

internal class TimeSourceFactoryLambda(private val container: SdkDependencies) : Function0<CrashHandler> {
    override fun invoke(): CrashHandler {
        return CrashHandler(container.appContext, container.configProvider as SystemTimeProvider)
    }
}
