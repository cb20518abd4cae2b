/*
 * Creates a new InstallReferrerFetcher from the provider's appContext on each invoke.
 */
package ru.telvolin.analytics.sdk

internal class WrapperFactoryLambda(private val provider: SdkDependencies) :
    Function0<Any> {
    override fun invoke(): Any = InstallReferrerFetcher(provider.appContext)
}
