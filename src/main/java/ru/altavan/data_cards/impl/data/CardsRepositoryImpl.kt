package ru.altavan.data_cards.impl.data

import cards.CardsRepository
import com.google.gson.Gson
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.HttpMethod
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import app.auth2.AuthSession
import network.toErrorResponse
import api.result.ApiResult
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_cards.api.entity.CardsResponse
import java.util.concurrent.CancellationException

internal class CardsRepositoryImpl(
    internal val httpClient: HttpClient,
    internal val endpointResolver: AuthSession,
    internal val flagrConfigRepository: FlagrConfigRepository,
    private val dispatcher: CoroutineDispatcher,
) : CardsRepository {

    /**
     * Holds the last card list, or null when nothing is cached; clearCache resets it to null so
     * the next read cannot reuse stale cards.
     */
    internal val cardsCache = MutableStateFlow<List<CardsResponse.Card>?>(null)

    /**
     * Marks the given card as default; every outcome, including network and parse failures, is
     * returned as an ApiResult rather than thrown.
     */
    override suspend fun setDefaultCard(cardId: String): ApiResult<Unit> {
        return withContext(dispatcher) {
            try {
                val flagrRestApiGroup = flagrConfigRepository.getGatewayConfig()
                val flagrBaseServiceName = flagrRestApiGroup.name
                val baseUrl = endpointResolver.getAccessToken()
                val baseUrlWithoutPath = baseUrl
                // The value from getAccessToken is used as the URL prefix, followed by the gateway
                // service name, so card "42" gives ".../<service>/api/v1/cards/42/default".
                val url = "$baseUrlWithoutPath/$flagrBaseServiceName/api/v1/cards/$cardId/default"
                val request = HttpRequestBuilder()
                request.method = HttpMethod.f()
                request.url(url)
                val executor = HttpStatement(request, httpClient)
                val response = executor.execute()
                // Failures while reading or mapping the response become a generic error result
                try {
                    val successHttpCodes = intArrayOf()
                    val responseBodyString = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    // Any 2xx status counts as success; successHttpCodes is empty, so no other
                    // status is added to that range.
                    if (response.status.value in 200..299 || response.status.value in successHttpCodes) {
                        // An empty success body yields Unit without calling Gson, whose fromJson
                        // returns null for empty input.
                        if (responseBodyString.isEmpty()) {
                            return@withContext ApiResult.Success(Unit)
                        }
                        val bodyType = CardsRepositoryImplSetDefaultCardInvokeSuspendInlinedMapToResultDefaultClosure2x1()
                        val type = bodyType.type
                        return@withContext ApiResult.Success(gson.fromJson<Unit>(responseBodyString, type))
                    }
                    // An unparsable error body is logged and treated as missing; cancellation is not logged
                    val errorResponseGeneric: ErrorResponse? = try {
                        gson.fromJson(responseBodyString, ErrorResponse::class.java)
                    } catch (exception: CancellationException) {
                        null
                    } catch (exception: Throwable) {
                        SetDefaultCardLoggerProvider().getLogger()
                            .createErrorLog("Server response parse body exception", exception)
                            .withAction("parseError")
                            .withType("networkRequest")
                            .withField("raw_body", responseBodyString)
                            .withField("request_url", response.request.url)
                            .withField("request_method", response.request.method.value)
                            .withField("status_code", response.status.value)
                            .send()
                        null
                    }

                    val statusCode = response.status.value
                    // The message is the first entry of the first error group in the body; with no
                    // parsed body or no entries it falls back to the HTTP reason phrase, for
                    // example "Not Found" for 404.
                    val errorMessage = errorResponseGeneric?.errors?.firstOrNull()?.value?.firstOrNull()
                        ?: response.status.description
                    // Stays null unless the error body carries a custom server exception code.
                    val serverExceptionCode = errorResponseGeneric?.customServerExceptionCode?.name
                    ApiResult.Error(errorMessage, statusCode, serverExceptionCode = serverExceptionCode)
                } catch (e: Exception) {
                    // Only exceptions thrown while reading or mapping the response reach here; the
                    // status code and server message are not kept in this result.
                    ApiResult.Error(SetDefaultCardApiProvider().getApi().errorMessage())
                }
            } catch (e: Throwable) {
                // Errors before a response exists, such as config lookup, token retrieval or the
                // network call itself, are mapped here instead of reaching the caller.
                e.toErrorResponse()
            }
        }
    }

    override suspend fun getCards(forceUpdate: Boolean): ApiResult<List<CardsResponse.Card>> {
        return try {
            // The whole fetch runs inside GetCardsCoroutine; any throwable escaping it, including
            // cancellation, is mapped by toErrorResponse rather than rethrown.
            withContext(dispatcher, GetCardsCoroutine(forceUpdate, this))
        } catch (e: Throwable) {
            e.toErrorResponse()
        }
    }

    /**
     * Deletes the card by id, with the same result mapping as setDefaultCard.
     */
    override suspend fun deleteCard(cardId: String): ApiResult<Unit> {
        return withContext(dispatcher) {
            try {
                val flagrRestApiGroup = flagrConfigRepository.getGatewayConfig()
                val flagrBaseServiceName = flagrRestApiGroup.name
                val baseUrl = endpointResolver.getAccessToken()
                val baseUrlWithoutPath = baseUrl
                // The card id is placed in the path unescaped, under a doubled "cards" segment.
                val url = "$baseUrlWithoutPath/$flagrBaseServiceName/api/v1/cards/cards/$cardId"
                val request = HttpRequestBuilder()
                request.method = HttpMethod.b()
                request.url(url)
                val executor = HttpStatement(request, httpClient)
                val response = executor.execute()
                // Failures while reading or mapping the response become a generic error result
                try {
                    val successHttpCodes = intArrayOf()
                    val responseBodyString = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    if (response.status.value in 200..299 || response.status.value in successHttpCodes) {
                        if (responseBodyString.isEmpty()) {
                            return@withContext ApiResult.Success(Unit)
                        }
                        val bodyType = CardsRepositoryImplDeleteCardInvokeSuspendInlinedMapToResultDefaultClosure2x1()
                        val type = bodyType.type
                        return@withContext ApiResult.Success(gson.fromJson<Unit>(responseBodyString, type))
                    }
                    // An unparsable error body is logged and treated as missing; cancellation is not logged
                    val errorResponseGeneric: ErrorResponse? = try {
                        gson.fromJson(responseBodyString, ErrorResponse::class.java)
                    } catch (exception: CancellationException) {
                        null
                    } catch (exception: Throwable) {
                        DeleteCardLoggerProvider().getLogger()
                            .createErrorLog("Server response parse body exception", exception)
                            .withAction("parseError")
                            .withType("networkRequest")
                            .withField("raw_body", responseBodyString)
                            .withField("request_url", response.request.url)
                            .withField("request_method", response.request.method.value)
                            .withField("status_code", response.status.value)
                            .send()
                        null
                    }

                    val statusCode = response.status.value
                    val errorMessage = errorResponseGeneric?.errors?.firstOrNull()?.value?.firstOrNull()
                        ?: response.status.description
                    val serverExceptionCode = errorResponseGeneric?.customServerExceptionCode?.name
                    ApiResult.Error(errorMessage, statusCode, serverExceptionCode = serverExceptionCode)
                } catch (e: Exception) {
                    // A failure while reading the body falls back to a generic message with no
                    // status code.
                    ApiResult.Error(DeleteCardApiProvider().getApi().errorMessage())
                }
            } catch (e: Throwable) {
                e.toErrorResponse()
            }
        }
    }

    override suspend fun clearCache() {
        withContext(dispatcher) {
            // Emitting null drops the cached list; collectors of cardsCache see the reset.
            cardsCache.emit(null)
        }
    }
}
