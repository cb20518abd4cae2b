/*
 * Builds a fresh OkHttpClient on each invoke from the owner's HTTP config, SSL socket factory and
 * interceptor.
 */
package ru.telvolin.analytics.sdk

import okhttp3.OkHttpClient

internal class HttpClientFactory(
    private val owner: SdkDependencies
) : Function0<OkHttpClient> {

    override fun invoke(): OkHttpClient {

        val httpConfig = owner.httpConfig
        val sslSocketFactory = owner.sslSocketFactory
        val httpInterceptor = owner.httpInterceptor
        // The three values above are read before load() runs, and its result is not used.
        SdkDependencies.networkSettingsOf(owner).load()
        return NetworkRequests.createClientBuilder(
            httpConfig, sslSocketFactory, httpInterceptor, false
        ).build()
    }
}
