/*
 * Implements the bonuses API over HTTP with four suspend calls: buying bonuses, topping up by APS,
 * listing bonus packets and withdrawing by APS. Each call switches to the injected dispatcher and
 * reads the gateway name from the flag configuration. It builds the URL from the string returned
 * by endpointResolver.getAccessToken(), the gateway name and a fixed path, then sends the request
 * with the Ktor client. Every reply goes through the same mapping: a 2xx body is parsed with Gson
 * into the typed response, and any other status is parsed into an ErrorResponse. Read, parse and
 * transport failures become ApiResult errors, while coroutine cancellation from the request or
 * from reading the reply is rethrown.
 */
package ru.altavan.data_bonuses.impl.data

import data.bonuses.api.BonusesApi
import com.google.gson.Gson
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.lang.reflect.Type
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.auth2.AuthSession
import app.auth2.toErrorResponse
import api.result.ApiResult
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_bonuses.api.entity.BonusPurchaseApsRequestBody
import ru.altavan.data_bonuses.api.entity.BonusPurchaseRequestBody
import ru.altavan.data_bonuses.api.entity.BonusesPurchaseApsResponse
import ru.altavan.data_bonuses.api.entity.BonusesPurchaseResponse
import ru.altavan.data_bonuses.api.entity.BonusesResponse
import ru.altavan.data_bonuses.api.entity.WithdrawalApsRequestBody
import ru.altavan.data_bonuses.api.entity.WithdrawalApsResponse

/**
 * Keeps no mutable fields; each call creates its own Gson instance, so calls share only the
 * injected client, session, flag repository and dispatcher.
 */
