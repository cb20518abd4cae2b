/*
 * Each invocation returns owner.sessionTracker as a Service2, reading it at call time.
 */
package ru.telvolin.analytics.sdk

internal class ServiceProvider(private val owner: SdkDependencies) : () -> Service2 by ({
    owner.sessionTracker
})
