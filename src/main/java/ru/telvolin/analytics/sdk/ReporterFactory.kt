/*
 * Builds a new NetworkRepository on each call from two container values, cookieStore and
 * requestBuilder, passed positionally in that order.
 */
package ru.telvolin.analytics.sdk

internal class ReporterFactory(
    private val container: SdkDependencies
) : () -> NetworkRepository {

    override fun invoke(): NetworkRepository {
        val networkApi = container.cookieStore
        val dispatchers = container.requestBuilder
        val repository = NetworkRepository(
            networkApi,
            dispatchers
        )
        return repository
    }
}
