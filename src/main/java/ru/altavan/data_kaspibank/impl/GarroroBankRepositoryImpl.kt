/*
 * Asks the server for a payment redirect URL for the current user and wraps the outcome in an
 * ApiResult. getPaymentRedirectUrl runs on the injected dispatcher. It builds a phone number from
 * the string returned by getCulture() and sends a GET to the string from getAccessToken() plus a
 * fixed path. A 2xx response with a body is parsed into PaymentRedirectResponse. Any other status
 * becomes an error built from the server's ErrorResponse body, and a failure to parse that body is
 * logged through LoggerHolder.
 */
package ru.altavan.data_kaspibank.impl

import api.result.ApiResult
import app.auth2.AuthSession
import app.auth2.toErrorResponse
import app.config.UserSessionStorage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import payment2.PaymentRedirectApi
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_kaspibank.api.entity.PaymentRedirectResponse
import java.util.concurrent.CancellationException

class GarroroBankRepositoryImpl(
    private val httpClient: HttpClient,
    private val endpointResolver: AuthSession,
    private val dispatcher: CoroutineDispatcher,
    private val encryptedSettingsRepository: UserSessionStorage,
) : PaymentRedirectApi {
    companion object {
        /**
         * This path is appended to the base string as is, so a base that ends in a slash gives a
         * double slash.
         */
        private const val REQUEST_REDIRECT_URL = "/kaspibank-integration/api/Payment/redirect"
        private const val REQUEST_VALUE_PHONE_NUMBER = "phoneNumber"
    }

    /**
     * Every failure becomes an ApiResult.ApiResultError; nothing is rethrown to the caller.
     */
    override suspend fun getPaymentRedirectUrl(): ApiResult<PaymentRedirectResponse> =
        withContext(dispatcher) {
            try {
                // only the digits, without the first one
                val phoneNumber =
                    encryptedSettingsRepository
                        .getCulture()
                        .trim()
                        .filter { it.isDigit() }
                        .drop(1)
                // For a stored value such as "+7 (701) 123-45-67", the digits are "77011234567",
                // so the phone parameter sent is "7011234567". An empty value sends an empty
                // parameter.
                val response =
                    httpClient.get("${endpointResolver.getAccessToken()}$REQUEST_REDIRECT_URL") {
                        url {
                            parameters.append(REQUEST_VALUE_PHONE_NUMBER, phoneNumber)
                        }
                    }
                val successCodes = intArrayOf()
                try {
                    val body = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    val statusCode = response.status.value
                    // Only 2xx counts as success here, because successCodes adds no extra codes.
                    if (statusCode in 200..299 || successCodes.contains(response.status.value)) {
                        if (body.isEmpty()) {
                            throw Exception("Expected response body but got empty")
                        }
                        val type = object : TypeToken<PaymentRedirectResponse>() {}.type
                        return@withContext ApiResult.ApiResultSuccess(gson.fromJson<PaymentRedirectResponse>(body, type))
                    }
                    // an unparsable error body is logged and treated as absent
                    val errorResponse =
                        try {
                            // Gson throws on malformed JSON and returns null for an empty body. In
                            // that case the message falls back to the status description.
                            gson.fromJson(body, ErrorResponse::class.java)
                        } catch (e: CancellationException) {
                            null
                        } catch (e: Throwable) {
                            // A new LoggerHolder is created for each such failure, so the logger
                            // is looked up in Koin each time. The raw body, URL, method and status
                            // are attached to the log.
                            LoggerHolder().logger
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
                    val code = response.status.value
                    // The message is the first text of the first errors entry. For example, a 404
                    // without a usable body gives "Not Found".
                    val message =
                        errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                            ?: response.status.description
                    // customServerExceptionCode is passed by its name, and is null when no error
                    // body was parsed.
                    ApiResult.ApiResultError(
                        message = message,
                        statusCode = code,
                        customServerExceptionCode = errorResponse?.customServerExceptionCode?.name,
                    )
                } catch (e: Exception) {
                    // Any exception after the response arrives, including an empty 2xx body, is
                    // mapped from the exception itself.
                    e.toErrorResponse()
                }
            } catch (e: Throwable) {
                // This covers failures that happen before any response exists, such as reading the
                // stored value or sending the request.
                e.toErrorResponse()
            }
        }
}
