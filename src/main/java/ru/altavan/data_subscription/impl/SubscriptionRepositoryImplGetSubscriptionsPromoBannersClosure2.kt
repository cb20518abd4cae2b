/*
 * Loads subscription promo banners and caches them in the repository's promoBanners flow. It is a
 * suspend function object that runs in a coroutine scope. Unless forceRefresh is set, a non-null
 * cached value is returned without any request. Otherwise it builds a gateway URL, sends a GET
 * request and maps the HTTP response into an ApiResult. On success it keeps only entries whose
 * isExternalSubscription is exactly false, then emits and returns them.
 */
package ru.altavan.data_subscription.impl

import api.result.ApiResult
import com.google.gson.Gson
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_subscription.api.entity.response.SubscriptionsPromoBannersResponse

internal class SubscriptionRepositoryImplGetSubscriptionsPromoBannersClosure2(
    private val forceRefresh: Boolean,
    private val repository: SubscriptionRepositoryImpl,
) : suspend (CoroutineScope) -> ApiResult<List<SubscriptionsPromoBannersResponse.SubscriptionInfo>> {

    override suspend fun invoke(
        scope: CoroutineScope,
    ): ApiResult<List<SubscriptionsPromoBannersResponse.SubscriptionInfo>> {
        // A cached empty list still counts as a hit, because only null triggers a fetch.
        if (!forceRefresh && repository.promoBanners.value != null) {
            return ApiResult.ApiResultSuccess(repository.promoBanners.value ?: emptyList())
        }

        val gatewayName = repository.flagrConfigRepository.getGatewayConfig().name
        val client = repository.httpClient
        // The path joins the endpointResolver value, the gateway name from the flag config and the
        // fixed promo_banners route.
        val url = repository.endpointResolver.getAccessToken() + "/" + gatewayName + "/api/v4/subscriptions/promo_banners"

        val response = client.get(url)

        // Status codes accepted as success in addition to 2xx
        val extraSuccessCodes = intArrayOf()

        val responseResult: ApiResult<SubscriptionsPromoBannersResponse> =
            try {
                val body = response.bodyAsText(Charsets.UTF_8)
                val gson = Gson()
                val status = response.status.value
                // No extra codes are listed, so only 200 to 299 counts as success. A 204 with an
                // empty body throws and lands in the outer catch.
                if (status in 200..299 || extraSuccessCodes.contains(response.status.value)) {
                    if (body.isEmpty()) {
                        throw Exception("Expected response body but got empty")
                    }
                    val type = SubscriptionRepositoryImplGetSubscriptionsPromoBannersInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                    ApiResult.ApiResultSuccess(gson.fromJson<SubscriptionsPromoBannersResponse>(body, type))
                } else {
                    val errorResponse: ErrorResponse? =
                        try {
                            // Error bodies are parsed on a best-effort basis. Any parse failure
                            // other than cancellation is logged with the raw body and request
                            // details, and yields null.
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
                    // Takes the first message of the first error entry, falling back to the HTTP
                    // reason phrase, e.g. Not Found for a 404.
                    val message =
                        errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                            ?: response.status.description
                    ApiResult.ApiResultError(
                        message,
                        statusCode,
                        customServerExceptionCode = errorResponse?.customServerExceptionCode?.name,
                    )
                }
            } catch (e: Exception) {
                ApiResult.ApiResultError(message = ServiceHolder().service.getClientId())
            }

        return when (responseResult) {
            is ApiResult.ApiResultError -> {
                ApiResult.ApiResultError(message = responseResult.message)
            }

            is ApiResult.ApiResultSuccess -> {
                val data =
                    responseResult.data.entries
                        ?.filter {
                            // Comparing with false drops entries whose flag is true or null.
                            it.isExternalSubscription == false
                        } ?: emptyList()

                // Emitting before returning refreshes the cache that the check at the top reads on
                // later calls.
                repository.promoBanners.emit(data)

                ApiResult.ApiResultSuccess(data)
            }
        }
    }
}
