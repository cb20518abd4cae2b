/*
 * Implements QpayClient by calling the payment gateway over Ktor and turning each HTTP outcome
 * into an ApiResult. Both methods build a URL from the session value and the gateway name in the
 * Flagr config, then run the request on the injected dispatcher. They share one mapping: a 2xx
 * status with a non-empty body becomes ApiResultSuccess through Gson, and any other status becomes
 * ApiResultError, using the server's ErrorResponse when it parses. Exceptions are caught at two
 * levels, so each call returns an ApiResult.
 */
package ru.altavan.data_qpay.impl

import com.google.gson.Gson
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.auth2.AuthSession
import app.auth2.toErrorResponse
import app.payment.qpay.QpayClient
import api.result.ApiResult
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_qpay.api.entity.QpayPaymentRequestBody
import ru.altavan.data_qpay.api.entity.QpayPaymentResponse
import ru.altavan.data_qpay.api.entity.QpayStatusResponse

class QpayRepositoryImpl(
    private val httpClient: HttpClient,
    private val endpointResolver: AuthSession,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val dispatcher: CoroutineDispatcher,
) : QpayClient {

    @Suppress("LongMethod", "TooGenericExceptionCaught")
    override suspend fun createPayment(amount: Int): ApiResult<QpayPaymentResponse> {
        // Runs the whole request and the response mapping on the injected dispatcher rather than
        // the caller's context.
        return withContext(dispatcher) {
            try {
                // The gateway name is read on every call and not cached in this class.
                val gatewayName = flagrConfigRepository.getGatewayConfig().name
                // The URL is the session value, then the gateway name, then the fixed path; for
                // example, base X and gateway "gw" give X/gw/api/v1/qpay/links.
                val requestUrl = "${endpointResolver.getAccessToken()}/$gatewayName/api/v1/qpay/links"
                val response = httpClient.request {
                    method = HttpMethod.Post
                    url(requestUrl)
                    contentType(ContentType.Application.Json)
                    // Only the amount is sent, and how it is serialized depends on how httpClient
                    // is configured.
                    setBody(QpayPaymentRequestBody(amount))
                }

                // This inner try handles failures while reading or parsing a response that has
                // already arrived, so they do not reach toErrorResponse below.
                try {
                    // Extra status codes treated as success besides 2xx
                    val successCodes = intArrayOf()
                    val body = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    val statusCode = response.status.value
                    // Because successCodes is empty, only 200–299 count as success; for example,
                    // 204 passes here while 304 goes to the error branch.
                    if (200 <= statusCode && statusCode < 300 || successCodes.contains(response.status.value)) {
                        // A success status with no body, such as 204, throws so the inner catch
                        // returns an error, because Gson would otherwise return null for an empty
                        // string.
                        if (body.isEmpty()) {
                            throw Exception("Expected response body but got empty")
                        }
                        // Supplies the generic Type that Gson needs to build a
                        // QpayPaymentResponse.
                        val type = QpayRepositoryImplGetPaymentRedirectUrlInvokeSuspendInlinedMapToResultDefaultClosure2x1()
                            .type
                        ApiResult.ApiResultSuccess(gson.fromJson<QpayPaymentResponse>(body, type))
                    } else {
                        val errorResponse = try {
                            // The error body is parsed on a best-effort basis; on failure
                            // errorResponse is null and the message falls back to the status
                            // description.
                            gson.fromJson(body, ErrorResponse::class.java)
                        } catch (e: CancellationException) {
                            null
                        } catch (e: Throwable) {
                            // Logs the raw body with the URL, method and status so that error
                            // bodies which cannot be parsed can still be traced.
                            GetPaymentRedirectUrlLoggerComponent()
                                .logger
                                .createErrorLog("Server response parse body exception", e)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", body)
                                .withField("request_url", response.request.url)
                                .withField("request_method", response.request.method.value)
                                .withField("status_code", response.status.value)
                                .send()
                            null
                        }

                        val errorCode = response.status.value
                        // Prefer the server's first error message, fall back to the status description
                        val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                            ?: response.status.description
                        // For example, a 404 whose body has no errors gives the status description
                        // as the message, statusCode 404 and a null customServerExceptionCode.
                        ApiResult.ApiResultError(
                            message = message,
                            statusCode = errorCode,
                            customServerExceptionCode = errorResponse?.customServerExceptionCode?.name,
                        )
                    }
                } catch (e: Exception) {
                    // Only Exception is caught here, including the empty-body one thrown above;
                    // any other Throwable goes to the outer catch.
                    ApiResult.ApiResultError(
                        message = GetPaymentRedirectUrlClientIdComponent()
                            .service
                            .getClientId(),
                    )
                }
            } catch (e: Throwable) {
                // Failures before any response exists, such as the config lookup or the request
                // itself, are turned into a result by toErrorResponse.
                e.toErrorResponse()
            }
        }
    }

    /**
     * Follows the same flow as createPayment, but sends a GET to check-status with paymentId
     * placed as is as the last path segment.
     */
    @Suppress("LongMethod", "TooGenericExceptionCaught")
    override suspend fun getPaymentStatus(
        paymentId: String
    ): ApiResult<QpayStatusResponse> {
        return withContext(dispatcher) {
            try {
                val gatewayName = flagrConfigRepository.getGatewayConfig().name
                val requestUrl =
                    "${endpointResolver.getAccessToken()}/$gatewayName/api/v1/qpay/check-status/$paymentId"
                // This is a GET with no body, so paymentId is carried only in the path.
                val response = httpClient.get(requestUrl)

                try {
                    // Extra status codes treated as success besides 2xx
                    val successCodes = intArrayOf()
                    val body = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    val statusCode = response.status.value
                    if (200 <= statusCode && statusCode < 300 || successCodes.contains(response.status.value)) {
                        // Same empty-body guard as in createPayment, for the same reason.
                        if (body.isEmpty()) {
                            throw Exception("Expected response body but got empty")
                        }
                        val type = QpayRepositoryImplCheckPaymentStatusInvokeSuspendInlinedMapToResultDefaultClosure2x1()
                            .type
                        ApiResult.ApiResultSuccess(gson.fromJson<QpayStatusResponse>(body, type))
                    } else {
                        val errorResponse = try {
                            gson.fromJson(body, ErrorResponse::class.java)
                        } catch (e: CancellationException) {
                            null
                        } catch (e: Throwable) {
                            // Logs through PaymentStatusLoggerHolder, whose Logger comes from
                            // Koin.
                            PaymentStatusLoggerHolder()
                                .logger
                                .createErrorLog("Server response parse body exception", e)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", body)
                                .withField("request_url", response.request.url)
                                .withField("request_method", response.request.method.value)
                                .withField("status_code", response.status.value)
                                .send()
                            null
                        }

                        val errorCode = response.status.value
                        // Prefer the server's first error message, fall back to the status description
                        val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                            ?: response.status.description
                        ApiResult.ApiResultError(
                            message = message,
                            statusCode = errorCode,
                            customServerExceptionCode = errorResponse?.customServerExceptionCode?.name,
                        )
                    }
                } catch (e: Exception) {
                    // Reading or parsing failures end here, as in createPayment.
                    ApiResult.ApiResultError(
                        message = CheckPaymentStatusClientIdComponent()
                            .service
                            .getClientId(),
                    )
                }
            } catch (e: Throwable) {
                // Same handling of failures before any response as in createPayment.
                e.toErrorResponse()
            }
        }
    }

}
