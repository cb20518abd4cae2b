/*
 * Loads the current user's subscriptions for SubscriptionRepositoryImpl and serves the
 * repository's userSubscriptions cache unless forceRefresh is set. On a cache miss it sends a GET
 * to the subscriptions endpoint on the configured gateway. A 2xx body is parsed with Gson into
 * UserSubscriptionsResponse. Other statuses become an error result built from the server's
 * ErrorResponse or from the HTTP status. Kept entries are emitted back into userSubscriptions, so
 * the next call without forceRefresh returns them without a request.
 */
package ru.altavan.data_subscription.impl

import api.result.ApiResult
import com.google.gson.Gson
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import kotlinx.coroutines.CoroutineScope
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse
import kotlin.coroutines.cancellation.CancellationException

internal class SubscriptionRepositoryImplGetMySubscriptionsClosure2(
    private val forceRefresh: Boolean,
    private val repository: SubscriptionRepositoryImpl,
) : suspend (CoroutineScope) -> ApiResult<List<UserSubscriptionsResponse.Subscription>> {

    override suspend fun invoke(scope: CoroutineScope): ApiResult<List<UserSubscriptionsResponse.Subscription>> {
        val cachedValue = repository.userSubscriptions.value
        if (!forceRefresh && cachedValue != null) {
            return ApiResult.ApiResultSuccess(cachedValue)
        }

        val gatewayName = repository.flagrConfigRepository.getGatewayConfig().name
        val httpClient = repository.httpClient
        val url = "${repository.endpointResolver.getAccessToken()}/$gatewayName/api/v2/subscriptions/my"
        // The request runs outside the try, so an exception thrown by get reaches the caller
        // instead of becoming an error result.
        val response = httpClient.get(url)
        // This array is empty, so only statuses 200 to 299 count as success.
        val successCodes = intArrayOf()

        val result: ApiResult<UserSubscriptionsResponse> = try {
            val responseBodyString = response.bodyAsText(Charsets.UTF_8)
            val gson = Gson()

            if (response.status.value in 200 until 300 || successCodes.contains(response.status.value)) {
                // A 2xx reply with no body, such as 204, throws here and ends as an error result
                // in the catch below.
                if (responseBodyString.isEmpty()) {
                    throw Exception("Expected response body but got empty")
                }

                ApiResult.ApiResultSuccess(
                    gson.fromJson<UserSubscriptionsResponse>(
                        responseBodyString,
                        SubscriptionRepositoryImplGetMySubscriptionsInvokeSuspendInlinedMapToResultDefaultClosure2x1().type,
                    )
                )
            } else {
                // Cancellation yields null without logging, while any other parse failure is
                // logged with the raw body, URL, method and status before yielding null.
                val serverResponse: ErrorResponse? = try {
                    gson.fromJson(responseBodyString, ErrorResponse::class.java)
                } catch (cancellationException: CancellationException) {
                    null
                } catch (e: Throwable) {
                    LoggerHolder().logger.createErrorLog("Server response parse body exception", e)
                        .withAction("parseError")
                        .withType("networkRequest")
                        .withField("raw_body", responseBodyString)
                        .withField("request_url", response.request.url)
                        .withField("request_method", response.request.method.value)
                        .withField("status_code", response.status.value)
                        .send()
                    null
                }

                val httpCode = response.status.value
                // Takes the first message of the first errors entry. If there is none, or the body
                // failed to parse, the status description is used instead, so a 404 gives "Not
                // Found".
                val message = serverResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                    ?: response.status.description

                ApiResult.ApiResultError(
                    message = message,
                    statusCode = httpCode,
                    customServerExceptionCode = serverResponse?.customServerExceptionCode?.name,
                )
            }
        } catch (e: Exception) {
            ApiResult.ApiResultError(message = ComponentHolder().component.getClientId())
        }

        // Errors are rewrapped with only the message, so statusCode and customServerExceptionCode
        // do not reach the caller.
        return when (result) {
            is ApiResult.ApiResultError -> ApiResult.ApiResultError(message = result.message)
            is ApiResult.ApiResultSuccess -> {
                val list = result.data.entries.orEmpty()
                val newList = mutableListOf<UserSubscriptionsResponse.Subscription>()
                list.forEach {
                    // Only subscriptions explicitly marked as not external are kept
                    if (it.isExternalSubscription == false) {
                        newList.add(it)
                    }
                }
                // Even an empty list is emitted, which makes the cache non-null, so later calls
                // without forceRefresh skip the request.
                repository.userSubscriptions.emit(newList)

                ApiResult.ApiResultSuccess(newList)
            }
        }
    }
}
