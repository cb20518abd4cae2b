/*
 * Loads promo subscriptions and returns the cached list unless a refresh is forced or nothing is
 * cached yet. On a refresh, it builds the promo_banners URL from the endpoint resolver and the
 * gateway config name, then performs a GET. It maps the response to an ApiResult by status code,
 * using Gson to parse either the success body or an ErrorResponse. Errors are passed on with only
 * their message. Successful results are filtered to non-external entries, then emitted into
 * repository.promoSubscriptions and returned, so the next non-forced call reads the cache.
 */
package ru.altavan.data_subscription.impl

import com.google.gson.Gson
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import api.result.ApiResult
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_subscription.api.entity.response.PromoSubscriptionsResponse

internal class SubscriptionRepositoryImplGetPromoSubscriptionsClosure2(
    private val forceUpdate: Boolean,
    private val repository: SubscriptionRepositoryImpl,
) : suspend (CoroutineScope) -> ApiResult<List<PromoSubscriptionsResponse.PromoSubscription>> {

    override suspend fun invoke(scope: CoroutineScope): ApiResult<List<PromoSubscriptionsResponse.PromoSubscription>> {
        val currentValue = repository.promoSubscriptions.value
        // A cached empty list still counts as a hit; only a null value or forceUpdate = true
        // triggers the network request.
        if (!forceUpdate && (currentValue != null)) {
            return ApiResult.ApiResultSuccess(currentValue ?: emptyList())
        } else {
            val gatewayName = repository.flagrConfigRepository.getGatewayConfig().name

            val apiResult: ApiResult<PromoSubscriptionsResponse>

            val response = repository.httpClient.get(
                repository.endpointResolver.getAccessToken()
                    + '/'.toString()
                    + gatewayName
                    + "/api/v3/subscriptions/promo_banners"
            )

            // Status codes accepted as success besides 2xx
            val successCodes = IntArray(0)
            apiResult = try {
                // The body is read before the status check so that error responses can also be
                // parsed and logged.
                val body = response.bodyAsText(Charsets.UTF_8)
                val gson = Gson()
                val status = response.status.value
                if (status in 200..299 || successCodes.contains(response.status.value)) {
                    // A 2xx with no body, such as 204, throws here and ends up as the generic
                    // error from the outer catch.
                    if (body.isEmpty()) {
                        throw Exception("Expected response body but got empty")
                    }
                    val type: java.lang.reflect.Type =
                        SubscriptionRepositoryImplGetPromoSubscriptionsInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                    ApiResult.ApiResultSuccess(gson.fromJson<PromoSubscriptionsResponse>(body, type))
                } else {
                    response.status.value
                    val errorResponse: ErrorResponse? = try {
                        gson.fromJson(body, ErrorResponse::class.java)
                    } catch (e: CancellationException) {
                        null
                    } catch (e: Throwable) {
                        LoggerHolder().logger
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
                    // Prefers the first message of the first server error entry; if the body did
                    // not parse or holds none, falls back to the HTTP reason phrase, e.g. "Not
                    // Found" for 404.
                    val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                        ?: response.status.description
                    ApiResult.ApiResultError(
                        message = message,
                        statusCode = statusCode,
                        customServerExceptionCode = errorResponse?.customServerExceptionCode?.name,
                    )
                }
            } catch (e: Exception) {
                ApiResult.ApiResultError(
                    message = ServiceHolder().service.getClientId(),
                )
            }

            if (apiResult is ApiResult.ApiResultError) {
                // Only the message is carried into the returned error; the status code and custom
                // server code are not passed on.
                return ApiResult.ApiResultError(
                    message = apiResult.message,
                )
            }
            val success = apiResult as ApiResult.ApiResultSuccess<PromoSubscriptionsResponse>
            // A null entries list becomes empty; the filter below keeps only entries whose flag is
            // exactly false, so flags false, true and null leave just the first.
            val entries = success.data.entries ?: emptyList()
            // Keep only subscriptions that are not external
            val internalSubscriptions = entries.filter { promoSubscription ->
                (promoSubscription.isExternalSubscription == false)
            }
            // Storing the filtered list makes later non-forced calls return it from the cache
            // without a request.
            repository.promoSubscriptions.emit(internalSubscriptions)
            return ApiResult.ApiResultSuccess(internalSubscriptions)
        }
    }
}
