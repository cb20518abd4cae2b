/*
 * Sends a POST cancel request for one subscription ID and turns the HTTP reply into an ApiResult.
 * The class is a suspend function of a CoroutineScope. Its invoke reads the gateway name, HTTP
 * client and access token from the repository, builds the URL and posts a JSON
 * SubscriptionCancelRequest. A 2xx body is parsed with Gson into SubscriptionCancelResponse, and
 * any other status is parsed as an ErrorResponse to pick a message and custom code. Cancellation
 * is rethrown at both try levels so it propagates, and other throwables become error results.
 */
package ru.altavan.data_subscription.impl

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import app.auth2.toErrorResponse
import api.result.ApiResult
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_subscription.api.entity.request.SubscriptionCancelRequest
import ru.altavan.data_subscription.api.entity.response.SubscriptionCancelResponse

internal class SubscriptionRepositoryImplCancelSubscriptionClosure2(
    private val subscriptionId: String,
    private val repository: SubscriptionRepositoryImpl
) : suspend (CoroutineScope) -> ApiResult<SubscriptionCancelResponse> {

    override suspend fun invoke(scope: CoroutineScope): ApiResult<SubscriptionCancelResponse> =
        try {
            val request = SubscriptionCancelRequest(subscriptionId)
            val gatewayName = repository.flagrConfigRepository.getGatewayConfig().name
            val client = repository.httpClient
            val accessToken = repository.endpointResolver.getAccessToken()
            // Example: token "abc" and gateway "gw" give "abc/gw/api/v1/subscriptions/cancel".
            val requestUrl = "$accessToken/$gatewayName/api/v1/subscriptions/cancel"
            val response = client.request {
                method = HttpMethod.Post
                url(requestUrl)
                contentType(ContentType.Application.Json)
                setBody(request)
            }
            try {
                // Status codes accepted as success besides 2xx
                val acceptedCodes = intArrayOf()
                val body = response.bodyAsText(Charsets.UTF_8)
                val gson = Gson()
                val status = response.status.value
                // The range 200 until 300 covers 200 through 299. A 204 with no body counts as
                // success here but then throws below, and the inner catch turns that into an error
                // result.
                if (status in 200 until 300 || acceptedCodes.contains(response.status.value)) {
                    if (body.isEmpty()) {
                        throw Exception("Expected response body but got empty")
                    }
                    // The anonymous subclass keeps the generic type so Gson can read it.
                    val type = object : TypeToken<SubscriptionCancelResponse>() {}.type
                    val data: SubscriptionCancelResponse = gson.fromJson(body, type)
                    ApiResult.ApiResultSuccess(data)
                } else {
                    // An unparsable body yields null, so an error result is still built from the
                    // status alone.
                    val errorResponse: ErrorResponse? = try {
                        gson.fromJson(body, ErrorResponse::class.java)
                    } catch (e: CancellationException) {
                        null
                    } catch (e: Throwable) {
                        CancelLoggerHolder().logger
                            .createErrorLog("Server response parse body exception", e)
                            .withAction("parseError")
                            .withType("networkRequest")
                            .withField("raw_body", body)
                            .withField("request_url", response.request.url)
                            .withField("request_method", response.request.method.value)
                            .withField("status_code", response.status.value)
                            .send()
                        null
                    }
                    val statusCode = response.status.value
                    // Takes the first string of the first error entry. If errors are missing or
                    // empty, a 404 falls back to the status description.
                    val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                        ?: response.status.description
                    ApiResult.ApiResultError(
                        message = message,
                        statusCode = statusCode,
                        customServerExceptionCode = errorResponse?.customServerExceptionCode?.name
                    )
                }
            } catch (e: CancellationException) {
                // Rethrowing before the generic catch keeps cancellation from becoming an
                // ApiResult.
                throw e
            } catch (e: Exception) {
                ApiResult.ApiResultError(
                    message = CancelKoinHolder().clientIdProvider.getClientId()
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Reached by failures before any response exists, such as config, token or network
            // errors.
            e.toErrorResponse()
        }
}
