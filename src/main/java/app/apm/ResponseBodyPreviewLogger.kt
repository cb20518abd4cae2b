package app.apm

import io.ktor.client.call.HttpClientCall
import io.ktor.client.request.HttpRequestData
import io.ktor.client.statement.HttpResponseContainer
import io.ktor.util.pipeline.PipelineContext
import io.ktor.utils.io.InternalAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.altavan.core_logger.api.Logger

/**
 * The response-pipeline step of the logging interceptor: logs every received response with its
 * request, as a success (below 400), a client error (4xx) or a server error (5xx). The request
 * body is read through ResponseBodyPreview; the response body only when it is already bytes, so
 * the caller's stream is never consumed. Logging runs in [scope] and does not delay the call.
 */
@OptIn(InternalAPI::class)
internal fun ResponseBodyPreviewLogger(
    logger: Logger,
    scope: CoroutineScope,
): suspend PipelineContext<HttpResponseContainer, HttpClientCall>.(HttpResponseContainer) -> Unit = { container ->
    val call = context
    val response = call.response
    val request = HttpRequestData(
        call.request.url, call.request.method, call.request.headers, call.request.content, Job(), call.request.attributes,
    )
    val responseBody = (container.response as? ByteArray)?.decodeToString().orEmpty()
    scope.launch {
        val requestBody = runCatching { ResponseBodyPreview(request, scope)() }.getOrDefault("")
        val requestHeaders = request.headers.entries().map { it.key to it.value }
        val responseHeaders = response.headers.entries().map { it.key to it.value }
        val requestTime = response.requestTime.timestamp.toString()
        val responseTime = response.responseTime.timestamp.toString()
        val responseTimeMs = (response.responseTime.timestamp - response.requestTime.timestamp).toString()
        val status = response.status.value
        when {
            status >= 500 -> logServerError(logger, request, response, requestBody, responseBody, requestHeaders, responseHeaders, requestTime, responseTime, responseTimeMs)
            status >= 400 -> logClientError(logger, request, response, requestBody, responseBody, requestHeaders, responseHeaders, requestTime, responseTime, responseTimeMs)
            else -> logSuccess(logger, request, response, requestBody, responseBody, requestHeaders, responseHeaders, requestTime, responseTime, responseTimeMs)
        }
    }
    proceedWith(container)
}
