/*
 * Implements ProfileRepository over HTTP: each method calls one gateway endpoint (profile data,
 * goals, warnings, referral data, promo codes, avatar, account deletion) and wraps the outcome in
 * an ApiResult instead of throwing. Most methods share one pattern on the injected dispatcher.
 * They read the gateway name from flagrConfigRepository, build the URL as
 * endpointResolver.getAccessToken() + "/" + gateway name + path, and execute the request with
 * httpClient. A 2xx body is parsed with Gson into the result type; any other status becomes an
 * ApiResultError built from an ErrorResponse body or the status text. getProfile, sendDeviceInfo,
 * updateAvatar and saveProfile instead pass their arguments and this repository to separate
 * closure classes run on the same dispatcher, and profileState holds a nullable profile that
 * clearCache resets.
 */
package ru.altavan.data_profile.impl

import com.google.gson.Gson
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import app.auth2.AuthSession
import app.auth2.toErrorResponse
import api.result.ApiResult
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.data_profile.api.entity.request.ProfileAvatarRequestBody
import ru.altavan.data_profile.api.entity.request.PromoCodeRequestBody
import ru.altavan.data_profile.api.entity.request.UpdateAvatarRequestBody
import ru.altavan.data_profile.api.entity.response.ActiveGoalsResponse
import ru.altavan.data_profile.api.entity.response.BelvaNoCodesResponse
import ru.altavan.data_profile.api.entity.response.MyGoalsResponse
import ru.altavan.data_profile.api.entity.response.ParkingWarningResponse
import ru.altavan.data_profile.api.entity.response.ProfileResponse
import ru.altavan.data_profile.api.entity.response.PromoCodeResponse
import ru.altavan.data_profile.api.entity.response.ReferralInfoResponse
import ru.altavan.data_profile.api.entity.response.ReferralPromocodeResponse
import kotlin.coroutines.cancellation.CancellationException

/**
 * The gateway config and the URL prefix are read again on every request, so a new gateway name or
 * getAccessToken() value takes effect on the next call. No URL, request builder or Gson instance
 * is kept between calls; the only mutable state is profileState.
 */
