/*
 * Loads the list of available subscriptions and keeps it in the repository's
 * availableSubscriptions state. Unless refresh is set, a list that is already stored is returned
 * without a network call. Otherwise a JSON request goes to the gateway path. A 2xx body is parsed
 * into AvailableSubscriptionsResponse, and any other status becomes an error result carrying the
 * server's message. On success the list is filtered and emitted into the shared state before it is
 * returned.
 */
package ru.altavan.data_subscription.impl

import com.google.gson.Gson
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import api.result.ApiResult
import api.result.ApiResult.ApiResultError
import api.result.ApiResult.ApiResultSuccess
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_subscription.api.entity.response.AvailableSubscriptionsResponse

/**
 * Загрузчик доступных абонементов.
 * Без [refresh] отдаёт уже загруженный список из репозитория.
 */
internal class SubscriptionRepositoryImplGetSubscriptionsAvailableClosure2(
    private val refresh: Boolean,
    private val repository: SubscriptionRepositoryImpl
) : suspend (CoroutineScope) -> ApiResult<List<AvailableSubscriptionsResponse.Subscription>> {

    override suspend fun invoke(
        scope: CoroutineScope
    ): ApiResult<List<AvailableSubscriptionsResponse.Subscription>> {
        // A stored empty list still counts as loaded, so it is returned without a request; only
        // null forces the fetch.
        if (refresh.not() && repository.availableSubscriptions.value != null) {
            // The value is read a second time, so the fallback returns an empty list if it became
            // null in between.
            return ApiResultSuccess(repository.availableSubscriptions.value ?: listOf())
        }

        // The gateway name from the config becomes the second path segment of the request URL.
        val gatewayName = repository.flagrConfigRepository.getGatewayConfig().name
        val httpClient: HttpClient = repository.httpClient
        val endProvider = repository.endpointResolver
        val endUserUrl = "${endProvider.getAccessToken()}/${gatewayName}/api/v4/subscriptions/get_availables"

        // No method is set, so Ktor's default GET is sent.
        val response = HttpStatement(
            HttpRequestBuilder().apply {
                url(endUserUrl)
                accept(ContentType.Application.Json)
            },
            httpClient
        ).execute()

        // Коды ответа, которые помимо 2xx считаются успешными
        val successCodes = intArrayOf()
        val result: ApiResult<AvailableSubscriptionsResponse> = try {
            val body = response.bodyAsText(Charsets.UTF_8)
            val gson = Gson()
            val statusCode = response.status.value
            // Example: a 204 passes the range check but has an empty body, so it throws below and
            // becomes an error result.
            if (statusCode in 200 until 300 || successCodes.contains(response.status.value)) {
                if (body.isEmpty()) {
                    throw Exception("Expected response body but got empty")
                }
                // The TypeToken subclass carries the full generic type to Gson.
                val type =
                    SubscriptionRepositoryImplGetSubscriptionsAvailableInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                ApiResultSuccess(gson.fromJson<AvailableSubscriptionsResponse>(body, type))
            } else {
                // If the error body cannot be parsed, the raw body, URL, method and status are
                // logged, and the message falls back to the status text.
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
                val errorStatusCode = response.status.value
                // Example: a 404 with no parsable errors gives the message "Not Found".
                val errorMessage = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                    ?: response.status.description
                ApiResultError(
                    errorMessage,
                    errorStatusCode,
                    customServerExceptionCode = errorResponse?.customServerExceptionCode?.name
                )
            }
        } catch (e: Exception) {
            // Any Exception from reading or parsing the body ends here, including the empty-body
            // case.
            ApiResultError(ServiceHolder().service.getClientId())
        }

        return when (result) {
            is ApiResultSuccess -> {
                // Null entries become an empty list. Only entries whose isExternalSubscription is
                // exactly false are kept, so a null flag is dropped too.
                val subscriptions = (result.data.entries ?: emptyList())
                    .filter { it.isExternalSubscription == false }

                // Only successful loads replace the stored list; an error keeps the previous
                // value.
                repository.availableSubscriptions.emit(subscriptions)

                ApiResultSuccess(subscriptions)
            }

            is ApiResultError -> {
                // Only the message is passed on; the status code and custom server code are
                // dropped here.
                ApiResultError(result.message)
            }
        }
    }
}
