/*
 * Four suspend calls fetch powerbank data from a gateway API, each wrapping one HTTP GET in the
 * shared `dispatcher`. Every call resolves the gateway name from `flagrConfigRepository` and
 * builds its base URL from the string returned by `endpointResolver.getAccessToken()`. It then
 * adds query parameters to that URL and executes the request through `httpClient`. The response is
 * mapped into an `ApiResult` of the matching response type, or the thrown exception is turned into
 * an error result.
 */
package ru.altavan.data_powerbank.impl

import api.result.ApiResult
import app.auth2.AuthSession
import app.auth2.toErrorResponse
import io.ktor.client.statement.HttpStatement
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import io.ktor.http.HttpMethod
import io.ktor.client.HttpClient
import powerbank.PowerbankRepository
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_network.api.mapToResult
import ru.altavan.data_powerbank.api.entity.NearestSollaTraResponse
import ru.altavan.data_powerbank.api.entity.SollaTraModelResponse
import ru.altavan.data_powerbank.api.entity.PbStationsResponse
import ru.altavan.data_powerbank.api.entity.PowerStationResponse

/**
 * Реализация репозитория Powerbank.
 */
public class PowerbankRepositoryImpl(
    private val httpClient: HttpClient,
    private val endpointResolver: AuthSession,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val dispatcher: CoroutineDispatcher
) : PowerbankRepository {

    /**
     * Only `modelId` is optional. For example, lat 55.75, lon 37.61, modelId null and radius 500.0
     * give `?latitude=55.75&longitude=37.61&radiusbymeters=500.0`, using `Double.toString`
     * formatting.
     */
    override suspend fun getPowerStations(lat: Double, lon: Double, modelId: String?, radius: Double): ApiResult<PbStationsResponse> = withContext(dispatcher) {
        try {
            // The gateway name is looked up on every call, so a config change applies to the next
            // request without rebuilding this class.
            val gatewayName = flagrConfigRepository.getGatewayConfig().name
            // The base of the URL is whatever string `getAccessToken()` returns, followed by the
            // gateway name and the endpoint path.
            val url = "${endpointResolver.getAccessToken()}/$gatewayName/api/powerbank/v1/stations"

            val requestBuilder = HttpRequestBuilder()
            requestBuilder.url(url)
            // This block adds to the URL parsed on the line above, so the string must be set
            // first.
            requestBuilder.url {
                parameters.append("latitude", lat.toString())
                parameters.append("longitude", lon.toString())
                if (modelId != null) parameters.append("modelId", modelId)
                parameters.append("radiusbymeters", radius.toString())
            }
            requestBuilder.method = HttpMethod.Get
            // The builder is fully configured before this call, because `execute` sends the
            // request as built.
            val response = HttpStatement(requestBuilder, httpClient).execute()

            response.mapToResult<PbStationsResponse>()
        } catch (e: Exception) {
            // Failures in the config lookup, URL building, network call or response mapping all
            // end here and become an error `ApiResult` rather than propagating to the caller.
            e.toErrorResponse()
        }
    }

    /**
     * This call sends no query parameters; the endpoint path alone selects the model list.
     */
    override suspend fun getSollaTraModels(): ApiResult<SollaTraModelResponse> = withContext(dispatcher) {
        try {
            val gatewayName = flagrConfigRepository.getGatewayConfig().name
            val url = "${endpointResolver.getAccessToken()}/$gatewayName/api/powerbank/v1/models"

            val requestBuilder = HttpRequestBuilder()
            requestBuilder.url(url)
            requestBuilder.method = HttpMethod.Get
            val response = HttpStatement(requestBuilder, httpClient).execute()

            response.mapToResult<SollaTraModelResponse>()
        } catch (e: Exception) {
            e.toErrorResponse()
        }
    }

    /**
     * `identifier` is always sent, while `page` is appended only when it is non-null.
     */
    override suspend fun getPowerStationInfo(identifier: String, page: String?): ApiResult<PowerStationResponse> = withContext(dispatcher) {
        try {
            val gatewayName = flagrConfigRepository.getGatewayConfig().name
            val url = "${endpointResolver.getAccessToken()}/$gatewayName/api/powerbank/v1/station"

            val requestBuilder = HttpRequestBuilder()
            requestBuilder.url(url)
            requestBuilder.url {
                parameters.append("identifier", identifier)
                if (page != null) parameters.append("page", page)
            }
            requestBuilder.method = HttpMethod.Get
            val response = HttpStatement(requestBuilder, httpClient).execute()

            response.mapToResult<PowerStationResponse>()
        } catch (e: Exception) {
            e.toErrorResponse()
        }
    }

    /**
     * This call sends the same coordinates and radius as `getPowerStations`, but it never sends a
     * model filter.
     */
    override suspend fun getNearestSollaTra(lat: Double, lon: Double, radius: Double): ApiResult<NearestSollaTraResponse> = withContext(dispatcher) {
        try {
            val gatewayName = flagrConfigRepository.getGatewayConfig().name
            val url = "${endpointResolver.getAccessToken()}/$gatewayName/api/powerbank/v1/nearest"

            val requestBuilder = HttpRequestBuilder()
            requestBuilder.url(url)
            requestBuilder.url {
                parameters.append("latitude", lat.toString())
                parameters.append("longitude", lon.toString())
                parameters.append("radiusbymeters", radius.toString())
            }
            requestBuilder.method = HttpMethod.Get
            val response = HttpStatement(requestBuilder, httpClient).execute()

            response.mapToResult<NearestSollaTraResponse>()
        } catch (e: Exception) {
            e.toErrorResponse()
        }
    }
}
