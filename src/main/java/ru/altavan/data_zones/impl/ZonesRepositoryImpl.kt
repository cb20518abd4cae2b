/*
 * Fetches zone and parking data over HTTP and maps each reply to an ApiResult. All five methods
 * follow the same path on the injected dispatcher: they read the gateway name from the flag
 * config, build a GET URL from endpointResolver.getAccessToken(), that name and a versioned path,
 * and send it with the shared HttpClient. A 2xx body is deserialized with Gson into the method's
 * response type. Any other status becomes an ApiResultError whose message and server code come
 * from an ErrorResponse body when one can be parsed. The only state shared between calls is the
 * four constructor dependencies; each call creates its own Gson and local values.
 */
package ru.altavan.data_zones.impl

import api.result.ApiResult
import app.auth2.AuthSession
import app.auth2.toErrorResponse
import app.zones.ZonesApi
import com.google.gson.Gson
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_zones.api.entity.GeneralZonesResponse
import ru.altavan.data_zones.api.entity.LowSpeedZoneDetailsResponse
import ru.altavan.data_zones.api.entity.ParkingResponse
import ru.altavan.data_zones.api.entity.RentZonesResponse
import ru.altavan.data_zones.api.entity.UseZonesResponse

/**
 * Implements ZonesApi by combining four injected collaborators: the HTTP client, the AuthSession
 * used to build URLs, the flag config repository that names the gateway, and the dispatcher that
 * every request runs on.
 */
