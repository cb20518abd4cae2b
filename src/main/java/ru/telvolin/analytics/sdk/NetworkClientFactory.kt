package ru.telvolin.analytics.sdk

internal class NetworkClientFactory(private val dependencies: SdkDependencies) :
    Function0<ApiClient> {

    /**
     * Every invocation creates a new ApiClient wired from the current dependencies, including the
     * GDPR state and connection-time preferences.
     */
    override fun invoke(): ApiClient {
        return ApiClient(
            storage = dependencies.getStorage(),
            config = dependencies.getHttpConfig(),
            socketFactory = dependencies.getSslSocketFactory(),
            interceptor = dependencies.getHttpInterceptor(),
            baseClient = dependencies.getBaseOkHttpClient(),
            client = dependencies.getOkHttpClient(),
            lastConnectionTimeStorage = dependencies.getPreferences(),
            gdprState = dependencies.getGdprState()
        )
    }
}
