/*
 * Fetches the card list over HTTP and returns it as an ApiResult, reusing the list already held in
 * impl.cardsCache in one case. The invoke method first checks that cache, then builds a URL from
 * impl.endpointResolver and impl.flagrConfigRepository and sends the request through
 * impl.httpClient. The body is decoded with Gson into CardsResponse on success or into
 * ErrorResponse otherwise, and any exception thrown during that decoding becomes an
 * ApiResultError. After a successful decode, the entries are written to impl.cardsCache and then
 * returned.
 */
package ru.altavan.data_cards.impl.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import api.result.ApiResult
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_cards.api.entity.CardsResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request

/**
 * Loads the card list once per call; emits successful results into impl.cardsCache.
 */
internal class GetCardsCoroutine(
    private val useCache: Boolean,
    private val impl: CardsRepositoryImpl,
) : suspend (CoroutineScope) -> ApiResult<List<CardsResponse.Card>> {

    override suspend fun invoke(scope: CoroutineScope): ApiResult<List<CardsResponse.Card>> {

        // The request is skipped only when useCache is false and the cache is non-null; because
        // only null is tested, a cached empty list still counts as present.
        if (!useCache && impl.cardsCache.value != null) {
            return ApiResult.ApiResultSuccess(data = impl.cardsCache.value.orEmpty())
        }

        // The URL joins the getAccessToken() value, the gateway name and a fixed path, so a
        // gateway named gw gives <value>/gw/api/v1/cards/withPendings.
        val gatewayName = impl.flagrConfigRepository.getGatewayConfig().name
        val httpClient = impl.httpClient
        val url = "${impl.endpointResolver.getAccessToken()}/$gatewayName/api/v1/cards/withPendings"

        val requestBuilder = HttpRequestBuilder()
        requestBuilder.url(url)
        requestBuilder.contentType(ContentType.Application.Json)

        // No method is set on the builder, so Ktor's default GET is sent.
        val httpResponse = HttpStatement(requestBuilder, httpClient).execute()

        // Status codes accepted as success besides 2xx; none for this request
        val acceptedCodes = intArrayOf()

        val response: ApiResult<CardsResponse> = try {

            val body = httpResponse.bodyAsText(Charsets.UTF_8)
            val gson = Gson()

            // Any status from 200 to 299 counts as success, as would any listed accepted code. A
            // 204 therefore takes this branch, but with an empty body it throws below, and the
            // outer catch turns that into an error.
            if (httpResponse.status.value in 200 until 300 || acceptedCodes.contains(httpResponse.status.value)) {

                if (body.isEmpty()) {
                    throw Exception("Expected response body but got empty")
                }

                // The anonymous TypeToken subclass keeps the full generic type of CardsResponse
                // for Gson.
                ApiResult.ApiResultSuccess<CardsResponse>(
                    data = gson.fromJson<CardsResponse>(
                        body,
                        object : TypeToken<CardsResponse>() {}.type,
                    ),
                )
            }
            else {
                httpResponse.status.value

                // A body that fails to parse as ErrorResponse is logged with the raw body, URL,
                // method and status code, and the error body then becomes null.
                val errorResponse: ErrorResponse? = try {
                    gson.fromJson(body, ErrorResponse::class.java)
                }
                catch (e: CancellationException) {
                    // Cancellation also gives a null error body, but without a log entry.
                    null
                }
                catch (e: Throwable) {

                    GetCardsLoggerProvider()
                        .logger
                        .createErrorLog(
                            "Server response parse body exception",
                            e,
                        )
                        .withAction("parseError")
                        .withType("networkRequest")
                        .withField("raw_body", body)
                        .withField("request_url", httpResponse.request.url)
                        .withField("request_method", httpResponse.request.method.value)
                        .withField("status_code", httpResponse.status.value)
                        .send()

                    null
                }

                // The message is the first value of the first errors element, falling back to the
                // HTTP reason phrase; for example, a 404 with no parsable body gets "Not Found".
                ApiResult
                    .ApiResultError(
                        statusCode = httpResponse
                            .status
                            .value,
                        message = errorResponse
                            ?.errors
                            ?.firstOrNull()
                            ?.value
                            ?.firstOrNull()
                            ?: httpResponse
                                .status
                                .description,
                        customServerExceptionCode = errorResponse
                            ?.customServerExceptionCode
                            ?.name,
                    )
            }
        }
        catch (e: Exception) {
            ApiResult
                .ApiResultError(
                    message = GetCardsApiProvider()
                        .api
                        .getClientId(),
                )
        }

        return when (response) {
            is ApiResult.ApiResultError -> ApiResult
                .ApiResultError(
                    message = response.message,
                )
            is ApiResult.ApiResultSuccess -> {

                // A null entries list becomes an empty list, so a successful response always
                // caches and returns a non-null list.
                val result = response
                    .data
                    .entries
                    .orEmpty()

                // The list is stored before returning, and later calls read it in the cache check
                // at the start of invoke.
                impl.cardsCache.emit(result)

                return ApiResult.ApiResultSuccess(
                    data = result,
                )
            }
        }
    }
}
