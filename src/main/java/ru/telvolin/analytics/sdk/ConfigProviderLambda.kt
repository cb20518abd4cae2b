/*
 * Each call returns the result of dao5 on the container's database as an untyped value.
 */
package ru.telvolin.analytics.sdk

internal class ConfigProviderLambda(private val container: SdkDependencies) : Function0<Any> {
    override fun invoke(): Any = container.database.dao5()
}
