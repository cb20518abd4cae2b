/*
 * Implements VehicleApi by sending HTTP GET requests for one vehicle, a vehicle identifier and the
 * free vehicles on the map, and by answering model lookups from an in-memory state flow. Each
 * request method switches to the injected dispatcher and builds its URL from the endpointResolver
 * value, the gateway config name and a versioned path. It then maps the response to ApiResult: a
 * 2xx body is parsed with Gson into the success type, and any other status becomes an
 * ApiResultError built from a parsed ErrorResponse. Loading the model list and querying by polygon
 * are handed to helper objects that receive this instance. unlockVehicle stores its vehicle in
 * shared state, which getVehicleWithModel later pairs with a model from vehicleModelsState.
 */
package ru.altavan.data_transport.impl

import api.result.ApiResult
import app.auth2.AuthSession
import app.auth2.toErrorResponse
import com.google.gson.Gson
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import data.transport.api.VehicleApi
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_location.api.entity.MapCoordinates
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_transport.api.entity.IdentifierResponse
import ru.altavan.data_transport.api.entity.MapFreeTransportsResponse
import ru.altavan.data_transport.api.entity.PolygonTransportsResponse
import ru.altavan.data_transport.api.entity.VehicleModel
import ru.altavan.data_transport.api.entity.VehicleResponse

/**
 * httpClient, endpointResolver and flagrConfigRepository are internal, while dispatcher is
 * private; every public method here runs its body inside withContext on that dispatcher.
 */
