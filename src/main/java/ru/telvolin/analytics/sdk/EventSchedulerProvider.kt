/*
 * A Function0 that reads the container's eventScheduler property on every invocation.
 */
package ru.telvolin.analytics.sdk

/**
 * Отдаёт лениво созданный [SdkDependencies.eventScheduler].
 */
internal class EventSchedulerProvider(private val container: SdkDependencies) : Function0<Any?> {
    override fun invoke(): Any? = container.eventScheduler
}
