/*
 * Sends a POST request that renews one subscription and turns the HTTP outcome into an ApiResult.
 * invoke wraps renew so that failures become error results instead of exceptions. renew builds the
 * URL from the resolved endpoint, the gateway name and a fixed path, and sends a JSON body
 * carrying the subscription id. A 2xx response becomes a success. Any other status is read as an
 * ErrorResponse to pick a message, and if that body cannot be parsed the failure is logged.
 */
package ru.altavan.data_subscription.impl

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import api.result.ApiResult
import app.auth2.toErrorResponse
import com.google.gson.Gson
import io.ktor.http.contentType
import io.ktor.http.HttpMethod
import io.ktor.http.ContentType
import kotlinx.coroutines.CoroutineScope
import io.ktor.client.utils.EmptyContent
import java.util.concurrent.CancellationException
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_subscription.api.entity.request.SubscriptionRenewRequestBody
import io.ktor.client.statement.HttpStatement
import io.ktor.util.reflect.TypeInfo

/**
 * Runs a subscription renew request as a suspend function of CoroutineScope and maps every outcome, including
 * thrown errors, to an ApiResult.
 */
internal class SubscriptionRepositoryImplRenewSubscriptionClosure2(
    private val subscriptionId: String,
    private val repository: SubscriptionRepositoryImpl,
) : suspend (CoroutineScope) -> ApiResult<Unit> {

    override suspend fun invoke(scopeProvider: CoroutineScope): ApiResult<Unit> {
        // Any Throwable from building, sending or reading the request becomes an error result
        // instead of escaping the caller; a CancellationException is rethrown.
        return try {
            renew()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.toErrorResponse()
        }
    }

    private suspend fun renew(): ApiResult<Unit> {
        val request = SubscriptionRenewRequestBody(subscriptionId)

        // The gateway name is read on every call, so a config change applies to the next renewal.
        val gatewayName = repository.flagrConfigRepository.getGatewayConfig().name
        val httpClient = repository.httpClient
        val endpoint = repository.endpointResolver.getAccessToken()

        // For example, endpoint "E" and gateway "g" give "E/g/api/v1/subscriptions/renew".
        val url = "$endpoint/$gatewayName" + "/api/v1/subscriptions/renew"

        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.Post
        builder.url(url)
        builder.contentType(ContentType.Application.Json)
        if (request == null) {
            builder.setBody(EmptyContent)
        } else {
            builder.setBody(request)
        }

        // Reading and mapping the response below runs in its own try block, so a failure there
        // yields an error result instead of reaching invoke.
        val response = HttpStatement(builder, httpClient).execute()

        try {
            val rawBody = response.bodyAsText(Charsets.UTF_8)

            val successCodes = intArrayOf()
            val gson = Gson()

            val code = response.status.value
            // Only the 2xx range counts as success here, because successCodes is empty.
            val isSuccess = (code in 200..299) || successCodes.contains(response.status.value)

            if (isSuccess) {
                // A 2xx reply with an empty body, such as a 204, becomes ApiResultSuccess(Unit)
                // without calling Gson.
                return if (rawBody.isEmpty()) {
                    ApiResult.ApiResultSuccess(Unit)
                } else {
                    val type = SubscriptionRepositoryImplRenewSubscriptionInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                    ApiResult.ApiResultSuccess(gson.fromJson<Unit>(rawBody, type))
                }
            }

            val statusCode = response.status.value

            // The error body is parsed only to find a message. If parsing fails, a log entry
            // records the raw body, URL, method and status, and the result becomes null so that
            // the fallback message below is used.
            val errorContent: ErrorResponse? = try {
                gson.fromJson(rawBody, ErrorResponse::class.java)
            } catch (e: CancellationException) {
                null
            } catch (e: Throwable) {
                val logger = LoggerHolder().logger
                logger.createErrorLog("Server response parse body exception", e)
                    .withAction("parseError")
                    .withType("networkRequest")
                    .withField("raw_body", rawBody)
                    .withField("request_url", response.request.url)
                    .withField("request_method", response.request.method.value)
                    .withField("status_code", response.status.value)
                    .send()
                null
            }

            val statusCode1 = response.status.value
            // The message is the first string of the first error entry. Otherwise it is the status
            // description, so a 404 with an unparsable body gives "Not Found".
            val message = errorContent?.errors?.firstOrNull()?.value?.firstOrNull()
                ?: response.status.description

            return ApiResult.ApiResultError(
                statusCode = statusCode1,
                message = message,
                customServerExceptionCode = errorContent?.customServerExceptionCode?.name
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // If reading or mapping the response throws a non-cancellation exception, an error
            // result is returned whose message comes from ServiceHolder's getClientId().
            val service = ServiceHolder().service
            val localMessage = service.getClientId()
            return ApiResult.ApiResultError(localMessage)
        }
    }
}