class ProfileRepositoryImpl(
    internal val httpClient: HttpClient,
    internal val endpointResolver: AuthSession,
    internal val flagrConfigRepository: FlagrConfigRepository,
    private val dispatcher: CoroutineDispatcher
) : ProfileRepository {
    
    /**
     * Starts as null and is reset to null by clearCache. Being internal, other code in this module
     * can read, collect or replace it. Because it is a StateFlow, setting null when it already
     * holds null gives collectors no new emission.
     */
    internal var profileState: MutableStateFlow<ProfileResponse?> = MutableStateFlow(null)
    
    /**
     * forceUpdate is only passed on to the closure. Any Throwable it throws, including one raised
     * while switching dispatcher, is turned into a result by mapThrowableToResult; a
     * CancellationException is rethrown instead.
     */
    override suspend fun getProfile(forceUpdate: Boolean): ApiResult<ProfileResponse> {
        return try {
            // The closure receives forceUpdate together with this repository instance, and
            // withContext runs it on the injected dispatcher. Its ApiResult is returned as is.
            withContext(dispatcher, ProfileRepositoryImplGetProfileClosure2(forceUpdate, this))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.toErrorResponse()
        }
    }
    
    /**
     * GETs the aggregated profile and returns it as an untyped map. With Any as the value type,
     * the default Gson turns JSON numbers into Double, objects into maps and arrays into lists.
     * For example, {"age":30} yields a map whose "age" is 30.0.
     */
    override suspend fun getProfileData(): ApiResult<Map<String, Any>> {
        // The whole request, including the config lookup, runs on the injected dispatcher, so
        // callers may call this from any coroutine context.
        return withContext(dispatcher) {
            try {
                // Read on every call rather than cached, so the path segment always follows the
                // current gateway config.
                val config = flagrConfigRepository.getGatewayConfig()
                val gatewayName = config.name
                // The path is appended to whatever getAccessToken() returns. If that returns P and
                // the gateway name is G, the URL is P/G/api/v1/profile/aggregated.
                val urlString = "${endpointResolver.getAccessToken()}/$gatewayName/api/v1/profile/aggregated"
                val request = HttpRequestBuilder().apply {
                    url(urlString)
                    // A JSON content type is declared even though this GET sends no body; the
                    // other GETs in this class leave it out.
                    contentType(ContentType.Application.Json)
                    method = HttpMethod.Get
                }
                // Network and connection failures thrown here are not caught by the inner try
                // below. They reach the outer catch and go through toErrorResponse.
                val response = HttpStatement(request, httpClient).execute()
                // extra status codes that also count as success
                val successCodes = IntArray(0)
                // Covers reading the body, the status check, both Gson parses and the error
                // logging chain. Any Exception thrown in that span becomes the generic error
                // result at the end of this block.
                try {
                    // UTF-8 is only the fallback charset; Ktor uses the charset declared in the
                    // response's Content-Type when there is one.
                    val bodyString = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    val statusCode = response.status.value
                    // The range ends before 300, so 200 through 299 count as success. A 204 is
                    // treated as success and then fails the empty-body check, while a 304 goes to
                    // the error branch. successCodes is empty, so its contains check never adds a
                    // code.
                    if (statusCode in 200 until 300 || successCodes.contains(response.status.value)) {
                        if (bodyString.isEmpty()) {
                            // Thrown only so that the catch of this inner try turns it into the
                            // generic error result. A 2xx with no body therefore never yields
                            // ApiResultSuccess here.
                            throw Exception("Expected response body but got empty")
                        }
                        // Gson gets the full generic Type from this helper's type property rather
                        // than a raw class, so the Map<String, Any> shape is known when parsing.
                        val type = ProfileRepositoryImplGetProfileDataInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        ApiResult.ApiResultSuccess(gson.fromJson<Map<String, Any>>(bodyString, type))
                    } else {
                        // Tries to read the server's structured error. If the body is empty, Gson
                        // returns null without throwing, so nothing is logged and the message
                        // falls back to the status text.
                        val errorResponse: ErrorResponse? = try {
                            gson.fromJson(bodyString, ErrorResponse::class.java)
                        } catch (e: CancellationException) {
                            null
                        } catch (e: Throwable) {
                            // Reached when the error body is not valid ErrorResponse JSON, for
                            // example an HTML error page. The raw body, URL, method and status are
                            // sent to the log, and null is returned so the result still carries
                            // the status description.
                            ProfileDataLoggerHolder().logger
                                .createErrorLog("Server response parse body exception", e)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", bodyString)
                                .withField("request_url", response.request.url)
                                .withField("request_method", response.request.method.value)
                                .withField("status_code", response.status.value)
                                .send()
                            null
                        }
                        val errorCode = response.status.value
                        // Uses the first element of the first error entry's value. For example, a
                        // 400 whose body has a first error with values ["Phone is invalid"] gives
                        // "Phone is invalid". A 404 with an unparseable or empty body gives the
                        // status description, e.g. "Not Found".
                        val errorMessage = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull() ?: response.status.description
                        // The HTTP status is the error code, and the custom server code is passed
                        // by its name. It is null when the body did not parse or did not carry
                        // one.
                        ApiResult.ApiResultError(errorMessage, errorCode, customServerExceptionCode = errorResponse?.customServerExceptionCode?.name)
                    }
                } catch (e: Exception) {
                    // This result carries only what getClientId() returns on the holder's
                    // provider: no HTTP status and no server message. It is built the same way
                    // whether the cause was an empty success body, a malformed success body or a
                    // failure in logging.
                    ApiResult.ApiResultError(ProfileDataTypeHolder().getErrorProvider().getClientId())
                }
            } catch (e: Throwable) {
                // Catches anything from the config lookup, URL building or request execution,
                // including exceptions that are not Exceptions. toErrorResponse converts it into
                // the ApiResult returned to the caller.
                e.toErrorResponse()
            }
        }
    }
    
    /**
     * Only clears the held profile and makes no network call. It suspends until the update has
     * been applied on the injected dispatcher.
     */
    override suspend fun clearCache() {
        withContext(dispatcher) {
            profileState.emit(null)
        }
    }
    
    /**
     * GETs /api/v1/profile/my/activegoals under the gateway prefix with no query parameters and no
     * content type header. It follows the same success, error-body and fallback rules as
     * getProfileData, parsing into ActiveGoalsResponse.
     */
    override suspend fun getActiveGoals(): ApiResult<ActiveGoalsResponse> {
        return withContext(dispatcher) {
            try {
                val config = flagrConfigRepository.getGatewayConfig()
                val gatewayName = config.name
                val urlString = "${endpointResolver.getAccessToken()}/$gatewayName/api/v1/profile/my/activegoals"
                val request = HttpRequestBuilder().apply {
                    url(urlString)
                    method = HttpMethod.Get
                }
                // Failures here skip the inner try and reach the outer catch, so they come back
                // through toErrorResponse rather than the getClientId() fallback.
                val response = HttpStatement(request, httpClient).execute()
                // extra status codes that also count as success
                val successCodes = IntArray(0)
                try {
                    val bodyString = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    val statusCode = response.status.value
                    if (statusCode in 200 until 300 || successCodes.contains(response.status.value)) {
                        if (bodyString.isEmpty()) {
                            throw Exception("Expected response body but got empty")
                        }
                        // The Type used for parsing comes from this helper's type property; Gson
                        // fills ActiveGoalsResponse from the JSON fields.
                        val type = ProfileRepositoryImplGetActiveGoalsInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        ApiResult.ApiResultSuccess(gson.fromJson<ActiveGoalsResponse>(bodyString, type))
                    } else {
                        val errorResponse: ErrorResponse? = try {
                            gson.fromJson(bodyString, ErrorResponse::class.java)
                        } catch (e: CancellationException) {
                            null
                        } catch (e: Throwable) {
                            // Logged with the same fields as the other methods, so parse failures
                            // from different endpoints are told apart only by request_url and
                            // request_method.
                            GetActiveGoalsLoggerHolder().logger
                                .createErrorLog("Server response parse body exception", e)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", bodyString)
                                .withField("request_url", response.request.url)
                                .withField("request_method", response.request.method.value)
                                .withField("status_code", response.status.value)
                                .send()
                            null
                        }
                        val errorCode = response.status.value
                        val errorMessage = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull() ?: response.status.description
                        ApiResult.ApiResultError(errorMessage, errorCode, customServerExceptionCode = errorResponse?.customServerExceptionCode?.name)
                    }
                } catch (e: Exception) {
                    // As in the other methods, the fallback error carries no status code. Here the
                    // identifier comes from the provider property of GetActiveGoalsTypeHolder.
                    ApiResult.ApiResultError(GetActiveGoalsTypeHolder().provider.getClientId())
                }
            } catch (e: Throwable) {
                e.toErrorResponse()
            }
        }
    }
    
    /**
     * GETs /api/v1/profile/my/goals with orderId as a query parameter and parses a 2xx body into
     * MyGoalsResponse.
     */
    override suspend fun getMyGoals(orderId: String): ApiResult<MyGoalsResponse> {
        return withContext(dispatcher) {
            try {
                val config = flagrConfigRepository.getGatewayConfig()
                val gatewayName = config.name
                val urlString = "${endpointResolver.getAccessToken()}/$gatewayName/api/v1/profile/my/goals"
                val request = HttpRequestBuilder().apply {
                    url(urlString)
                    // The second url block edits the same URL builder after the base string is
                    // set, so the parameter ends up in the query. Ktor encodes the value, so
                    // orderId "a b" is sent as orderId=a+b or orderId=a%20b rather than as raw
                    // text.
                    url {
                        parameters.append("orderId", orderId)
                    }
                    method = HttpMethod.Get
                }
                // Returns the response for every status. Only thrown exceptions, not error
                // statuses, leave this point early.
                val response = HttpStatement(request, httpClient).execute()
                // extra status codes that also count as success
                val successCodes = IntArray(0)
                try {
                    val bodyString = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    val statusCode = response.status.value
                    if (statusCode in 200 until 300 || successCodes.contains(response.status.value)) {
                        if (bodyString.isEmpty()) {
                            throw Exception("Expected response body but got empty")
                        }
                        // Passes this helper's Type to Gson for MyGoalsResponse.
                        val type = ProfileRepositoryImplGetMyGoalsInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        ApiResult.ApiResultSuccess(gson.fromJson<MyGoalsResponse>(bodyString, type))
                    } else {
                        val errorResponse: ErrorResponse? = try {
                            gson.fromJson(bodyString, ErrorResponse::class.java)
                        } catch (e: CancellationException) {
                            null
                        } catch (e: Throwable) {
                            GetMyGoalsLoggerHolder().logger
                                .createErrorLog("Server response parse body exception", e)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", bodyString)
                                .withField("request_url", response.request.url)
                                .withField("request_method", response.request.method.value)
                                .withField("status_code", response.status.value)
                                .send()
                            null
                        }
                        val errorCode = response.status.value
                        val errorMessage = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull() ?: response.status.description
                        ApiResult.ApiResultError(errorMessage, errorCode, customServerExceptionCode = errorResponse?.customServerExceptionCode?.name)
                    }
                } catch (e: Exception) {
                    // Uses getErrorProvider() on GetMyGoalsTypeHolder to obtain the identifier
                    // placed in the fallback error.
                    ApiResult.ApiResultError(GetMyGoalsTypeHolder().getErrorProvider().getClientId())
                }
            } catch (e: Throwable) {
                e.toErrorResponse()
            }
        }
    }
    
    /**
     * GETs /api/v1/profile/warning with placeCode as the only query parameter and parses a 2xx
     * body into ParkingWarningResponse.
     */
    override suspend fun getParkingWarning(placeCode: String): ApiResult<ParkingWarningResponse> {
        return withContext(dispatcher) {
            try {
                val config = flagrConfigRepository.getGatewayConfig()
                val gatewayName = config.name
                val urlString = "${endpointResolver.getAccessToken()}/$gatewayName/api/v1/profile/warning"
                val request = HttpRequestBuilder().apply {
                    url(urlString)
                    url {
                        // append adds to any values already present, so placeCode is sent once
                        // unless the base URL string already contained it.
                        parameters.append("placeCode", placeCode)
                    }
                    method = HttpMethod.Get
                }
                val response = HttpStatement(request, httpClient).execute()
                // extra status codes that also count as success
                val successCodes = IntArray(0)
                try {
                    val bodyString = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    val statusCode = response.status.value
                    if (statusCode in 200 until 300 || successCodes.contains(response.status.value)) {
                        // An empty 2xx body is treated like a malformed one here: no
                        // ApiResultSuccess with a null value is ever produced.
                        if (bodyString.isEmpty()) {
                            throw Exception("Expected response body but got empty")
                        }
                        val type = ProfileRepositoryImplGetParkingWarningInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        ApiResult.ApiResultSuccess(gson.fromJson<ParkingWarningResponse>(bodyString, type))
                    } else {
                        val errorResponse: ErrorResponse? = try {
                            gson.fromJson(bodyString, ErrorResponse::class.java)
                        } catch (e: CancellationException) {
                            null
                        } catch (e: Throwable) {
                            // The status description used for the message is taken from the
                            // response after logging, so the log call does not change what the
                            // caller receives.
                            ParkingWarningLoggerHolder().logger
                                .createErrorLog("Server response parse body exception", e)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", bodyString)
                                .withField("request_url", response.request.url)
                                .withField("request_method", response.request.method.value)
                                .withField("status_code", response.status.value)
                                .send()
                            null
                        }
                        val errorCode = response.status.value
                        val errorMessage = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull() ?: response.status.description
                        ApiResult.ApiResultError(errorMessage, errorCode, customServerExceptionCode = errorResponse?.customServerExceptionCode?.name)
                    }
                } catch (e: Exception) {
                    // Error built from the identifier that ParkingWarningTypeHolder's error
                    // provider returns.
                    ApiResult.ApiResultError(ParkingWarningTypeHolder().getErrorProvider().getClientId())
                }
            } catch (e: Throwable) {
                e.toErrorResponse()
            }
        }
    }
    
    /**
     * GETs /api/v1/profile/my/referralinfo with placeCode as a query parameter and parses a 2xx
     * body into ReferralInfoResponse.
     */
    override suspend fun getReferralInfo(placeCode: String): ApiResult<ReferralInfoResponse> {
        return withContext(dispatcher) {
            try {
                val config = flagrConfigRepository.getGatewayConfig()
                val gatewayName = config.name
                val urlString = "${endpointResolver.getAccessToken()}/$gatewayName/api/v1/profile/my/referralinfo"
                val request = HttpRequestBuilder().apply {
                    url(urlString)
                    url {
                        parameters.append("placeCode", placeCode)
                    }
                    method = HttpMethod.Get
                }
                // The request carries no body and no content type; only the URL, method and
                // placeCode parameter vary.
                val response = HttpStatement(request, httpClient).execute()
                // extra status codes that also count as success
                val successCodes = IntArray(0)
                try {
                    val bodyString = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    val statusCode = response.status.value
                    if (statusCode in 200 until 300 || successCodes.contains(response.status.value)) {
                        if (bodyString.isEmpty()) {
                            throw Exception("Expected response body but got empty")
                        }
                        val type = ProfileRepositoryImplGetReferralInfoInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        ApiResult.ApiResultSuccess(gson.fromJson<ReferralInfoResponse>(bodyString, type))
                    } else {
                        val errorResponse: ErrorResponse? = try {
                            gson.fromJson(bodyString, ErrorResponse::class.java)
                        } catch (e: CancellationException) {
                            null
                        } catch (e: Throwable) {
                            // Logs under action "parseError" and type "networkRequest", with the
                            // raw body attached, before falling back to the status description.
                            ReferralInfoLoggerHolder().logger
                                .createErrorLog("Server response parse body exception", e)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", bodyString)
                                .withField("request_url", response.request.url)
                                .withField("request_method", response.request.method.value)
                                .withField("status_code", response.status.value)
                                .send()
                            null
                        }
                        val errorCode = response.status.value
                        val errorMessage = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull() ?: response.status.description
                        ApiResult.ApiResultError(errorMessage, errorCode, customServerExceptionCode = errorResponse?.customServerExceptionCode?.name)
                    }
                } catch (e: Exception) {
                    // The fallback identifier comes from the dependency property of
                    // ReferralInfoDependencyHolder.
                    ApiResult.ApiResultError(ReferralInfoDependencyHolder().dependency.getClientId())
                }
            } catch (e: Throwable) {
                e.toErrorResponse()
            }
        }
    }
    
    /**
     * GETs /api/v1/getrefpromocode, which sits directly under api/v1 rather than under profile. It
     * takes no parameters and parses a 2xx body into ReferralPromocodeResponse.
     */
    override suspend fun getReferralPromocode(): ApiResult<ReferralPromocodeResponse> {
        return withContext(dispatcher) {
            try {
                val config = flagrConfigRepository.getGatewayConfig()
                val gatewayName = config.name
                val urlString = "${endpointResolver.getAccessToken()}/$gatewayName/api/v1/getrefpromocode"
                val request = HttpRequestBuilder().apply {
                    url(urlString)
                    method = HttpMethod.Get
                }
                // Same request path as the other GETs: only the final path differs, and a failure
                // here goes to toErrorResponse.
                val response = HttpStatement(request, httpClient).execute()
                // extra status codes that also count as success
                val successCodes = IntArray(0)
                try {
                    val bodyString = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    val statusCode = response.status.value
                    if (statusCode in 200 until 300 || successCodes.contains(response.status.value)) {
                        if (bodyString.isEmpty()) {
                            throw Exception("Expected response body but got empty")
                        }
                        // Passes this helper's Type to Gson for ReferralPromocodeResponse.
                        val type = ProfileRepositoryImplGetReferralPromocodeInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        ApiResult.ApiResultSuccess(gson.fromJson<ReferralPromocodeResponse>(bodyString, type))
                    } else {
                        val errorResponse: ErrorResponse? = try {
                            gson.fromJson(bodyString, ErrorResponse::class.java)
                        } catch (e: CancellationException) {
                            null
                        } catch (e: Throwable) {
                            ReferralPromocodeLoggerHolder().logger
                                .createErrorLog("Server response parse body exception", e)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", bodyString)
                                .withField("request_url", response.request.url)
                                .withField("request_method", response.request.method.value)
                                .withField("status_code", response.status.value)
                                .send()
                            null
                        }
                        val errorCode = response.status.value
                        val errorMessage = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull() ?: response.status.description
                        ApiResult.ApiResultError(errorMessage, errorCode, customServerExceptionCode = errorResponse?.customServerExceptionCode?.name)
                    }
                } catch (e: Exception) {
                    // Fallback error built from getClientId() on
                    // ReferralPromocodeDependencyHolder's dependency.
                    ApiResult.ApiResultError(ReferralPromocodeDependencyHolder().dependency.getClientId())
                }
            } catch (e: Throwable) {
                e.toErrorResponse()
            }
        }
    }
    
    /**
     * The result type here is BelvaNoCodesResponse, while the path ends in "promoactions".
     */
    override suspend fun getDiscountPromocodes(placeCode: String): ApiResult<BelvaNoCodesResponse> {
        // GETs with placeCode as a query parameter, then applies the shared rules. A 2xx needs a
        // non-empty body, and error statuses take their message from the first ErrorResponse value
        // or from the status text.
        return withContext(dispatcher) {
            try {
                val config = flagrConfigRepository.getGatewayConfig()
                val gatewayName = config.name
                val urlString = "${endpointResolver.getAccessToken()}/$gatewayName/api/v1/profile/my/promoactions"
                val request = HttpRequestBuilder().apply {
                    url(urlString)
                    url {
                        // Appended after the base URL is set, so the request goes to
                        // .../profile/my/promoactions?placeCode=<value>.
                        parameters.append("placeCode", placeCode)
                    }
                    method = HttpMethod.Get
                }
                val response = HttpStatement(request, httpClient).execute()
                // extra status codes that also count as success
                val successCodes = IntArray(0)
                try {
                    val bodyString = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    val statusCode = response.status.value
                    if (statusCode in 200 until 300 || successCodes.contains(response.status.value)) {
                        if (bodyString.isEmpty()) {
                            throw Exception("Expected response body but got empty")
                        }
                        // Gson fills BelvaNoCodesResponse using this helper's Type.
                        val type = ProfileRepositoryImplGetDiscountPromocodesInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        ApiResult.ApiResultSuccess(gson.fromJson<BelvaNoCodesResponse>(bodyString, type))
                    } else {
                        val errorResponse: ErrorResponse? = try {
                            gson.fromJson(bodyString, ErrorResponse::class.java)
                        } catch (e: CancellationException) {
                            null
                        } catch (e: Throwable) {
                            GetDiscountPromocodesLoggerHolder().logger
                                .createErrorLog("Server response parse body exception", e)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", bodyString)
                                .withField("request_url", response.request.url)
                                .withField("request_method", response.request.method.value)
                                .withField("status_code", response.status.value)
                                .send()
                            null
                        }
                        val errorCode = response.status.value
                        val errorMessage = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull() ?: response.status.description
                        ApiResult.ApiResultError(errorMessage, errorCode, customServerExceptionCode = errorResponse?.customServerExceptionCode?.name)
                    }
                } catch (e: Exception) {
                    // Fallback error built from getClientId() on the provider of
                    // GetDiscountPromocodesTypeHolder.
                    ApiResult.ApiResultError(GetDiscountPromocodesTypeHolder().provider.getClientId())
                }
            } catch (e: Throwable) {
                e.toErrorResponse()
            }
        }
    }
    
    /**
     * Device and app details plus an optional location are passed to a separate closure. lat and
     * lng are nullable and are forwarded as given.
     */
    override suspend fun sendDeviceInfo(
        uniqueId: String,
        phoneModel: String,
        osVersion: String,
        phoneModelType: String,
        appVersion: String,
        lat: Double?,
        lng: Double?,
    ): ApiResult<Unit> {
        return try {
            // All seven values and this repository go to the closure, which runs on the injected
            // dispatcher. Any Throwable it throws, or one raised while switching dispatcher, is
            // converted by toErrorResponse, so this method returns a result rather than throwing.
            withContext(
                dispatcher,
                ProfileRepositoryImplSendDeviceInfoClosure2(
                    uniqueId, phoneModel, osVersion, phoneModelType, appVersion, lat, lng, this
                )
            )
        } catch (e: Throwable) {
            e.toErrorResponse()
        }
    }
    
    /**
     * POSTs the given body to the v2 promocode path, the only v2 endpoint in this class. A 2xx
     * body is parsed into PromoCodeResponse.
     */
    override suspend fun activatePromoCode(body: PromoCodeRequestBody): ApiResult<PromoCodeResponse> {
        return withContext(dispatcher) {
            try {
                val config = flagrConfigRepository.getGatewayConfig()
                val gatewayName = config.name
                val urlString = "${endpointResolver.getAccessToken()}/$gatewayName/api/v2/profile/promocode"
                val request = HttpRequestBuilder().apply {
                    // The method is set before the URL; order does not matter in the builder,
                    // since both are applied to the same HttpRequestBuilder before execution.
                    method = HttpMethod.Post
                    url(urlString)
                    contentType(ContentType.Application.Json)
                    // The body object is passed to Ktor with a JSON content type, so serialization
                    // depends on how httpClient is configured. A serialization failure happens
                    // during execute and reaches the outer catch.
                    setBody(body)
                }
                val response = HttpStatement(request, httpClient).execute()
                // extra status codes that also count as success
                val successCodes = IntArray(0)
                try {
                    val bodyString = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    val statusCode = response.status.value
                    if (statusCode in 200 until 300 || successCodes.contains(response.status.value)) {
                        if (bodyString.isEmpty()) {
                            throw Exception("Expected response body but got empty")
                        }
                        val type = ProfileRepositoryImplActivatePromoCodeInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        // Passes this helper's Type to Gson for PromoCodeResponse.
                        ApiResult.ApiResultSuccess(gson.fromJson<PromoCodeResponse>(bodyString, type))
                    } else {
                        val errorResponse: ErrorResponse? = try {
                            gson.fromJson(bodyString, ErrorResponse::class.java)
                        } catch (e: CancellationException) {
                            null
                        } catch (e: Throwable) {
                            // A promo rejection whose error body is not valid ErrorResponse JSON
                            // is logged here, and the caller then gets the status description as
                            // its message.
                            ActivatePromoCodeLoggerHolder().logger
                                .createErrorLog("Server response parse body exception", e)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", bodyString)
                                .withField("request_url", response.request.url)
                                .withField("request_method", response.request.method.value)
                                .withField("status_code", response.status.value)
                                .send()
                            null
                        }
                        val errorCode = response.status.value
                        val errorMessage = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull() ?: response.status.description
                        ApiResult.ApiResultError(errorMessage, errorCode, customServerExceptionCode = errorResponse?.customServerExceptionCode?.name)
                    }
                } catch (e: Exception) {
                    // Fallback error built from getClientId() on ActivatePromoCodeTypeHolder's
                    // provider.
                    ApiResult.ApiResultError(ActivatePromoCodeTypeHolder().provider.getClientId())
                }
            } catch (e: Throwable) {
                e.toErrorResponse()
            }
        }
    }
    
    /**
     * encodedImage and this repository go to the closure, run on the injected dispatcher. There is
     * no try here, so whatever that closure throws reaches the caller.
     */
    override suspend fun updateAvatar(encodedImage: String): ApiResult<Any> {
        return withContext(dispatcher, ProfileRepositoryImplUpdateAvatarClosure2(encodedImage, this))
    }
    
    /**
     * Clears the avatar by POSTing a default-constructed UpdateAvatarRequestBody to
     * /api/v1/profile/avatar. It is the only method here that accepts an empty 2xx body as
     * success.
     */
    override suspend fun deleteAvatar(): ApiResult<Any> {
        return withContext(dispatcher) {
            try {
                val config = flagrConfigRepository.getGatewayConfig()
                val gatewayName = config.name
                val urlString = "${endpointResolver.getAccessToken()}/$gatewayName/api/v1/profile/avatar"
                val request = HttpRequestBuilder().apply {
                    method = HttpMethod.Post
                    url(urlString)
                    contentType(ContentType.Application.Json)
                    // Built with no arguments, so whatever defaults UpdateAvatarRequestBody
                    // declares are what the server receives.
                    setBody(UpdateAvatarRequestBody())
                }
                val response = HttpStatement(request, httpClient).execute()
                // extra status codes that also count as success
                val successCodes = IntArray(0)
                try {
                    val bodyString = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    val statusCode = response.status.value
                    if (statusCode in 200 until 300 || successCodes.contains(response.status.value)) {
                        if (bodyString.isEmpty()) {
                            // An empty 2xx body means success with Unit. For example, a 200 or 204
                            // with no content returns ApiResultSuccess(Unit) instead of the
                            // fallback error.
                            ApiResult.ApiResultSuccess(Unit)
                        } else {
                            // A non-empty 2xx body is still passed to Gson with this helper's
                            // Type. A parse exception there falls to the fallback error below.
                            val type = ProfileRepositoryImplDeleteAvatarInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                            ApiResult.ApiResultSuccess(gson.fromJson<Unit>(bodyString, type))
                        }
                    } else {
                        val errorResponse: ErrorResponse? = try {
                            gson.fromJson(bodyString, ErrorResponse::class.java)
                        } catch (e: CancellationException) {
                            null
                        } catch (e: Throwable) {
                            DeleteAvatarLoggerHolder().logger
                                .createErrorLog("Server response parse body exception", e)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", bodyString)
                                .withField("request_url", response.request.url)
                                .withField("request_method", response.request.method.value)
                                .withField("status_code", response.status.value)
                                .send()
                            null
                        }
                        val errorCode = response.status.value
                        val errorMessage = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull() ?: response.status.description
                        ApiResult.ApiResultError(errorMessage, errorCode, customServerExceptionCode = errorResponse?.customServerExceptionCode?.name)
                    }
                } catch (e: Exception) {
                    // Fallback error built from getClientId() on DeleteAvatarTypeHolder's
                    // provider.
                    ApiResult.ApiResultError(DeleteAvatarTypeHolder().provider.getClientId())
                }
            } catch (e: Throwable) {
                e.toErrorResponse()
            }
        }
    }
    
    /**
     * Sends a DELETE to /api/v1/deletemy with no body and no content type. A 2xx reply must carry
     * a body, which Gson parses as Any, so an empty 2xx body comes back as the fallback error.
     */
    override suspend fun deleteAccount(): ApiResult<Any> {
        return withContext(dispatcher) {
            try {
                val config = flagrConfigRepository.getGatewayConfig()
                val gatewayName = config.name
                val urlString = "${endpointResolver.getAccessToken()}/$gatewayName/api/v1/deletemy"
                val request = HttpRequestBuilder().apply {
                    // The only DELETE request in this class; the other endpoints use GET or POST.
                    method = HttpMethod.Delete
                    url(urlString)
                }
                val response = HttpStatement(request, httpClient).execute()
                // extra status codes that also count as success
                val successCodes = IntArray(0)
                try {
                    val bodyString = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    val statusCode = response.status.value
                    if (statusCode in 200 until 300 || successCodes.contains(response.status.value)) {
                        if (bodyString.isEmpty()) {
                            throw Exception("Expected response body but got empty")
                        }
                        val type = ProfileRepositoryImplDeleteAccountInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        // With Any as the target, the default Gson yields a map, list, string,
                        // Double or boolean, depending on the JSON.
                        ApiResult.ApiResultSuccess(gson.fromJson<Any>(bodyString, type))
                    } else {
                        val errorResponse: ErrorResponse? = try {
                            gson.fromJson(bodyString, ErrorResponse::class.java)
                        } catch (e: CancellationException) {
                            null
                        } catch (e: Throwable) {
                            // Logged with the same fields as elsewhere; request_method here reads
                            // DELETE.
                            DeleteAccountLoggerHolder().logger
                                .createErrorLog("Server response parse body exception", e)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", bodyString)
                                .withField("request_url", response.request.url)
                                .withField("request_method", response.request.method.value)
                                .withField("status_code", response.status.value)
                                .send()
                            null
                        }
                        val errorCode = response.status.value
                        val errorMessage = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull() ?: response.status.description
                        ApiResult.ApiResultError(errorMessage, errorCode, customServerExceptionCode = errorResponse?.customServerExceptionCode?.name)
                    }
                } catch (e: Exception) {
                    // Fallback error built from getClientId() on DeleteAccountTypeHolder's
                    // provider.
                    ApiResult.ApiResultError(DeleteAccountTypeHolder().provider.getClientId())
                }
            } catch (e: Throwable) {
                e.toErrorResponse()
            }
        }
    }
    
    /**
     * All fields are nullable and go unchanged, with this repository, to a closure run on the
     * injected dispatcher. There is no try here, so anything the closure throws reaches the
     * caller.
     */
    override suspend fun saveProfile(
        email: String?,
        name: String?,
        lastName: String?,
        cpf: String?,
        rut: String?,
        promotionNotification: Boolean?,
        rideNotification: Boolean?,
    ): ApiResult<Any> {
        return withContext(
            dispatcher,
            ProfileRepositoryImplSaveProfileClosure2(
                email, name, lastName, cpf, rut, promotionNotification, rideNotification, this
            )
        )
    }
    
    /**
     * POSTs the given ProfileAvatarRequestBody as JSON to the base /api/v1/profile path. A 2xx
     * reply must have a non-empty body, which is parsed as Any.
     */
    override suspend fun saveProfileAvatar(body: ProfileAvatarRequestBody): ApiResult<Any> {
        return withContext(dispatcher) {
            try {
                val config = flagrConfigRepository.getGatewayConfig()
                val gatewayName = config.name
                val urlString = "${endpointResolver.getAccessToken()}/$gatewayName/api/v1/profile"
                val request = HttpRequestBuilder().apply {
                    method = HttpMethod.Post
                    url(urlString)
                    contentType(ContentType.Application.Json)
                    // Serialized by httpClient's configured body handling under the JSON content
                    // type set just above.
                    setBody(body)
                }
                val response = HttpStatement(request, httpClient).execute()
                // extra status codes that also count as success
                val successCodes = IntArray(0)
                try {
                    val bodyString = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    val statusCode = response.status.value
                    if (statusCode in 200 until 300 || successCodes.contains(response.status.value)) {
                        if (bodyString.isEmpty()) {
                            throw Exception("Expected response body but got empty")
                        }
                        val type = ProfileRepositoryImplSaveProfileAvatarInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        // The value is untyped: JSON objects come back as maps and numbers as
                        // Double.
                        ApiResult.ApiResultSuccess(gson.fromJson<Any>(bodyString, type))
                    } else {
                        val errorResponse: ErrorResponse? = try {
                            gson.fromJson(bodyString, ErrorResponse::class.java)
                        } catch (e: CancellationException) {
                            null
                        } catch (e: Throwable) {
                            // Logs the raw error body and request details when it cannot be read
                            // as ErrorResponse; the result then uses the status description.
                            SaveAvatarLoggerHolder().logger
                                .createErrorLog("Server response parse body exception", e)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", bodyString)
                                .withField("request_url", response.request.url)
                                .withField("request_method", response.request.method.value)
                                .withField("status_code", response.status.value)
                                .send()
                            null
                        }
                        val errorCode = response.status.value
                        val errorMessage = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull() ?: response.status.description
                        ApiResult.ApiResultError(errorMessage, errorCode, customServerExceptionCode = errorResponse?.customServerExceptionCode?.name)
                    }
                } catch (e: Exception) {
                    // Fallback error built from getClientId() on the component of
                    // SaveAvatarComponentHolder. Like every fallback here, it carries no HTTP
                    // status.
                    ApiResult.ApiResultError(SaveAvatarComponentHolder().component.getClientId())
                }
            } catch (e: Throwable) {
                e.toErrorResponse()
            }
        }
    }
}
