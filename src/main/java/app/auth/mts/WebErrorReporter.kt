/*
 * Handles a failed web load. Status 401 and 403 are dropped; other failures go to the error logger
 * and app metrics. The reserve auth dialog is then shown unless the request url contains an entry
 * from the flagr whitelist.
 */
package app.auth.mts

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import kotlinx.coroutines.CoroutineScope
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType

internal class WebErrorReporter(
    private val response: WebResourceResponse?,
    private val presenter: MelsaLioPresenter,
    private val request: WebResourceRequest?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val statusCode = response?.statusCode
        // A null response gives a null statusCode, which passes this check, so it is still
        // reported.
        if (statusCode == 401 || statusCode == 403) return

        // toString on a null url or status code yields the text "null" here instead of throwing.
        presenter.logger
            .createErrorLog(
                message = "An error received while trying to load an url during MTS auth",
                throwable = Throwable(response?.reasonPhrase)
            )
            .withAction("mts_web_view_error")
            .withType("auth")
            .withField("request_url", request?.url.toString())
            .withField("response_code", response?.statusCode.toString())
            .send()
        presenter.appMetricLogger.logEvent(
            AppMetricEvent.LOGIN_AUTHENTICATION_ERROR,
            mapOf(
                "provider" to presenter.getProviderName(),
                "error_code" to response?.statusCode.toString()
            )
        )

        // Errors from whitelisted services are ignored
        presenter.flagrConfigRepository
            .getMelsaLioConfig()
            ?.mtsErrorWhiteListServices
            .orEmpty()
            .firstOrNull { request?.url.toString().contains(it) }
            ?.let { return }

        presenter.showReserveAuthDialog("")
    }
}
