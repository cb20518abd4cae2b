package ru.altavan.data_payme.impl

import app.auth2.AuthSession
import auth.toErrorResponse
import com.google.gson.Gson
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.payme.PaymeApi
import api.result.ApiResult
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_payme.api.entity.PaymePaymentRequestBody
import ru.altavan.data_payme.api.entity.PaymePaymentResponse
import ru.altavan.data_payme.api.entity.PaymeStatusRequestBody
import ru.altavan.data_payme.api.entity.PaymeStatusResponse

/**
 * Implements PaymeApi over Ktor. Every outcome, including transport and parse failures, is
 * returned as an ApiResult rather than thrown.
 */
class PaymeRepositoryImpl(
    private val httpClient: HttpClient,
    private val endpointResolver: AuthSession,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val dispatcher: CoroutineDispatcher,
) : PaymeApi {
    /**
     * Runs on the injected dispatcher, so the caller's context does not decide where the network
     * and JSON work happens.
     */
    override suspend fun getPaymentRedirectUrl(amount: Int): ApiResult<PaymePaymentResponse> = withContext(dispatcher) {
        try {
            val gatewayName = flagrConfigRepository.gatewayConfig.name
            val accessToken = endpointResolver.getAccessToken()
            // The value from getAccessToken is used as the URL prefix, and the gateway name from
            // the flag config forms the next path segment.
            val url = "$accessToken/$gatewayName/api/v1/payme/create-payment-url"

            val response = httpClient.post(url) {
                contentType(ContentType.Application.Json)
                setBody(PaymePaymentRequestBody(amount))
            }

            try {
                // Empty, so only 2xx counts as success. Codes added here would be treated as
                // success too.
                val successCodes = intArrayOf()
                val body = response.bodyAsText(Charsets.UTF_8)
                val gson = Gson()

                when (response.status.value) {
                    in 200..299, in successCodes -> {
                        // A 2xx with no body fails as an error: the throw is caught by the inner
                        // handler and becomes the generic unknownError.
                        if (body.isEmpty())
                            throw Exception("Expected response body but got empty")
                        // The type token from the holder class is used for Gson deserialization of
                        // the success body.
                        val type = PaymeRepositoryImplGetPaymentRedirectUrlInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        ApiResult.Success(gson.fromJson<PaymePaymentResponse>(body, type))
                    }

                    else -> {
                        var errorResponse: ErrorResponse? = null

                        // Parse failure of the error body is not fatal. The result then falls back
                        // to the HTTP status description.
                        try {
                            errorResponse = gson.fromJson(body, ErrorResponse::class.java)
                        } catch (e: CancellationException) {
                            // The error body stays unparsed
                        } catch (e: Throwable) {
                            // Logs the raw body, URL, method and status, so malformed server
                            // errors can be traced.
                            GetPaymentRedirectUrlLoggerHolder().logger
                                .createErrorLog("Server response parse body exception", e)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", body)
                                .withField("request_url", response.request.url)
                                .withField("request_method", response.request.method.value)
                                .withField("status_code", response.status.value)
                                .send()
                        }

                        // The message is the first value of the first entry in errors when
                        // present, for example a 400 whose errors hold ["Invalid amount"].
                        // Otherwise it is the status description, such as "Bad Request".
                        ApiResult.Error(
                            message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull() ?: response.status.description,
                            statusCode = response.status.value,
                            customServerExceptionCode = errorResponse?.customServerExceptionCode?.name,
                        )
                    }
                }
            } catch (e: Exception) {
                // Catches failures reading or decoding the response. These map to unknownError,
                // not to toErrorResponse.
                ApiResult.Error(GetPaymentRedirectUrlServiceHolder().strings.unknownError)
            }
        } catch (e: Throwable) {
            // Catches everything else, including token lookup and transport errors before a
            // response exists.
            e.toErrorResponse()
        }
    }

    /**
     * Same flow as getPaymentRedirectUrl, against check-payment with the invoice id in the body.
     */
    override suspend fun checkPaymentStatus(invoiceId: String): ApiResult<PaymeStatusResponse> = withContext(dispatcher) {
        try {
            val gatewayName = flagrConfigRepository.gatewayConfig.name
            val accessToken = endpointResolver.getAccessToken()
            val url = "$accessToken/$gatewayName/api/v1/payme/check-payment"

            val response = httpClient.post(url) {
                contentType(ContentType.Application.Json)
                setBody(PaymeStatusRequestBody(invoiceId))
            }

            try {
                val successCodes = intArrayOf()
                val body = response.bodyAsText(Charsets.UTF_8)
                val gson = Gson()

                when (response.status.value) {
                    in 200..299, in successCodes -> {
                        if (body.isEmpty())
                            // A 2xx with an empty body becomes unknownError through the inner
                            // catch.
                            throw Exception("Expected response body but got empty")
                        val type = PaymeRepositoryImplCheckPaymentStatusInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        ApiResult.Success(gson.fromJson<PaymeStatusResponse>(body, type))
                    }

                    else -> {
                        var errorResponse: ErrorResponse? = null

                        try {
                            errorResponse = gson.fromJson(body, ErrorResponse::class.java)
                        } catch (e: CancellationException) {
                            // The error body stays unparsed
                        } catch (e: Throwable) {
                            CheckPaymentStatusLoggerHolder().logger
                                .createErrorLog("Server response parse body exception", e)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", body)
                                .withField("request_url", response.request.url)
                                .withField("request_method", response.request.method.value)
                                .withField("status_code", response.status.value)
                                .send()
                        }

                        ApiResult.Error(
                            message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                                ?: response.status.description,
                            statusCode = response.status.value,
                            customServerExceptionCode = errorResponse?.customServerExceptionCode?.name,
                        )
                    }
                }
            } catch (e: Exception) {
                // Read and decode failures of the status response map to the generic unknownError
                // string.
                ApiResult.Error(CheckPaymentStatusServiceHolder().strings.unknownError)
            }
        } catch (e: Throwable) {
            e.toErrorResponse()
        }
    }

}