internal class TransportRepositoryImpl(
    internal val httpClient: HttpClient,
    internal val endpointResolver: AuthSession,
    internal val flagrConfigRepository: FlagrConfigRepository,
    private val dispatcher: CoroutineDispatcher
) : VehicleApi {

    /**
     * Vehicle from the latest unlockVehicle response that reached the mapping step;
     * getVehicleWithModel reads it to pair with a model.
     */
    internal var vehicle : VehicleResponse? = null
    /**
     * Cached vehicle models, where null means no list has been stored yet. The readers in this
     * class take the current value without suspending, so a lookup made before the list arrives
     * returns null.
     */
    internal val vehicleModelsState = MutableStateFlow<List<VehicleModel>?>(null)
    override suspend fun getVehicleModels(forceUpdate: Boolean): ApiResult<List<VehicleModel>> {
        return try {
            // The loading work, including how forceUpdate is handled, lives in the helper run on
            // the dispatcher; any Throwable that escapes it becomes an ApiResult through
            // toErrorResponse.
            withContext(dispatcher, TransportRepositoryImplGetTransportModelsClosure2(forceUpdate, this))
        } catch (e: Throwable) {
            e.toErrorResponse()
        }
    }

    override suspend fun unlockVehicle(
        id: String,
        isQrCode: Boolean,
        referral: String
    ): ApiResult<VehicleResponse> {
        return withContext(dispatcher){
            try {
                // The gateway name is read on each call, so a changed config applies to the next
                // request; a failure here, or in the request itself, lands in the outer catch.
                val gateway = flagrConfigRepository.getGatewayConfig().name
                val httpResponse = httpClient
                    .get(
                        "${endpointResolver.getAccessToken()}/${gateway}/api/v3/transports/$id"
                    ) {

                        // Example: id "42", isQrCode true and referral "abc" request
                        // .../api/v3/transports/42?isQrCode=true&referral=abc&withEBikes=true.
                        // getVehicle uses the same path but sends no query parameters.
                        url {
                            parameters.append(
                                "isQrCode", isQrCode.toString()
                            )
                            parameters.append(
                                "referral", referral
                            )
                            parameters.append(
                                "withEBikes", "true"
                            )
                        }
                    }

                val result: ApiResult<VehicleResponse> = try {
                    // Status codes accepted besides 2xx
                    val expectedCodes = intArrayOf()
                    // The body is read as UTF-8 text before the status check, so both the success
                    // parser and the error log can use it.
                    val bodyText = httpResponse.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()

                    // expectedCodes is empty, so only statuses 200 through 299 take the success
                    // branch; for example, a 204 with an empty body reaches the throw below.
                    if(httpResponse.status.value in 200..299 || expectedCodes.contains(httpResponse.status.value)){
                        //Надо распарсить успешную часть
                        if(bodyText.isEmpty()){
                            // The catch at the end of this inner try handles this exception and
                            // turns it into an ApiResultError.
                            throw Exception("Expected response body but got empty")
                        } else {
                            val obj = gson.fromJson<VehicleResponse>(
                                bodyText,
                                TransportRepositoryImplGetTransportInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                            )

                            ApiResult.ApiResultSuccess(
                                obj
                            )
                        }

                    } else {
                        //Надо распарсить ошибку
                        val errorResponse = try {
                            // On a parse failure, the raw body, URL, method and status are logged.
                            // The result is then treated as having no ErrorResponse, so the
                            // message falls back to the status description.
                            gson.fromJson(bodyText, ErrorResponse::class.java)
                        } catch (_: kotlinx.coroutines.CancellationException) {
                            null
                        } catch (e: Throwable) {
                            TransportLoggerHolder().getLogger().createErrorLog("Server response parse body exception",e)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", bodyText)
                                .withField("request_url", httpResponse.request.url)
                                .withField("request_method", httpResponse.request.method.value)
                                .withField("status_code", httpResponse.status.value)
                                .send()

                            null
                        }


                        // The message is the first string of the first entry in errors. For
                        // example, a 404 whose body yields no errors gives the message "Not
                        // Found", statusCode 404 and a null customServerExceptionCode.
                        ApiResult.ApiResultError(
                            message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull() ?: httpResponse.status.description,
                            statusCode = httpResponse.status.value,
                            customServerExceptionCode = errorResponse?.customServerExceptionCode?.name
                        )
                    }

                } catch (e: Exception) {
                    // Reached for exceptions raised while reading or parsing the body, including
                    // the empty-body throw above; it is built with a single argument.
                    ApiResult.ApiResultError(TransportServiceHolder().getService().getClientId())
                }

                // Runs for every result of the inner try: a success replaces the cached vehicle,
                // and an error result clears it. Failures caught by the outer catch skip this line
                // and keep the previous value.
                vehicle = (result as? ApiResult.ApiResultSuccess<VehicleResponse>)?.data
                result
            } catch (e: Throwable) {
                e.toErrorResponse()
            }
        }
    }

    /**
     * Looks only in the in-memory list and makes no request. It returns null when no list is
     * stored or no id matches, and the first match when ids repeat.
     */
    override suspend fun getVehicleModel(id: String): VehicleModel? {
        return withContext(dispatcher) {

            vehicleModelsState.value?.find {
                it.id == id
            }

        }
    }

    override suspend fun getMapFreeTransports(
        latitude: Double,
        longitude: Double,
        radiusByMeters: Double,
        zoom: Int,
        includeEmptyParkings: Boolean
    ): ApiResult<MapFreeTransportsResponse> {
        return withContext(dispatcher){
            try{
                val gateway = flagrConfigRepository.getGatewayConfig().name
                val httpResponse = httpClient
                    .get(
                        "${endpointResolver.getAccessToken()}/${gateway}/api/v6/transports"
                    ) {

                        // Coordinates and radius are sent as Double.toString text, and
                        // useBluetooth and withEBikes are fixed; for example, latitude 55.75
                        // becomes latitude=55.75.
                        url {
                            parameters.append(
                                "latitude", latitude.toString()
                            )
                            parameters.append(
                                "longitude", longitude.toString()
                            )
                            parameters.append(
                                "radiusByMeters", radiusByMeters.toString()
                            )
                            parameters.append(
                                "useBluetooth", "false"
                            )
                            parameters.append(
                                "zoom", zoom.toString()
                            )
                            parameters.append(
                                "includeEmptyParkings", includeEmptyParkings.toString()
                            )
                            parameters.append(
                                "withEBikes", "true"
                            )
                        }
                    }

                // The value of this inner try is the method's result; unlike unlockVehicle,
                // nothing is cached.
                try {
                    // Status codes accepted besides 2xx
                    val expectedCodes = intArrayOf()
                    val bodyText = httpResponse.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()

                    if(httpResponse.status.value in 200..299 || expectedCodes.contains(httpResponse.status.value)){
                        //Надо распарсить успешную часть
                        if(bodyText.isEmpty()){
                            throw Exception("Expected response body but got empty")
                        } else {
                            val obj = gson.fromJson<MapFreeTransportsResponse>(
                                bodyText,
                                TransportRepositoryImplGetMapFreeTransportInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                            )

                            ApiResult.ApiResultSuccess(
                                obj
                            )
                        }

                    } else {
                        //Надо распарсить ошибку
                        val errorResponse = try {
                            gson.fromJson(bodyText, ErrorResponse::class.java)
                        } catch (_: kotlinx.coroutines.CancellationException) {
                            null
                        } catch (e: Throwable) {
                            MapFreeTransportLoggerHolder().getLogger().createErrorLog("Server response parse body exception", e)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", bodyText)
                                .withField("request_url", httpResponse.request.url)
                                .withField("request_method", httpResponse.request.method.value)
                                .withField("status_code", httpResponse.status.value)
                                .send()

                            null
                        }


                        ApiResult.ApiResultError(
                            message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull() ?: httpResponse.status.description,
                            statusCode = httpResponse.status.value,
                            customServerExceptionCode = errorResponse?.customServerExceptionCode?.name
                        )
                    }

                } catch (e: Exception) {
                    // The same single-argument fallback as in unlockVehicle, taken through this
                    // method's own service holder.
                    ApiResult.ApiResultError(MapFreeTransportServiceHolder().getService().getClientId())
                }
            } catch (e: Throwable) {
                e.toErrorResponse()
            }
        }
    }

    override suspend fun getPolygonTransports(polygonPoints: List<MapCoordinates>): ApiResult<PolygonTransportsResponse> {
        // All request and mapping work for the polygon lives in the helper; there is no catch
        // here, so any exception that escapes the helper reaches the caller.
        return withContext(
            dispatcher,
            TransportRepositoryImplGetTransportsByPolygonClosure2(polygonPoints, this)
        )
    }

    /**
     * Получить транспорт по Id.
     *
     * @param id Id транспорта
     */
    override suspend fun getVehicle(id: String): ApiResult<VehicleResponse> {
        return withContext(dispatcher) {
            try {
                val gateway = flagrConfigRepository.getGatewayConfig().name
                // No query parameters and no caching: the response is mapped and returned without
                // touching vehicle.
                val httpResponse = httpClient
                    .get(
                        "${endpointResolver.getAccessToken()}/${gateway}/api/v3/transports/$id"
                    )

                try {
                    // Status codes accepted besides 2xx
                    val expectedCodes = intArrayOf()
                    val bodyText = httpResponse.bodyAsText(Charsets.UTF_8)
                    // A new Gson instance is made for each response, and the Type passed to
                    // fromJson comes from the type property of a helper instance.
                    val gson = Gson()

                    if(httpResponse.status.value in 200..299 || expectedCodes.contains(httpResponse.status.value)){
                        //Надо распарсить успешную часть
                        if(bodyText.isEmpty()){
                            throw Exception("Expected response body but got empty")
                        } else {
                            val obj = gson.fromJson<VehicleResponse>(
                                bodyText,
                                TransportRepositoryImplGetVehicleInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                            )

                            ApiResult.ApiResultSuccess(
                                obj
                            )
                        }

                    } else {
                        //Надо распарсить ошибку
                        val errorResponse = try {
                            gson.fromJson(bodyText, ErrorResponse::class.java)
                        } catch (_: kotlinx.coroutines.CancellationException) {
                            null
                        } catch (e: Throwable) {
                            LoggerHolder().getLogger().createErrorLog("Server response parse body exception", e)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", bodyText)
                                .withField("request_url", httpResponse.request.url)
                                .withField("request_method", httpResponse.request.method.value)
                                .withField("status_code", httpResponse.status.value)
                                .send()

                            null
                        }


                        ApiResult.ApiResultError(
                            message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull() ?: httpResponse.status.description,
                            statusCode = httpResponse.status.value,
                            customServerExceptionCode = errorResponse?.customServerExceptionCode?.name
                        )
                    }

                } catch (e: Exception) {
                    ApiResult.ApiResultError(ServiceHolder().getService().getClientId())
                }
            } catch (e: Throwable) {
                e.toErrorResponse()
            }
        }
    }

    override suspend fun getVehicleIdentifier(id: String): ApiResult<IdentifierResponse> {
        return withContext(dispatcher) {
            // The outer try catches failures of the gateway lookup and of the request; the inner
            // try handles the response body.
            try {
                val gateway = flagrConfigRepository.getGatewayConfig().name
                // Looks up the identifier by tracker id; for example, id "T1" requests
                // .../api/v1/bikes/bytracker/T1/identifier.
                val httpResponse = httpClient
                    .get("${endpointResolver.getAccessToken()}/${gateway}/api/v1/bikes/bytracker/$id/identifier")

                try {
                    // Status codes accepted besides 2xx
                    val expectedCodes = intArrayOf()
                    val bodyText = httpResponse.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    // The same status rule as the other requests applies: with expectedCodes
                    // empty, 2xx is the only success range.
                    if(httpResponse.status.value in 200..299 || expectedCodes.contains(httpResponse.status.value)){
                        //Надо распарсить успешную часть
                        if(bodyText.isEmpty()){
                            throw Exception("Expected response body but got empty")
                        } else {
                            val obj = gson.fromJson<IdentifierResponse>(
                                bodyText,
                                TransportRepositoryImplGetIdentifierByTrackerIdInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                            )

                            ApiResult.ApiResultSuccess(
                                obj
                            )
                        }

                    } else {
                        //Надо распарсить ошибку
                        val errorResponse = try {
                            gson.fromJson(bodyText, ErrorResponse::class.java)
                        } catch (_: kotlinx.coroutines.CancellationException) {
                            null
                        } catch (e: Throwable) {
                            IdentifierLoggerHolder().getLogger().createErrorLog("Server response parse body exception",e)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", bodyText)
                                .withField("request_url", httpResponse.request.url)
                                .withField("request_method", httpResponse.request.method.value)
                                .withField("status_code", httpResponse.status.value)
                                .send()

                            null
                        }

                        ApiResult.ApiResultError(
                            message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull() ?: httpResponse.status.description,
                            statusCode = httpResponse.status.value,
                            customServerExceptionCode = errorResponse?.customServerExceptionCode?.name
                        )
                    }

                } catch (e: Exception) {
                    ApiResult.ApiResultError(IdentifierServiceHolder().getService().getClientId())
                }
            } catch (e: Throwable) {
                e.toErrorResponse()
            }
        }
    }

    /**
     * Combines the cached vehicle with its model from vehicleModelsState and makes no request.
     */
    override suspend fun getVehicleWithModel() : Pair<VehicleResponse, VehicleModel>? {
        return withContext(dispatcher) {
            // Null when no vehicle has been cached, for example before any unlockVehicle call has
            // reached the mapping step.
            val vehicle = vehicle ?: return@withContext null

            val model = vehicleModelsState.value?.find {
                it.id == vehicle.modelId
            }

            // A missing model and a model of type NA both give NA here.
            val vehicleType = model?.type ?: VehicleModel.Type.NA

            // The pair is returned only for a matched model with a known type. For example, a
            // cached modelId "m1" that matches a model of type NA returns null.
            if(model != null && vehicleType != VehicleModel.Type.NA) {
                return@withContext Pair(vehicle, model)
            } else {
                return@withContext null
            }
        }
    }
}
