/*
 * Builds a new NetworkHelper on each call from the shared SdkDependencies. Storage, HTTP settings,
 * SSL factory, interceptor, client, preferences and scheduler are passed in positional order.
 */
package ru.telvolin.analytics.sdk

internal class NetworkClientFactory(private val dependencies: SdkDependencies) :
    Function0<NetworkHelper> {

    override fun invoke(): NetworkHelper {
        return NetworkHelper(
            dependencies.storage,
            dependencies.httpConfig,
            dependencies.sslSocketFactory,
            dependencies.httpInterceptor,
            dependencies.okHttpClient,
            dependencies.okHttpClient,
            SdkDependencies.preferencesOf(dependencies),
            dependencies.eventScheduler
        )
    }
}
