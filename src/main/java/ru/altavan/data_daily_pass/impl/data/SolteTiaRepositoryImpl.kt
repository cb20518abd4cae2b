/*
 * Calls the daily-pass backend. Each public method switches to the injected dispatcher, builds its
 * address through urlOf, sends one request and turns the response into an ApiResult with
 * mapToResult. Nothing is cached, so every call reaches the network and reads the gateway name
 * again.
 */
package ru.altavan.data_daily_pass.impl.data

import api.result.ApiResult
import app.auth2.AuthSession
import app.auth2.toErrorResponse
import io.ktor.client.HttpClient
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ralvito.SolteTiaApi
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_network.api.mapToResult
import ru.altavan.data_daily_pass.api.entity.request.SolteTiaBuyRequest
import ru.altavan.data_daily_pass.api.entity.response.AvailableDailyPassesResponse
import ru.altavan.data_daily_pass.api.entity.response.MyDailyPassesResponse
import ru.altavan.data_daily_pass.api.entity.response.SolteTiaBuyResponse

/**
 * Daily passes over the backend (SolteTiaService's three endpoints), on the given dispatcher; a
 * request that fails before an answer arrives is an error result. URLs are
 * "<baseUrl>/<gateway name>/api/v1/...", the gateway name read from the flag config on each call.
 */
internal class SolteTiaRepositoryImpl(
    private val httpClient: HttpClient,
    private val authSession: AuthSession,
    private val dispatcher: CoroutineDispatcher,
    private val flagrConfigRepository: FlagrConfigRepository,
) : SolteTiaApi {

    /**
     * Joins what authSession.getAccessToken() returns, the gateway name from the flag config and
     * the path with slashes. Callers await it before their try, so an exception here reaches the
     * caller instead of becoming an error result.
     */
    private suspend fun urlOf(path: String): String {
        val gatewayName = flagrConfigRepository.getGatewayConfig().name
        return "${authSession.getAccessToken()}/$gatewayName/$path"
    }

    override suspend fun fetchAvailableDailyPasses(cityId: String?): ApiResult<AvailableDailyPassesResponse> =
        withContext(dispatcher) {
            val availableUrl = urlOf("api/v1/dailyPass/available")
            try {
                httpClient.request {
                    method = HttpMethod.Get
                    // url() takes the full address string, and the parameter added after it goes
                    // into the query: cityId 42 gives .../dailyPass/available?cityId=42.
                    url(availableUrl)
                    // A null city leaves the parameter out.
                    cityId?.let { parameter("cityId", it) }
                }.mapToResult<AvailableDailyPassesResponse>()
            } catch (e: Exception) {
                // Failures while sending, before any response exists, end here and become the
                // default error result through toErrorResponse.
                e.toErrorResponse()
            }
        }

    override suspend fun purchaseSolteTia(body: SolteTiaBuyRequest): ApiResult<SolteTiaBuyResponse> =
        withContext(dispatcher) {
            // POST with a JSON body; the buy request is the only call here that sends a body.
            val buyUrl = urlOf("api/v1/CustomerDailyPass/buy")
            try {
                httpClient.request {
                    method = HttpMethod.Post
                    url(buyUrl)
                    contentType(ContentType.Application.Json)
                    setBody(body)
                }.mapToResult<SolteTiaBuyResponse>()
            } catch (e: Exception) {
                e.toErrorResponse()
            }
        }

    /**
     * Same shape as fetchAvailableDailyPasses, but with no city parameter.
     */
    override suspend fun fetchMyDailyPasses(): ApiResult<MyDailyPassesResponse> =
        withContext(dispatcher) {
            val myUrl = urlOf("api/v1/CustomerDailyPass/my")
            try {
                httpClient.request {
                    method = HttpMethod.Get
                    url(myUrl)
                }.mapToResult<MyDailyPassesResponse>()
            } catch (e: Exception) {
                e.toErrorResponse()
            }
        }
}
