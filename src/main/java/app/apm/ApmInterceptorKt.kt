/*
 * Installs APM tracing into a Ktor client under the plugin key "ApmInterceptor". At the Send phase
 * of the request pipeline, each request runs inside a trace named after its URL.
 */
package app.apm

import apm.ApmRepository
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.http.encodedPath

fun <T : HttpClientEngineConfig> HttpClientConfig<T>.installApmInterceptor(
    apmRepository: ApmRepository
) {
    install("ApmInterceptor") {
        configureApmInterceptor(apmRepository)
    }
}

private fun HttpClient.configureApmInterceptor(
    apmRepository: ApmRepository
) {
    requestPipeline.intercept(HttpRequestPipeline.Send) {
        // The trace name is built only from scheme, host and encoded path, so port and query
        // string are left out and requests differing only in those share one name.
        val requestUrl =
        context.url.protocol.name +
                "://" +
                context.url.host +
                context.url.encodedPath

        // The request proceeds inside the trace; its traceparent, if any, is sent as a header
        apmRepository.traceSuspend(requestUrl) { traceparent ->
            if (traceparent != null) context.headers.append("traceparent", traceparent)
            proceed()
        }
    }
}
