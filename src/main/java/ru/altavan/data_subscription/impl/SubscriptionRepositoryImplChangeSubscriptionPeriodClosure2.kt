/*
 * Builds a change-period body and posts it as JSON. The URL is built from the endpoint resolver's
 * value and the gateway config name, and the result depends on the status code. Any 2xx status
 * gives success; other statuses give an error built from a parsed ErrorResponse when one can be
 * read. Two catch layers keep failures while reading the response apart from failures before it,
 * such as building or sending the request.
 */
package ru.altavan.data_subscription.impl

import com.google.gson.Gson
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.coroutines.CoroutineScope
import app.auth2.toErrorResponse
import api.result.ApiResult
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_subscription.api.entity.request.ChangeSubscriptionPeriodRequestBody
import ru.altavan.data_subscription.api.entity.request.PeriodRequest
import java.util.concurrent.CancellationException

/**
 * Suspend block that posts a period change for one subscription and maps the HTTP outcome to an
 * ApiResult; apart from cancellation it never throws, every failure becomes an ApiResultError.
 */
internal class SubscriptionRepositoryImplChangeSubscriptionPeriodClosure2(
    private val subscriptionId: String,
    private val request: PeriodRequest,
    private val repository: SubscriptionRepositoryImpl
) : suspend (CoroutineScope) -> ApiResult<Unit> {

    override suspend fun invoke(scope: CoroutineScope): ApiResult<Unit> {
        return try {

            val requestObject = ChangeSubscriptionPeriodRequestBody(
                subscriptionId = subscriptionId,
                period = request.period
            )

            // The gateway name is read on every call, so config changes apply to the next request
            // without rebuilding this object.
            val gateway = repository.flagrConfigRepository.getGatewayConfig().name
            val client = repository.httpClient

            // The value from getAccessToken() is used as the URL prefix, with the gateway name and
            // a fixed path appended after it.
            val response = repository.endpointResolver.getAccessToken().let { baseUrl ->
                client.request {
                    method = HttpMethod.Post
                    url("$baseUrl/$gateway/api/v1/subscriptions/change_period")
                    contentType(ContentType.Application.Json)
                    setBody(requestObject)
                }
            }

            // Failures while reading the response fall back to the generic error message
            try {
                val responseString: String = response.bodyAsText(Charsets.UTF_8)
                val gson = Gson()

                val statusCode: Int = response.status.value

                // An ErrorResponse is parsed only for statuses outside 200..299, so a successful
                // body is never read as an error shape.
                val errorResponse: ErrorResponse? = if (statusCode !in 200..299) {
                    try {

                        responseString?.let { it1 -> gson.fromJson(it1, ErrorResponse::class.java) }
                    } catch (e: CancellationException) {
                        null
                    } catch (e: Throwable) {
                        // The log records the raw body, URL, method and status. The error then
                        // falls back to a null ErrorResponse, so the status description is used as
                        // the message.
                        ChangePeriodLoggerHolder().logger.createErrorLog("Server response parse body exception", e)
                            .withAction("parseError")
                            .withType("networkRequest")
                            .withField("raw_body", responseString)
                            .withField("request_url", response.request.url)
                            .withField("request_method", response.request.method.value)
                            .withField("status_code", response.status.value)
                            .send()

                        null
                    }
                } else null

                when (response.status.value) {
                    in 200..299 -> {

                        // An empty 2xx body, common for a change with no payload, succeeds without
                        // calling Gson.
                        if (responseString.isEmpty()) {
                            ApiResult.ApiResultSuccess(Unit)
                        } else {

                            // A non-empty 2xx body is parsed with the type from that TypeToken
                            // class. A Gson exception here is caught by the outer Exception
                            // handler below, not returned as success.
                            val result = gson.fromJson<Unit>(
                                responseString,
                                SubscriptionRepositoryImplChangeSubscriptionPeriodInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                            )

                            ApiResult.ApiResultSuccess(result)
                        }
                    }

                    else -> {
                        // The message is the first value of the first error entry. For example, an
                        // empty errors list on a 409 falls back to the status description
                        // "Conflict".
                        ApiResult.ApiResultError(
                            statusCode = response.status.value,
                            message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                                ?: response.status.description,
                            customServerExceptionCode = errorResponse?.customServerExceptionCode?.name,
                        )
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ApiResult.ApiResultError(
                    message = ChangePeriodKoinHolder().clientIdProvider.getClientId()
                )
            }

        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of reporting it as an error
            // result.
            throw e
        } catch (e: Throwable) {
            // Any other failure before the response is read, such as a network error, is turned
            // into an ApiResult through toErrorResponse.
            e.toErrorResponse()
        }
    }
}
