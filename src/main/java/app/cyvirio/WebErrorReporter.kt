/*
 * Reports one failed WebView resource load, when invoked with a coroutine scope, in two steps.
 * First it sends a structured error log through the view model's logger, then an analytics event
 * through its metric logger. Every value comes from the response, request and view model given at
 * construction.
 */
package app.cyvirio

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import kotlinx.coroutines.CoroutineScope
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType

/**
 * Logs an HTTP error received by the city-ID login page and counts it as an authentication error.
 */
internal class WebErrorReporter(
    private val response: WebResourceResponse,
    private val viewModel: CyviRioAuthViewModel,
    private val request: WebResourceRequest
) : suspend (CoroutineScope) -> Unit {

    /**
     * The reason phrase is wrapped in a Throwable so the logger gets an error object; the status
     * code goes out as a string in both reports.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.logger
            .createErrorLog(
                message = "An error received while trying to load an url during MOS ID auth",
                throwable = Throwable(response.reasonPhrase)
            )
            .withAction("mos_id_web_view_error")
            .withType("auth")
            .withField("request_url", request.url.toString())
            .withField("response_code", response.statusCode.toString())
            .send()
        // Tagged with the view model's provider name, so the metric tells which login provider
        // failed.
        viewModel.appMetricLogger.log(
            AppMetricEvent.LOGIN_AUTHENTICATION_ERROR,
            mapOf(
                "provider" to viewModel.providerName,
                "error_code" to response.statusCode.toString()
            )
        )
    }
}
