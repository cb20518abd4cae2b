/*
 * Returns the owner's current pushHandler as the ApiClient on each invocation.
 */
package ru.telvolin.analytics.sdk

internal class RepositoryProviderLambda(
    private val owner: SdkDependencies,
) : () -> ApiClient {

    override fun invoke(): ApiClient {
        return owner.pushHandler
    }
}