class ZonesRepositoryImpl(
    private val httpClient: HttpClient,
    private val endpointResolver: AuthSession,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val dispatcher: CoroutineDispatcher
) : ZonesApi {
    
    /**
     * Requests general zones for one rent zone from the v5 endpoint, passing rentZoneId as a query
     * parameter; success yields GeneralZonesResponse, and every other outcome yields an error
     * result.
     */
    override suspend fun getGeneralZones(rentZoneId: String): ApiResult<GeneralZonesResponse> {
        return withContext(dispatcher) {
            try {
                // The gateway name is fetched on each call rather than kept in a field, so each
                // request uses whatever getGatewayConfig() returns at that moment.
                val gatewayName = flagrConfigRepository.getGatewayConfig().name
                
                // Ktor's parameters builder URL-encodes the value, so rentZoneId "abc" produces a
                // URL ending in /api/v5/zones/general?rentZoneId=abc.
                val response = httpClient.get("${endpointResolver.getAccessToken()}/$gatewayName/api/v5/zones/general") {
                    url {
                        parameters.append("rentZoneId", rentZoneId)
                    }
                }
    
                try {
                    // status codes accepted as success besides 2xx
                    val successCodes = intArrayOf()
                    // Ktor uses the charset declared in the response when there is one and falls
                    // back to UTF-8 otherwise; the text is read once and used by both the success
                    // and error branches.
                    val text = response.bodyAsText(Charsets.UTF_8)
                    // A new Gson instance is built per call, so no parser state is shared between
                    // concurrent requests.
                    val gson = Gson()
                    // Because successCodes is empty, only 200 to 299 count as success; a 404 or
                    // 500 falls through to error mapping.
                    if (response.status.value in 200..299 || successCodes.contains(response.status.value)) {
                        // A 2xx reply with no body, such as a 204, is thrown here and caught by
                        // the catch below, so it becomes an ApiResultError rather than a success
                        // holding null.
                        if (text.isEmpty()) {
                            throw Exception("Expected response body but got empty")
                        }
                        // This helper class supplies the Type that Gson deserializes into; a
                        // malformed success body throws from fromJson and also ends in the catch
                        // below.
                        val type = ZonesRepositoryImplGetGeneralZonesInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        return@withContext ApiResult.ApiResultSuccess(gson.fromJson<GeneralZonesResponse>(text, type))
                    }
                    // A non-success body is parsed as ErrorResponse; if that fails, errorResponse
                    // is null and the message falls back to the HTTP status text.
                    val errorResponse = try {
                        gson.fromJson(text, ErrorResponse::class.java)
                    } catch (exception: CancellationException) {
                        null
                    } catch (exception: Throwable) {
                        // The parse failure is logged with the raw body, request URL, method and
                        // status code, so the server reply that could not be read can still be
                        // inspected.
                        GeneralZonesLoggerHolder().getLogger()
                            .createErrorLog("Server response parse body exception", exception)
                            .withAction("parseError")
                            .withType("networkRequest")
                            .withField("raw_body", text)
                            .withField("request_url", response.request.url)
                            .withField("request_method", response.request.method.value)
                            .withField("status_code", response.status.value)
                            .send()
                        // Returning null here lets the method still produce an error result from
                        // the status line alone.
                        null
                    }
                    val cause = response.status.value
                    // The message is the first string in the value of the first errors entry; for
                    // example, a 404 with an unreadable body gives message "Not Found", statusCode
                    // 404 and customServerExceptionCode null.
                    val message = errorResponse?.errors?.firstOrNull()?.value
                        ?.firstOrNull()
                        ?: response.status.description
                    // Only the name of the server's exception code is passed on, and it is null
                    // when the body lacks one or could not be parsed.
                    val destructionReason = errorResponse?.customServerExceptionCode?.name

                    // statusCode keeps the raw HTTP status, so callers can tell a 401 from a 500
                    // even when the messages match.
                    ApiResult.ApiResultError(
                        message = message,
                        statusCode = cause,
                        customServerExceptionCode = destructionReason
                    )
                } catch (exception: Exception) {
                    val errorMessage = GeneralZonesServiceHolder().getService().getClientId()

                    ApiResult.ApiResultError(
                        message = errorMessage
                    )
                }
            } catch (exception: Throwable) {
                // This outer catch covers failures before a response exists, such as gateway
                // config lookup, getAccessToken() or the network call, and converts them with
                // toErrorResponse instead of letting them propagate.
                exception.toErrorResponse()
            }
        }
    }
    
    /**
     * Loads the zones to use from the v3 endpoint, takes no arguments and maps the reply to
     * UseZonesResponse with the same success and error rules as getGeneralZones.
     */
    override suspend fun getUseZones(): ApiResult<UseZonesResponse> {
        return withContext(dispatcher) {
            try {
                val gatewayName = flagrConfigRepository.getGatewayConfig().name
                
                // The query string is fixed and repeats availableCityTypes, once with available
                // and once with frozen, so the server receives both values under one key.
                val response = httpClient.get(
                    "${endpointResolver.getAccessToken()}/$gatewayName/api/v3/zones/uses?availableCityTypes=available&availableCityTypes=frozen"
                )
    
                try {
                    // status codes accepted as success besides 2xx
                    val successCodes = intArrayOf()
                    val text = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    // The success test is again limited to 2xx, since the extra code list is
                    // empty.
                    if (response.status.value in 200..299 || successCodes.contains(response.status.value)) {
                        if (text.isEmpty()) {
                            throw Exception("Expected response body but got empty")
                        }
                        val type = ZonesRepositoryImplGetUseZonesInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        return@withContext ApiResult.ApiResultSuccess(gson.fromJson<UseZonesResponse>(text, type))
                    }
                    // Only this error-body parse has its own try, so a malformed error body is
                    // logged and ignored instead of hiding the status code.
                    val errorResponse = try {
                        gson.fromJson(text, ErrorResponse::class.java)
                    } catch (exception: CancellationException) {
                        null
                    } catch (exception: Throwable) {
                        UseZonesLoggerHolder().getLogger()
                            .createErrorLog("Server response parse body exception", exception)
                            .withAction("parseError")
                            .withType("networkRequest")
                            .withField("raw_body", text)
                            .withField("request_url", response.request.url)
                            .withField("request_method", response.request.method.value)
                            .withField("status_code", response.status.value)
                            .send()
                        null
                    }
                    val cause = response.status.value
                    val message = errorResponse?.errors?.firstOrNull()?.value
                        ?.firstOrNull()
                        ?: response.status.description
                    val destructionReason = errorResponse?.customServerExceptionCode?.name

                    ApiResult.ApiResultError(
                        message = message,
                        statusCode = cause,
                        customServerExceptionCode = destructionReason
                    )
                } catch (exception: Exception) {
                    // Reached when reading the body fails, the 2xx body is empty, or
                    // UseZonesResponse deserialization throws; the result carries only a message
                    // and no status code.
                    val errorMessage = UseZonesServiceHolder().getService().getClientId()

                    ApiResult.ApiResultError(
                        message = errorMessage
                    )
                }
            } catch (exception: Throwable) {
                exception.toErrorResponse()
            }
        }
    }
    
    /**
     * Fetches rent zones for one city from the v3 rent endpoint, sends cityId as an encoded query
     * parameter and returns RentZonesResponse on success.
     */
    override suspend fun getRentZones(cityId: String): ApiResult<RentZonesResponse> {
        return withContext(dispatcher) {
            try {
                val gatewayName = flagrConfigRepository.getGatewayConfig().name
                
                // For cityId "42" the request goes to the gateway's /api/v3/zones/rent?cityId=42.
                val response = httpClient.get("${endpointResolver.getAccessToken()}/$gatewayName/api/v3/zones/rent") {
                    url {
                        parameters.append("cityId", cityId)
                    }
                }
    
                try {
                    // status codes accepted as success besides 2xx
                    val successCodes = intArrayOf()
                    val text = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    if (response.status.value in 200..299 || successCodes.contains(response.status.value)) {
                        if (text.isEmpty()) {
                            throw Exception("Expected response body but got empty")
                        }
                        // This type helper is specific to the rent zones call and must match
                        // RentZonesResponse for fromJson to produce the declared result.
                        val type = ZonesRepositoryImplGetRentZonesByCityIdInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        return@withContext ApiResult.ApiResultSuccess(gson.fromJson<RentZonesResponse>(text, type))
                    }
                    val errorResponse = try {
                        gson.fromJson(text, ErrorResponse::class.java)
                    } catch (exception: CancellationException) {
                        null
                    } catch (exception: Throwable) {
                        // The logger holder used here is the one for the rent zones call, so parse
                        // failures are filed under that request.
                        RentZonesByCityIdLoggerHolder().getLogger()
                            .createErrorLog("Server response parse body exception", exception)
                            .withAction("parseError")
                            .withType("networkRequest")
                            .withField("raw_body", text)
                            .withField("request_url", response.request.url)
                            .withField("request_method", response.request.method.value)
                            .withField("status_code", response.status.value)
                            .send()
                        null
                    }
                    val cause = response.status.value
                    val message = errorResponse?.errors?.firstOrNull()?.value
                        ?.firstOrNull()
                        ?: response.status.description
                    // customServerExceptionCode is read the same way as in the other methods and
                    // stays null when the body has no such field.
                    val destructionReason = errorResponse?.customServerExceptionCode?.name

                    ApiResult.ApiResultError(
                        message = message,
                        statusCode = cause,
                        customServerExceptionCode = destructionReason
                    )
                } catch (exception: Exception) {
                    val errorMessage = RentZonesByCityIdServiceHolder().getService().getClientId()

                    ApiResult.ApiResultError(
                        message = errorMessage
                    )
                }
            } catch (exception: Throwable) {
                exception.toErrorResponse()
            }
        }
    }
    
    /**
     * Fetches one parking by id from the v1 parkings endpoint and returns ParkingResponse;
     * parkingId is placed in the path, not the query.
     */
    override suspend fun getParkingZones(parkingId: String): ApiResult<ParkingResponse> {
        return withContext(dispatcher) {
            try {
                val gatewayName = flagrConfigRepository.getGatewayConfig().name
                
                // withEBikes=true is added on every call and has no caller control, so each
                // response is requested with that flag.
                val response = httpClient.get("${endpointResolver.getAccessToken()}/$gatewayName/api/v1/parkings/$parkingId") {
                    url {
                        parameters.append("withEBikes", "true")
                    }
                }
    
                try {
                    // status codes accepted as success besides 2xx
                    val successCodes = intArrayOf()
                    val text = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    // Only 2xx replies are deserialized as ParkingResponse; a 404 for an unknown
                    // parkingId is mapped in the error branch below.
                    if (response.status.value in 200..299 || successCodes.contains(response.status.value)) {
                        if (text.isEmpty()) {
                            throw Exception("Expected response body but got empty")
                        }
                        val type = ZonesRepositoryImplGetParkingByIdInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        return@withContext ApiResult.ApiResultSuccess(gson.fromJson<ParkingResponse>(text, type))
                    }
                    val errorResponse = try {
                        gson.fromJson(text, ErrorResponse::class.java)
                    } catch (exception: CancellationException) {
                        null
                    } catch (exception: Throwable) {
                        // Parse failures for this request go to the parking logger holder with the
                        // same fields as the other methods.
                        ParkingByIdLoggerHolder().getLogger()
                            .createErrorLog("Server response parse body exception", exception)
                            .withAction("parseError")
                            .withType("networkRequest")
                            .withField("raw_body", text)
                            .withField("request_url", response.request.url)
                            .withField("request_method", response.request.method.value)
                            .withField("status_code", response.status.value)
                            .send()
                        null
                    }
                    // Each request produces exactly one ApiResult: the success returned early
                    // above, or this error built from status and body.
                    val cause = response.status.value
                    val message = errorResponse?.errors?.firstOrNull()?.value
                        ?.firstOrNull()
                        ?: response.status.description
                    val destructionReason = errorResponse?.customServerExceptionCode?.name

                    ApiResult.ApiResultError(
                        message = message,
                        statusCode = cause,
                        customServerExceptionCode = destructionReason
                    )
                } catch (exception: Exception) {
                    val errorMessage = ParkingByIdServiceHolder().getService().getClientId()

                    ApiResult.ApiResultError(
                        message = errorMessage
                    )
                }
            } catch (exception: Throwable) {
                exception.toErrorResponse()
            }
        }
    }
    
    /**
     * Fetches details of one low-speed zone from the v3 lowspeed endpoint, with zoneId as the last
     * path segment and no query parameters.
     */
    override suspend fun getLowSpeedZoneDetails(zoneId: String): ApiResult<LowSpeedZoneDetailsResponse> {
        return withContext(dispatcher) {
            try {
                val gatewayName = flagrConfigRepository.getGatewayConfig().name
                
                // With no request builder block, the URL is sent exactly as interpolated, for
                // example /api/v3/zones/lowspeed/7 for zoneId "7".
                val response = httpClient.get("${endpointResolver.getAccessToken()}/$gatewayName/api/v3/zones/lowspeed/$zoneId")
    
                try {
                    // status codes accepted as success besides 2xx
                    val successCodes = intArrayOf()
                    val text = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    if (response.status.value in 200..299 || successCodes.contains(response.status.value)) {
                        if (text.isEmpty()) {
                            throw Exception("Expected response body but got empty")
                        }
                        // The type helper here targets LowSpeedZoneDetailsResponse and is used
                        // only on the 2xx path.
                        val type = ZonesRepositoryImplGetLowSpeedZoneDetailsInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        return@withContext ApiResult.ApiResultSuccess(gson.fromJson<LowSpeedZoneDetailsResponse>(text, type))
                    }
                    val errorResponse = try {
                        gson.fromJson(text, ErrorResponse::class.java)
                    } catch (exception: CancellationException) {
                        null
                    } catch (exception: Throwable) {
                        LowSpeedZoneDetailsLoggerHolder().getLogger()
                            .createErrorLog("Server response parse body exception", exception)
                            .withAction("parseError")
                            .withType("networkRequest")
                            .withField("raw_body", text)
                            .withField("request_url", response.request.url)
                            .withField("request_method", response.request.method.value)
                            .withField("status_code", response.status.value)
                            .send()
                        null
                    }
                    val cause = response.status.value
                    // As in the other methods, the first server error string wins, and the status
                    // description is used only when no such string exists.
                    val message = errorResponse?.errors?.firstOrNull()?.value
                        ?.firstOrNull()
                        ?: response.status.description
                    val destructionReason = errorResponse?.customServerExceptionCode?.name

                    ApiResult.ApiResultError(
                        message = message,
                        statusCode = cause,
                        customServerExceptionCode = destructionReason
                    )
                } catch (exception: Exception) {
                    val errorMessage = LowSpeedZoneDetailsServiceHolder().getService().getClientId()

                    ApiResult.ApiResultError(
                        message = errorMessage
                    )
                }
            } catch (exception: Throwable) {
                // A failure from the config, token or HTTP call in this method returns through
                // toErrorResponse, as in the other four methods.
                exception.toErrorResponse()
            }
        }
    }
}
