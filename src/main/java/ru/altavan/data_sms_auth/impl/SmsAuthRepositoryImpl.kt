/*
 * Implements SmsAuthApi over Ktor and Gson. signIn builds a token URL from the session's
 * access-token base and the flag-configured gateway name, then posts an OAuth password-grant form.
 * It turns the HTTP status and body into an ApiResult success or error. requestSmsCode hands its
 * work to SmsAuthRepositoryImplRequestCodeClosure2 on the IO dispatcher. Both methods wrap
 * everything in runCatching, so any throwable escaping the inner handling is converted by
 * toErrorResponse instead of propagating.
 */
package ru.altavan.data_sms_auth.impl

import android.app.Application
import auth4.SmsAuthApi
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.ktor.client.HttpClient
import io.ktor.client.request.forms.submitForm
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.parameters
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.auth2.AuthSession
import app.auth2.toErrorResponse
import api.result.ApiResult
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_sms_auth.api.entity.AuthResponse
import ru.altavan.data_sms_auth.api.entity.SmsResponse

class SmsAuthRepositoryImpl(
    internal val httpClient: HttpClient,
    internal val endpointResolver: AuthSession,
    internal val flagrConfigRepository: FlagrConfigRepository,
    internal val application: Application
) : SmsAuthApi {

    /**
     * There are three failure layers. Non-2xx statuses become ApiResultError with server details.
     * Failures while reading or parsing the response become a generic ApiResultError. Anything
     * thrown earlier, such as the config lookup or the network call, goes to toErrorResponse.
     */
    override suspend fun signIn(
        username: String,
        password: String,
        clientId: String,
        clientSecret: String
    ): ApiResult<AuthResponse> = runCatching {
        withContext(Dispatchers.IO) {
            val gatewayName = flagrConfigRepository.getGatewayConfig().name
            // With base B and gateway G the URL is B/G/api/v1/connect/token; the gateway name is
            // read again on every call.
            val url = endpointResolver.getAccessToken() + "/$gatewayName" + "/api/v1/connect/token"

            val form = parameters {
                append("client_id", clientId)
                append("client_secret", clientSecret)
                append("username", username)
                append("password", password)
                append("scope", FIELD_SCOPE)
                append("grant_type", "password")
            }
            val rawResponse = httpClient.submitForm(url, form)
            try {
                val rawBody = rawResponse.bodyAsText(Charsets.UTF_8)
                // expectedCodes is empty, so only 200..299 count as success; a 204 with no body
                // throws below and ends in the generic error from the outer catch.
                val expectedCodes = listOf<Int>()
                val gson = Gson()
                if (rawResponse.status.value in 200..299 || expectedCodes.contains(rawResponse.status.value)) {
                    val model = if (rawBody.isNotEmpty()) {
                        gson.fromJson<AuthResponse>(rawBody, object : TypeToken<AuthResponse>() {}.type)
                    } else {
                        throw Exception("Expected response body but got empty")
                    }

                    ApiResult.ApiResultSuccess(model)
                } else {
                    // An unparsable error body is logged with its URL, method and status and
                    // yields null, so the status description becomes the message.
                    val errorModel: ErrorResponse? = try {
                        gson.fromJson(rawBody, ErrorResponse::class.java)
                    } catch (e: CancellationException) {
                        // cancellation yields no error model and is not logged
                        null
                    } catch (e: Throwable) {
                        AuthLoggerProvider().getLogger()
                            .createErrorLog("Server response parse body exception", e)
                            .withAction("parseError")
                            .withType("networkRequest")
                            .withField("raw_body", rawBody)
                            .withField("request_url", rawResponse.request.url)
                            .withField("request_method", rawResponse.request.method.value)
                            .withField("status_code", rawResponse.status.value)
                            .send()
                        null
                    }

                    // The message is the first string of the first errors entry, else the status
                    // description; for example, a 400 with no usable body gives "Bad Request".
                    ApiResult.ApiResultError(
                        message = errorModel?.errors?.firstOrNull()?.value?.firstOrNull() ?: rawResponse.status.description,
                        statusCode = rawResponse.status.value,
                        customServerExceptionCode = errorModel?.customServerExceptionCode?.name
                    )
                }
            } catch (e: Exception) {
                ApiResult.ApiResultError(
                    message = AuthMessageProvider().getMessages().getClientId(),
                )
            }
        }
    }.getOrElse { it.toErrorResponse() }

    override suspend fun requestSmsCode(
        phone: String,
        hCaptchaToken: String?
    ): ApiResult<SmsResponse> = runCatching {
        // Passes the phone, this repository and the nullable hCaptchaToken to
        // SmsAuthRepositoryImplRequestCodeClosure2, which runs as the IO-dispatched block.
        withContext(Dispatchers.IO, SmsAuthRepositoryImplRequestCodeClosure2(phone, this, hCaptchaToken))
    }.getOrElse { it.toErrorResponse() }


    private companion object {
        /**
         * OAuth scopes requested with the password grant.
         */
        const val FIELD_SCOPE =
            "bike.api ordering.api location.api customers.api payment.api maintenance.api notification.api log.api ordering.scooter.api driver.bike.lock.offo.api driver.scooter.ninebot.api identity.api offline_access"
    }
}
