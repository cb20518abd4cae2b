/*
 * Implements PaymentApi by sending Ktor HTTP requests and turning each response into an ApiResult.
 * Three methods build their requests inline. Each one reads the gateway name from flag config and
 * a URL prefix from endpointResolver. It then runs on the injected dispatcher, parses 2xx bodies
 * with Gson and turns other statuses into ApiResultError using the server's ErrorResponse when one
 * can be parsed. The remaining methods pass their arguments and this repository to separate work
 * objects run on the same dispatcher. bonusesCache is the only mutable state, and clearCache
 * resets it.
 */
package ru.altavan.data_payment.impl

import com.google.gson.Gson
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import app.auth2.AuthSession
import app.auth2.toErrorResponse
import data.payment.PaymentApi
import api.result.ApiResult
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_payment.api.entity.BindQuasaViaCardResponse
import ru.altavan.data_payment.api.entity.BonusesProfileResponse
import ru.altavan.data_payment.api.entity.QuasaViaApsResponse
import ru.altavan.data_payment.api.entity.ObvoVikSessionResponse
import ru.altavan.data_payment.api.entity.PaymentOperationsPageResponse

/**
 * httpClient, endpointResolver and flagrConfigRepository are internal, so code in the same module,
 * such as the work objects given this instance below, can reach them; dispatcher is private and
 * only selects the context each call runs on.
 */
