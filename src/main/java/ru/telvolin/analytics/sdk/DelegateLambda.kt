/*
 * On each call, returns the result of eventStorage2() on the container's database.
 */
package ru.telvolin.analytics.sdk

internal class DelegateLambda(private val container: SdkDependencies) : Function0<Any?> {
    override fun invoke(): Any? = container.database.eventStorage2()
}
