/*
 * Fetches the city list and the city for a coordinate pair over HTTP and turns each reply into an
 * ApiResult. Both requests run on the injected dispatcher and go to a URL built from
 * endpointResolver.getAccessToken() and the gateway config name. A 2xx body is decoded with Gson;
 * any other status is read as an ErrorResponse to fill the error message. getCities also stores
 * the latest list in citiesState. getCitiesByIds answers from that stored list and calls getCities
 * only when the list lacks an id.
 */
package ru.altavan.data_cities.impl.data

import app.auth2.AuthSession
import app.auth2.toErrorResponse
import app.cities.CitiesApi
import com.google.gson.Gson
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import api.result.ApiResult
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_cities.api.entity.CitiesResponse
import ru.altavan.data_cities.api.entity.CityByCoordinatesResponse

internal class CitiesRepositoryImpl(
    private val httpClient: HttpClient,
    private val endpointResolver: AuthSession,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val dispatcher: CoroutineDispatcher
) : CitiesApi {

    /**
     * The last city entries from getCities. It is null before the first call and after any failed
     * result, so getCitiesByIds then always refetches.
     */
    private val citiesState = MutableStateFlow<List<CitiesResponse.City>?>(null)

    override suspend fun getCities(ordered: Boolean?): ApiResult<CitiesResponse> =
        withContext(dispatcher) {
            try {
                val gatewayPath = flagrConfigRepository.getGatewayConfig().name
                // The URL is endpointResolver.getAccessToken(), then the gateway name, then the
                // path, so a gateway config named "x" gives ".../x/api/v1/cities".
                val response = httpClient.get("${endpointResolver.getAccessToken()}/$gatewayPath/api/v1/cities") {
                    url {
                        // Appending the same key twice sends both values, as
                        // availableCityTypes=available&availableCityTypes=frozen.
                        parameters.append("availableCityTypes", "available")
                        parameters.append("availableCityTypes", "frozen")
                        // A null ordered is sent as the text "null", since Kotlin's toString on
                        // null gives that.
                        parameters.append("ordered", ordered.toString())
                    }
                }
                // Extra status codes treated as success besides 2xx
                val successCodes = intArrayOf()
                // Failures from here on, such as an unreadable body, an empty 2xx body or a Gson
                // error, become an ApiResultError at the catch below, and citiesState is still
                // updated.
                val result: ApiResult<CitiesResponse> = try {
                    val body = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    val statusCode = response.status.value
                    if (statusCode in 200..299 || successCodes.contains(response.status.value)) {
                        // A 2xx reply with an empty body is turned into an error result by the
                        // enclosing catch rather than decoded.
                        if (body.isEmpty()) {
                            throw Exception("Expected response body but got empty")
                        }
                        // The type object from this helper class is passed to Gson as the decode
                        // target for CitiesResponse.
                        val type = CitiesRepositoryImplGetCitiesInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        ApiResult.ApiResultSuccess(gson.fromJson<CitiesResponse>(body, type))
                    } else {
                        // A body that is not a valid ErrorResponse is logged and treated as missing
                        val errorResponse = try {
                            gson.fromJson(body, ErrorResponse::class.java)
                        } catch (exception: CancellationException) {
                            null
                        } catch (exception: Throwable) {
                            GetCitiesLoggerHolder().getLogger()
                                .createErrorLog("Server response parse body exception", exception)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", body)
                                .withField("request_url", response.request.url)
                                .withField("request_method", response.request.method.value)
                                .withField("status_code", response.status.value)
                                .send()
                            null
                        }
                        // The message is the first value of the first errors entry, or else the
                        // status description; for example, a 404 with an unreadable body gives
                        // "Not Found".
                        ApiResult.ApiResultError(
                            message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                                ?: response.status.description,
                            statusCode = response.status.value,
                            customServerExceptionCode = errorResponse?.customServerExceptionCode?.name
                        )
                    }
                } catch (exception: Exception) {
                    ApiResult.ApiResultError(
                        GetCitiesServiceHolder().getService().getClientId()
                    )
                }
                // Every result from a received response updates the stored list: entries on
                // success and null on error.
                when (result) {
                    is ApiResult.ApiResultSuccess -> citiesState.emit(result.data.entries)
                    is ApiResult.ApiResultError -> citiesState.emit(null)
                }
                result
            } catch (exception: Exception) {
                // Reached only when the gateway lookup or the request itself throws, so
                // citiesState keeps its old value.
                exception.toErrorResponse()
            }
        }

    override suspend fun getCitiesByIds(ids: List<String>): ApiResult<List<CitiesResponse.City>> {
        // This filters the stored list by id; with no stored list, it yields an empty result.
        val citiesByIds = citiesState.value?.filter { it.id in ids } ?: emptyList()
        // The ids ["1","2"] with only city 1 stored give 1 != 2 and trigger a refetch. Duplicate
        // ids also never match in count, and empty ids return an empty success without a request.
        if (citiesByIds.size != ids.size) {
            return when (val citiesResult = getCities(ordered = true)) {
                is ApiResult.ApiResultSuccess -> {
                    citiesState.emit(citiesResult.data.entries)
                    // After a refetch, ids the server did not return are simply missing from the
                    // success list.
                    ApiResult.ApiResultSuccess(
                        (citiesResult.data.entries ?: emptyList())
                            .filter { ids.contains(it.id) }
                    )
                }

                is ApiResult.ApiResultError ->
                    ApiResult.ApiResultError(
                        message = citiesResult.message,
                        statusCode = citiesResult.statusCode
                    )
            }
        }
        // Every id was found in the stored list, so no request is made.
        return ApiResult.ApiResultSuccess(citiesByIds)
    }

    override suspend fun getCityByCoordinates(
        lat: Double,
        lng: Double
    ): ApiResult<CityByCoordinatesResponse> {
        return withContext(dispatcher) {
            try {
                val gatewayPath = flagrConfigRepository.getGatewayConfig().name
                val response = httpClient.get("${endpointResolver.getAccessToken()}/$gatewayPath/api/v1/cities/by_coordinates") {
                    url {
                        parameters.append("lat", lat.toString())
                        parameters.append("lng", lng.toString())
                    }
                }
                // Extra status codes treated as success besides 2xx
                val successCodes = intArrayOf()
                // This try block is the method's result and mirrors getCities, except that nothing
                // is cached.
                try {
                    val body = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    val statusCode = response.status.value
                    if (statusCode in 200..299 || successCodes.contains(response.status.value)) {
                        if (body.isEmpty()) {
                            throw Exception("Expected response body but got empty")
                        }
                        val type = CitiesRepositoryImplGetCityByCoordinatesInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        ApiResult.ApiResultSuccess(gson.fromJson<CityByCoordinatesResponse>(body, type))
                    } else {
                        // A body that is not a valid ErrorResponse is logged and treated as missing
                        val errorResponse = try {
                            gson.fromJson(body, ErrorResponse::class.java)
                        } catch (exception: CancellationException) {
                            null
                        } catch (exception: Throwable) {
                            GetCityByCoordinatesLoggerHolder().getLogger()
                                .createErrorLog("Server response parse body exception", exception)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", body)
                                .withField("request_url", response.request.url)
                                .withField("request_method", response.request.method.value)
                                .withField("status_code", response.status.value)
                                .send()
                            null
                        }
                        ApiResult.ApiResultError(
                            message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                                ?: response.status.description,
                            statusCode = response.status.value,
                            customServerExceptionCode = errorResponse?.customServerExceptionCode?.name
                        )
                    }
                } catch (exception: Exception) {
                    ApiResult.ApiResultError(
                        GetCityByCoordinatesServiceHolder().getService().getClientId()
                    )
                }
            } catch (exception: Exception) {
                // Failures before a response exists are converted here, the same way as in
                // getCities.
                exception.toErrorResponse()
            }
        }
    }

}