class PaymentRepositoryImpl(
    internal val httpClient: HttpClient,
    internal val endpointResolver: AuthSession,
    internal val flagrConfigRepository: FlagrConfigRepository,
    private val dispatcher: CoroutineDispatcher
) : PaymentApi {
    
    /**
     * Starts as null, and clearCache sets it back to null; as a StateFlow it keeps only the latest
     * value, and emitting a value equal to the current one does not notify collectors.
     */
    internal val bonusesCache = MutableStateFlow<BonusesProfileResponse?>(null)

    /**
     * Returns Success only for a 2xx response with a non-empty body that parses; every other
     * outcome is an ApiResult.ApiResultError.
     */
    override suspend fun getObvoVikSession(): ApiResult<ObvoVikSessionResponse> = withContext(dispatcher) {
        // The outer catch takes any Throwable from the config lookup, the prefix lookup or the
        // request itself, and returns whatever toErrorResponse builds from it, so failures come
        // back as a value rather than an exception.
        try {
            // Read on every call, so a change in the gateway config applies from the next request
            // onward.
            val gatewayName = flagrConfigRepository.getGatewayConfig().name
            // This value is used only as the URL prefix, e.g.
            // "<baseUrl>/<gateway>/api/v1/obvovik/addcard".
            val baseUrl = endpointResolver.getAccessToken()
            // POST with a JSON content type but no body set.
            val response = httpClient.request {
                method = HttpMethod.Post
                url("$baseUrl/$gatewayName/api/v1/obvovik/addcard")
                contentType(ContentType.Application.Json)
            }
            // Status codes accepted as success in addition to 2xx
            val successCodes = intArrayOf()
            try {
                // The body is read once as UTF-8 text and reused for the success parse, the error
                // parse and the log fields.
                val body = response.bodyAsText(Charsets.UTF_8)
                val gson = Gson()
                // Example: a 200 with a JSON body goes on to parsing; a 204 with no body also
                // enters this branch but fails the empty check; a 404 goes to the else branch.
                if (response.status.value in 200..299 || successCodes.contains(response.status.value)) {
                    if (body.isEmpty()) {
                        // Caught by the inner catch below, so an empty 2xx reply becomes an error
                        // result, never Success.
                        throw Exception("Expected response body but got empty")
                    }
                    // The type token object gives Gson the full target Type for the parse.
                    val type = PaymentRepositoryImplGetObvoVikSessionInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                    ApiResult.ApiResultSuccess(gson.fromJson<ObvoVikSessionResponse>(body, type))
                } else {
                    response.status.value
                    // An unparsable error body is logged and treated as absent
                    val errorResponse = try {
                        // Example: if the body has no errors, the message falls back to the status
                        // description, so a 404 yields "Not Found" with code 404.
                        gson.fromJson(body, ErrorResponse::class.java)
                    } catch (e: CancellationException) {
                        null
                    } catch (e: Throwable) {
                        // The raw body, URL, method and status are attached so that a failed
                        // error-body parse can be traced; the request still ends as
                        // ApiResultError, just without server detail.
                        LoggerHolder().logger.createErrorLog("Server response parse body exception", e)
                            .withAction("parseError")
                            .withType("networkRequest")
                            .withField("raw_body", body)
                            .withField("request_url", response.request.url)
                            .withField("request_method", response.request.method.value)
                            .withField("status_code", response.status.value)
                            .send()
                        null
                    }
                    val code = response.status.value
                    val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                        ?: response.status.description
                    // The code is the HTTP status; customServerExceptionCode is the enum
                    // constant's name, or null when the body gave none.
                    ApiResult.ApiResultError(
                        message,
                        code,
                        customServerExceptionCode = errorResponse?.customServerExceptionCode?.name
                    )
                }
            } catch (e: Exception) {
                // Any Exception from reading or parsing the body lands here, including the
                // empty-body throw above.
                ApiResult.ApiResultError(KoinBridgeHolder().service.getClientId())
            }
        } catch (e: Throwable) {
            e.toErrorResponse()
        }
    }

    /**
     * Unlike post3DsQuasaVia, the try wraps withContext, so a Throwable escaping the work object
     * becomes an error result here; forceUpdate is passed through unchanged.
     */
    override suspend fun getBonusesProfile(forceUpdate: Boolean): ApiResult<BonusesProfileResponse> = try {
        withContext(dispatcher, PaymentRepositoryImplGetProfileBonusesClosure2(forceUpdate, this))
    } catch (e: Throwable) {
        e.toErrorResponse()
    }

    /**
     * There is no try here, so anything the work object throws reaches the caller as an exception.
     */
    override suspend fun post3DsQuasaVia(md: String, paRes: String): ApiResult<Unit> =
        withContext(dispatcher, PaymentRepositoryImplPost3DsQuasaViaClosure2(md, paRes, this))

    override suspend fun clearCache() {
        // emit on a MutableStateFlow does not suspend, so this only switches to the dispatcher and
        // replaces the value with null.
        withContext(dispatcher) { bonusesCache.emit(null) }
    }

    /**
     * Follows the same request and mapping steps as getObvoVikSession but posts to the repaydebt
     * path, and an empty 2xx body is accepted.
     */
    override suspend fun refreshPaymentCards(): ApiResult<Unit> = withContext(dispatcher) {
        try {
            val gatewayName = flagrConfigRepository.getGatewayConfig().name
            val baseUrl = endpointResolver.getAccessToken()
            val response = httpClient.request {
                method = HttpMethod.Post
                url("$baseUrl/$gatewayName/api/v1/profile/repaydebt")
                contentType(ContentType.Application.Json)
            }
            // Status codes accepted as success in addition to 2xx
            val successCodes = intArrayOf()
            try {
                val body = response.bodyAsText(Charsets.UTF_8)
                val gson = Gson()
                if (response.status.value in 200..299 || successCodes.contains(response.status.value)) {
                    if (body.isEmpty()) {
                        // Example: a 200 with an empty body returns Success(Unit) without calling
                        // Gson; a non-empty body is still parsed against the Unit type token.
                        ApiResult.ApiResultSuccess(Unit)
                    } else {
                        val type = PaymentRepositoryImplRepayDebtInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        ApiResult.ApiResultSuccess(gson.fromJson<Unit>(body, type))
                    }
                } else {
                    response.status.value
                    // An unparsable error body is logged and treated as absent
                    val errorResponse = try {
                        gson.fromJson(body, ErrorResponse::class.java)
                    } catch (e: CancellationException) {
                        null
                    } catch (e: Throwable) {
                        LoggerHolder().logger.createErrorLog("Server response parse body exception", e)
                            .withAction("parseError")
                            .withType("networkRequest")
                            .withField("raw_body", body)
                            .withField("request_url", response.request.url)
                            .withField("request_method", response.request.method.value)
                            .withField("status_code", response.status.value)
                            .send()
                        null
                    }
                    val code = response.status.value
                    val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                        ?: response.status.description
                    ApiResult.ApiResultError(
                        message,
                        code,
                        customServerExceptionCode = errorResponse?.customServerExceptionCode?.name
                    )
                }
            } catch (e: Exception) {
                // Reached by any Exception from reading the body or from the Gson parse in the
                // success branch.
                ApiResult.ApiResultError(ApiHolder().api.getClientId())
            }
        } catch (e: Throwable) {
            e.toErrorResponse()
        }
    }

    /**
     * cardPayType, url and os are handed to the work object as given; this method adds only the
     * dispatcher switch.
     */
    override suspend fun getQuasaViaAps(cardPayType: String, url: String, os: String): ApiResult<QuasaViaApsResponse> =
        withContext(dispatcher, PaymentRepositoryImplGetQuasaviaApsClosure2(cardPayType, url, os, this))

    /**
     * As with post3DsQuasaVia, there is no surrounding try, so exceptions from the work object
     * propagate.
     */
    override suspend fun bindQuasaViaCard(
        cardCryptogramPacket: String,
        cardHolder: String
    ): ApiResult<BindQuasaViaCardResponse> =
        withContext(dispatcher, BindQuasaViaCardWork(cardCryptogramPacket, cardHolder, this))

    /**
     * GET with query parameters; the result mapping matches getObvoVikSession, including rejecting
     * an empty 2xx body.
     */
    override suspend fun getPaymentOperationsPage(
        page: Int,
        operationCategories: String
    ): ApiResult<PaymentOperationsPageResponse> = withContext(dispatcher) {
        try {
            val gatewayName = flagrConfigRepository.getGatewayConfig().name
            val baseUrl = endpointResolver.getAccessToken()
            val response = httpClient.get("$baseUrl/$gatewayName/api/v2/payment/operations") {
                url {
                    // Example: page = 2 gives cPage=2&iOnPage=50&order=CreateDateTimeUtc:desc plus
                    // operationCategories, so every page holds up to 50 operations, newest first;
                    // page is sent without any range check.
                    parameters.append("cPage", page.toString())
                    parameters.append("iOnPage", "50")
                    parameters.append("order", "CreateDateTimeUtc:desc")
                    parameters.append("operationCategories", operationCategories)
                }
            }
            // Status codes accepted as success in addition to 2xx
            val successCodes = intArrayOf()
            try {
                val body = response.bodyAsText(Charsets.UTF_8)
                val gson = Gson()
                if (response.status.value in 200..299 || successCodes.contains(response.status.value)) {
                    // An empty 2xx body is thrown and caught below, so the caller gets
                    // ApiResultError rather than an empty page.
                    if (body.isEmpty()) {
                        throw Exception("Expected response body but got empty")
                    }
                    val type = PaymentRepositoryImplGetOperationsInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                    ApiResult.ApiResultSuccess(gson.fromJson<PaymentOperationsPageResponse>(body, type))
                } else {
                    response.status.value
                    // An unparsable error body is logged and treated as absent
                    val errorResponse = try {
                        gson.fromJson(body, ErrorResponse::class.java)
                    } catch (e: CancellationException) {
                        null
                    } catch (e: Throwable) {
                        LoggerHolder().logger.createErrorLog("Server response parse body exception", e)
                            .withAction("parseError")
                            .withType("networkRequest")
                            .withField("raw_body", body)
                            .withField("request_url", response.request.url)
                            .withField("request_method", response.request.method.value)
                            .withField("status_code", response.status.value)
                            .send()
                        null
                    }
                    val code = response.status.value
                    // Takes the first string of the first error entry; when errors or value is
                    // empty or null, the status description is used instead.
                    val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                        ?: response.status.description
                    ApiResult.ApiResultError(
                        message,
                        code,
                        customServerExceptionCode = errorResponse?.customServerExceptionCode?.name
                    )
                }
            } catch (e: Exception) {
                ApiResult.ApiResultError(KoinBridgeHolder().service.getClientId())
            }
        } catch (e: Throwable) {
            e.toErrorResponse()
        }
    }
}
