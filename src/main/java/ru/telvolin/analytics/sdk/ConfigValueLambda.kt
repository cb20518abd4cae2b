/*
 * Returns the database's config() result from the provider each time it is invoked.
 */
package ru.telvolin.analytics.sdk

internal class ConfigValueLambda(private val provider: SdkDependencies) :
    Function0<Any> {
    override fun invoke(): Any = provider.getDatabase().config()
}