class BonusesRepositoryImpl(
    private val httpClient: HttpClient,
    private val endpointResolver: AuthSession,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val dispatcher: CoroutineDispatcher
) : BonusesApi {

    /**
     * Posts body as JSON to "<prefix>/<gateway>/api/v2/bonuses/purchase", the only v2 path in this
     * class. The result takes one of three shapes: success with the parsed response,
     * ApiResultError built from the status and error body, or the result of toErrorResponse when
     * the request itself throws.
     */
    override suspend fun purchaseBonuses(body: BonusPurchaseRequestBody): ApiResult<BonusesPurchaseResponse> {
        // The request, the parsing and the logging all run on dispatcher, whatever context the
        // caller uses.
        return withContext(dispatcher) {
            try {
                // The gateway name is looked up on every call rather than being stored in this
                // class.
                val gateway = flagrConfigRepository.getGatewayConfig().name
                // The URL starts with whatever getAccessToken() returns; for example, prefix P and
                // gateway G give "P/G/api/v2/bonuses/purchase".
                val response = httpClient.post("${endpointResolver.getAccessToken()}/$gateway/api/v2/bonuses/purchase") {
                    contentType(ContentType.Application.Json)
                    setBody(body)
                }
                // This inner try separates failures that happen after a response arrives from
                // failures of the post itself. Any Exception here gives ApiResultError with the
                // fallback message and no status code.
                try {
                    val raw = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    // Only statuses from 200 to 299 count as success. For example, a 204 with an
                    // empty body hits the throw on the next line and ends as ApiResultError, not
                    // as success.
                    if (response.status.value in 200..299) {
                        if (raw.isEmpty()) throw Exception("Expected response body but got empty")
                        // This Type tells Gson to build a BonusesPurchaseResponse from raw. A
                        // malformed body throws here and is handled by the inner catch.
                        val type: Type = BonusesRepositoryImplPurchaseBonusInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        ApiResult.ApiResultSuccess(gson.fromJson<BonusesPurchaseResponse>(raw, type))
                    } else {
                        // Parsing the error body is best effort. On failure, the raw body, URL,
                        // method and status are logged and null is used, so a non-JSON error page
                        // still produces an ApiResultError.
                        val error = try {
                            gson.fromJson(raw, ErrorResponse::class.java)
                        } catch (e: CancellationException) {
                            // cancellation while parsing is not logged
                            null
                        } catch (e: Throwable) {
                            LoggerHolder().getLogger().createErrorLog("Server response parse body exception", e)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", raw)
                                .withField("request_url", response.request.url)
                                .withField("request_method", response.request.method.value)
                                .withField("status_code", response.status.value)
                                .send()
                            null
                        }
                        // The message is the first element of the value of the first entry in
                        // error.errors. If any step is missing, it falls back to the status
                        // description; for example, a 500 with an unparsable body gives "Internal
                        // Server Error" with statusCode 500.
                        ApiResult.ApiResultError(
                            message = error?.errors?.firstOrNull()?.value?.firstOrNull() ?: response.status.description,
                            statusCode = response.status.value,
                            customServerExceptionCode = error?.customServerExceptionCode?.name
                        )
                    }
                } catch (e: CancellationException) {
                    // Cancellation is rethrown before the generic catch, so the calling coroutine
                    // still stops instead of receiving an error result.
                    throw e
                } catch (e: Exception) {
                    // response could not be read: fall back to the default error message
                    ApiResult.ApiResultError(message = ApiHolder().getApi().getClientId())
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Failures from the gateway lookup, getAccessToken or the post itself, such as no
                // connection, reach this catch. Because it catches Throwable, Errors are also
                // turned into a result.
                e.toErrorResponse()
            }
        }
    }

    /**
     * Starts a bonus top-up at "/<gateway>/api/v1/prirotec/topup_by_aps". Outcomes are mapped in
     * the same way as purchaseBonus.
     */
    override suspend fun purchaseBonusesAps(body: BonusPurchaseApsRequestBody): ApiResult<BonusesPurchaseApsResponse> {
        return withContext(dispatcher) {
            try {
                val gateway = flagrConfigRepository.getGatewayConfig().name
                // Unlike the purchase path, this path is v1. setBody relies on the client's
                // configured serialization to send BonusPurchaseApsRequestBody as JSON.
                val response = httpClient.post("${endpointResolver.getAccessToken()}/$gateway/api/v1/prirotec/topup_by_aps") {
                    contentType(ContentType.Application.Json)
                    setBody(body)
                }
                try {
                    val raw = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    if (response.status.value in 200..299) {
                        // An empty 2xx body cannot produce a success value, so it is routed to the
                        // fallback error.
                        if (raw.isEmpty()) throw Exception("Expected response body but got empty")
                        // Gson parses the success body as BonusesPurchaseApsResponse using this
                        // helper's type.
                        val type: Type = BonusesRepositoryImplPurchaseBonusApsInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        ApiResult.ApiResultSuccess(gson.fromJson<BonusesPurchaseApsResponse>(raw, type))
                    } else {
                        val error = try {
                            gson.fromJson(raw, ErrorResponse::class.java)
                        } catch (e: CancellationException) {
                            // cancellation while parsing is not logged
                            null
                        } catch (e: Throwable) {
                            // A log entry is sent for every error body that fails to parse, and it
                            // carries the full raw body.
                            LoggerHolder().getLogger().createErrorLog("Server response parse body exception", e)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", raw)
                                .withField("request_url", response.request.url)
                                .withField("request_method", response.request.method.value)
                                .withField("status_code", response.status.value)
                                .send()
                            null
                        }
                        // For example, a 400 whose first errors entry holds two messages yields
                        // the first message, statusCode 400 and the server's exception code name,
                        // or null when there is none.
                        ApiResult.ApiResultError(
                            message = error?.errors?.firstOrNull()?.value?.firstOrNull() ?: response.status.description,
                            statusCode = response.status.value,
                            customServerExceptionCode = error?.customServerExceptionCode?.name
                        )
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // response could not be read: fall back to the default error message
                    ApiResult.ApiResultError(message = ApiHolder().getApi().getClientId())
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // The mapping of transport failures is left entirely to toErrorResponse.
                e.toErrorResponse()
            }
        }
    }

    /**
     * Fetches bonus packets with a GET to ".../api/v1/bonuses/packets". No body or content type is
     * sent, and the result mapping matches the other methods.
     */
    override suspend fun getBonuses(): ApiResult<BonusesResponse> {
        return withContext(dispatcher) {
            try {
                val gateway = flagrConfigRepository.getGatewayConfig().name
                val response = httpClient.get("${endpointResolver.getAccessToken()}/$gateway/api/v1/bonuses/packets")
                try {
                    val raw = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    if (response.status.value in 200..299) {
                        // An empty 200 reply is treated as a failure, not as an empty packet list.
                        if (raw.isEmpty()) throw Exception("Expected response body but got empty")
                        // Gson parses the packet list as BonusesResponse using this helper's type.
                        val type: Type = BonusesRepositoryImplGetBonusesInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        ApiResult.ApiResultSuccess(gson.fromJson<BonusesResponse>(raw, type))
                    } else {
                        val error = try {
                            gson.fromJson(raw, ErrorResponse::class.java)
                        } catch (e: CancellationException) {
                            // cancellation while parsing is not logged
                            null
                        } catch (e: Throwable) {
                            LoggerHolder().getLogger().createErrorLog("Server response parse body exception", e)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", raw)
                                .withField("request_url", response.request.url)
                                .withField("request_method", response.request.method.value)
                                .withField("status_code", response.status.value)
                                .send()
                            null
                        }
                        ApiResult.ApiResultError(
                            message = error?.errors?.firstOrNull()?.value?.firstOrNull() ?: response.status.description,
                            statusCode = response.status.value,
                            customServerExceptionCode = error?.customServerExceptionCode?.name
                        )
                    }
                } catch (e: CancellationException) {
                    // Cancellation while reading the body propagates to the caller.
                    throw e
                } catch (e: Exception) {
                    // response could not be read: fall back to the default error message
                    ApiResult.ApiResultError(message = ApiHolder().getApi().getClientId())
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // A failed GET becomes whatever ApiResult toErrorResponse builds.
                e.toErrorResponse()
            }
        }
    }

    /**
     * Requests an APS withdrawal by posting body as JSON to ".../api/v1/aps/withdrawal". A 2xx
     * reply is parsed as WithdrawalApsResponse.
     */
    override suspend fun withdrawAps(body: WithdrawalApsRequestBody): ApiResult<WithdrawalApsResponse> {
        return withContext(dispatcher) {
            try {
                val gateway = flagrConfigRepository.getGatewayConfig().name
                val response = httpClient.post("${endpointResolver.getAccessToken()}/$gateway/api/v1/aps/withdrawal") {
                    contentType(ContentType.Application.Json)
                    setBody(body)
                }
                try {
                    val raw = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    if (response.status.value in 200..299) {
                        if (raw.isEmpty()) throw Exception("Expected response body but got empty")
                        // A body that does not match WithdrawalApsResponse throws here and ends as
                        // the fallback ApiResultError.
                        val type: Type = BonusesRepositoryImplWithdrawalApsInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        ApiResult.ApiResultSuccess(gson.fromJson<WithdrawalApsResponse>(raw, type))
                    } else {
                        val error = try {
                            gson.fromJson(raw, ErrorResponse::class.java)
                        } catch (e: CancellationException) {
                            // cancellation while parsing is not logged
                            null
                        } catch (e: Throwable) {
                            LoggerHolder().getLogger().createErrorLog("Server response parse body exception", e)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", raw)
                                .withField("request_url", response.request.url)
                                .withField("request_method", response.request.method.value)
                                .withField("status_code", response.status.value)
                                .send()
                            null
                        }
                        // customServerExceptionCode carries the name of the server's code, so
                        // callers can branch on it.
                        ApiResult.ApiResultError(
                            message = error?.errors?.firstOrNull()?.value?.firstOrNull() ?: response.status.description,
                            statusCode = response.status.value,
                            customServerExceptionCode = error?.customServerExceptionCode?.name
                        )
                    }
                } catch (e: CancellationException) {
                    // Cancellation is rethrown here so it is not turned into the fallback error
                    // below.
                    throw e
                } catch (e: Exception) {
                    // response could not be read: fall back to the default error message
                    ApiResult.ApiResultError(message = ApiHolder().getApi().getClientId())
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Transport failures of the withdrawal request end here, as in the other methods.
                e.toErrorResponse()
            }
        }
    }

}
