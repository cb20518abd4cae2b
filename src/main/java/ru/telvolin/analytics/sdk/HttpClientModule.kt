package ru.telvolin.analytics.sdk

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Checks each request's host against the SDK's trust manager before the request goes out.
 */
internal class HttpClientModule(private val hostTrustManager: ApiSettings) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        hostTrustManager.checkHost(chain.request().url.host)
        return chain.proceed(chain.request())
    }
}
