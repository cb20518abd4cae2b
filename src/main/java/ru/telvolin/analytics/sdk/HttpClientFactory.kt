package ru.telvolin.analytics.sdk

import okhttp3.OkHttpClient

internal class HttpClientFactory(
    private val owner: SdkDependencies
) : Function0<OkHttpClient> {

    override fun invoke(): OkHttpClient {

        // The factory object itself is passed as the builder's first argument.
        val instance = HttpClientBuilderFactory
        val httpConfig = owner.httpConfig
        val sslSocketFactory = owner.sslSocketFactory
        val httpInterceptor = owner.httpInterceptor
        // Network settings are loaded before the client builder is created.
        SdkDependencies.networkSettingsOf(owner).load()
        return HttpClientBuilderFactory.createClientBuilder(
            instance, httpConfig, sslSocketFactory, httpInterceptor, false, 40
        ).build()
    }
}
