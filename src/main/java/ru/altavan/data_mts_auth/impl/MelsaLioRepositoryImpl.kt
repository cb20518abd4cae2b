/*
 * Implements AuthService over Ktor HTTP clients, turning each request into an ApiResult instead of
 * letting exceptions escape. Password login and redirect resolution use the unauthorized client,
 * while the token and connection-check calls use the authorized one. Social login and code
 * submission run prepared blocks on the IO dispatcher. The password, token and check calls build
 * their URL from endpointResolver.getAccessToken() and the gateway name from
 * flagrConfigRepository. Every request written out here treats only 2xx as success, decodes a 2xx
 * body with Gson and turns other statuses into an ApiResultError with the status code, while
 * checkAuthorized keeps the latest check result in the shared mtsIdConnected flow.
 */
package ru.altavan.data_mts_auth.impl

import android.app.Application
import api.result.ApiResult
import app.auth2.AuthSession
import app.auth2.toErrorResponse
import auth.remote.AuthService
import com.google.gson.Gson
import io.ktor.client.HttpClient
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.parameters
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_mts_auth.api.entity.AuthErrorResponse
import ru.altavan.data_mts_auth.api.entity.AuthResponse
import ru.altavan.data_mts_auth.api.entity.MtsIdCheckResponse
import ru.altavan.data_mts_auth.api.entity.MtsTokensResponse
import ru.altavan.data_mts_auth.api.entity.SocialResponse

/**
 * Among this class's methods, dispatcher is used only by resolveRedirect, and the other shown
 * requests switch to Dispatchers.IO. The internal fields stay reachable from the blocks that
 * receive this repository.
 */
class MelsaLioRepositoryImpl(
    internal val notAuthorizedHttpClient: HttpClient,
    internal val authorizedHttpClient: HttpClient,
    internal val endpointResolver: AuthSession,
    internal val flagrConfigRepository: FlagrConfigRepository,
    private val dispatcher: CoroutineDispatcher,
    internal val application: Application,
) : AuthService {

    /**
     * Holds the last MTS ID connection result. It is null before checkAuthorized first runs, and
     * again whenever a check fails or returns no succeeded value. checkAuthorized always returns
     * this same instance, so collectors keep receiving later updates.
     */
    internal val mtsIdConnected = MutableStateFlow<Boolean?>(null)

    override suspend fun loginWithPassword(
        username: String,
        password: String,
        clientId: String,
        clientSecret: String,
    ): ApiResult<AuthResponse> =
        try {
            // Because this sits inside the outer try, any Throwable thrown here, cancellation
            // included, becomes an error result through toErrorResponse rather than propagating.
            withContext(Dispatchers.IO) {
                val gatewayName = flagrConfigRepository.getGatewayConfig().name
                // For example, a base of B and a gateway named G send the request to
                // B/G/api/v1/connect/token.
                val url = "${endpointResolver.getAccessToken()}/$gatewayName/api/v1/connect/token"
                // Sent through notAuthorizedHttpClient as a form post with the password grant and
                // the fixed SCOPE list.
                val response = notAuthorizedHttpClient.submitForm(
                    url,
                    parameters {
                        append("client_id", clientId)
                        append("client_secret", clientSecret)
                        append("username", username)
                        append("password", password)
                        append("scope", SCOPE)
                        append("grant_type", "password")
                    },
                )
                // No additional status codes are accepted as success
                val successCodes = intArrayOf()
                try {
                    val body = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    val statusCode = response.status.value
                    // Since successCodes is empty, only 200..299 counts as success, so a 302 or a
                    // 401 falls through to the error branch.
                    if (statusCode in 200..299 || successCodes.contains(response.status.value)) {
                        // An empty 2xx body, such as a 204, throws here and is caught by the inner
                        // catch below, so it ends as an ApiResultError rather than a success.
                        if (body.isEmpty()) {
                            throw Exception("Expected response body but got empty")
                        }
                        // The type token makes Gson decode the body as AuthResponse. A malformed
                        // body throws a Gson exception, which the inner catch also converts.
                        val type = MelsaLioRepositoryImplAuthInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        return@withContext ApiResult.ApiResultSuccess(gson.fromJson<AuthResponse>(body, type))
                    }
                    val errorCode = response.status.value
                    // The error body is read as AuthErrorResponse. If it cannot be parsed, the
                    // description is simply null and nothing is logged, unlike in the other
                    // requests.
                    val errorResponse: AuthErrorResponse? = try {
                        Gson().fromJson(body, AuthErrorResponse::class.java)
                    } catch (e: Throwable) {
                        null
                    }
                    // For example, a 400 whose body carries an error description yields
                    // ApiResultError(that description, 400).
                    ApiResult.ApiResultError(errorResponse?.errorDescription, errorCode)
                } catch (e: Exception) {
                    // Reached when reading the body fails, the 2xx body is empty or decoding
                    // throws. The result is built from the value getClientId returns, without the
                    // response status.
                    ApiResult.ApiResultError(AuthServiceHolder().service.getClientId())
                }
            }
        } catch (e: Throwable) {
            // Catches failures that happen before a response exists, such as loading the gateway
            // config or a network error.
            e.toErrorResponse()
        }

    override suspend fun loginWithSocial(
        phoneNumber: String?,
        authorizationCode: String?,
    ): ApiResult<SocialResponse> =
        try {
            // The request work lives in the passed block, which receives the authorization code,
            // the phone number and this repository. Any Throwable from it becomes an error result.
            withContext(
                Dispatchers.IO,
                MelsaLioRepositoryImplSocialAuthClosure2(authorizationCode, phoneNumber, this),
            )
        } catch (e: Throwable) {
            e.toErrorResponse()
        }

    override suspend fun getMtsTokens(): ApiResult<MtsTokensResponse> =
        try {
            // A plain GET to the mtsidtoken path through the authorized client. Its response
            // mapping matches that of resolveRedirect and getMtsIdConnectedStatus.
            withContext(Dispatchers.IO) {
                val gatewayName = flagrConfigRepository.getGatewayConfig().name
                val response = authorizedHttpClient.get(
                    "${endpointResolver.getAccessToken()}/$gatewayName/api/v1/mobile/mtsidtoken",
                )
                // No additional status codes are accepted as success
                val successCodes = intArrayOf()
                try {
                    val body = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    val statusCode = response.status.value
                    if (statusCode in 200..299 || successCodes.contains(response.status.value)) {
                        if (body.isEmpty()) {
                            throw Exception("Expected response body but got empty")
                        }
                        val type = MelsaLioRepositoryImplGetMtsTokensInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        return@withContext ApiResult.ApiResultSuccess(gson.fromJson<MtsTokensResponse>(body, type))
                    }
                    response.status.value
                    // Non-2xx bodies are read as the shared ErrorResponse shape. A cancellation
                    // during parsing yields null silently. Any other parse failure is logged with
                    // the raw body, request URL, method and status code before yielding null.
                    val errorResponse: ErrorResponse? = try {
                        gson.fromJson(body, ErrorResponse::class.java)
                    } catch (e: CancellationException) {
                        null
                    } catch (e: Throwable) {
                        MtsTokensLoggerHolder().logger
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
                    // The message is the first string of the first errors entry. When the body has
                    // none, the HTTP reason phrase is used instead, so a 404 without errors gives
                    // Not Found.
                    val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                        ?: response.status.description
                    // customServerExceptionCode carries the enum name of the server's code, or
                    // null when the body had none or could not be parsed.
                    ApiResult.ApiResultError(
                        message,
                        errorCode,
                        customServerExceptionCode = errorResponse?.customServerExceptionCode?.name,
                    )
                } catch (e: Exception) {
                    // The same fallback as in loginWithPassword, here built through
                    // MtsTokensServiceHolder.
                    ApiResult.ApiResultError(MtsTokensServiceHolder().service.getClientId())
                }
            }
        } catch (e: Throwable) {
            e.toErrorResponse()
        }

    override suspend fun resolveRedirect(url: String): ApiResult<String> =
        try {
            // Runs on the injected dispatcher rather than Dispatchers.IO. It requests the caller's
            // url exactly as given, through the unauthorized client and with no gateway prefix.
            withContext(dispatcher) {
                val response = notAuthorizedHttpClient.get(url)
                // No additional status codes are accepted as success
                val successCodes = intArrayOf()
                try {
                    val body = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    val statusCode = response.status.value
                    if (statusCode in 200..299 || successCodes.contains(response.status.value)) {
                        if (body.isEmpty()) {
                            throw Exception("Expected response body but got empty")
                        }
                        // The 2xx body is decoded by Gson as a String rather than as a data class.
                        val type = MelsaLioRepositoryImplGetUUIDInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        return@withContext ApiResult.ApiResultSuccess(gson.fromJson<String>(body, type))
                    }
                    response.status.value
                    val errorResponse: ErrorResponse? = try {
                        gson.fromJson(body, ErrorResponse::class.java)
                    } catch (e: CancellationException) {
                        null
                    } catch (e: Throwable) {
                        UuidLoggerHolder().logger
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
                    val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                        ?: response.status.description
                    ApiResult.ApiResultError(
                        message,
                        errorCode,
                        customServerExceptionCode = errorResponse?.customServerExceptionCode?.name,
                    )
                } catch (e: Exception) {
                    ApiResult.ApiResultError(UuidServiceHolder().service.getClientId())
                }
            }
        } catch (e: Throwable) {
            e.toErrorResponse()
        }

    override suspend fun sendAuthorizationCode(authorizationCode: String): ApiResult<Unit> =
        try {
            // The work is done by the passed block, which receives the authorization code and this
            // repository.
            withContext(
                Dispatchers.IO,
                MelsaLioRepositoryImplMtsIdVerificationClosure2(authorizationCode, this),
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.toErrorResponse()
        }

    override suspend fun checkAuthorized(): StateFlow<Boolean?> {
        // Every call performs a fresh connection check before returning the flow.
        val result = getMtsIdConnectedStatus()
        // Any error result casts to null, so a failed check resets the flow to null rather than
        // false. Only a decoded succeeded value of true or false is stored.
        @Suppress("UNCHECKED_CAST")
        val success = result as? ApiResult.ApiResultSuccess<MtsIdCheckResponse>
        mtsIdConnected.value = success?.data?.succeeded
        return mtsIdConnected
    }

    internal suspend fun getMtsIdConnectedStatus(): ApiResult<MtsIdCheckResponse> =
        try {
            withContext(Dispatchers.IO) {
                val gatewayName = flagrConfigRepository.getGatewayConfig().name
                val response = authorizedHttpClient.get(
                    "${endpointResolver.getAccessToken()}/$gatewayName/api/v1/mobile/mtsidcheck",
                ) {
                    // This GET declares a JSON content type, which the token request does not.
                    contentType(ContentType.Application.Json)
                }
                // No additional status codes are accepted as success
                val successCodes = intArrayOf()
                try {
                    val body = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    val statusCode = response.status.value
                    if (statusCode in 200..299 || successCodes.contains(response.status.value)) {
                        if (body.isEmpty()) {
                            throw Exception("Expected response body but got empty")
                        }
                        val type = MelsaLioRepositoryImplGetMtsIdConnectedStatusInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        return@withContext ApiResult.ApiResultSuccess(gson.fromJson<MtsIdCheckResponse>(body, type))
                    }
                    response.status.value
                    val errorResponse: ErrorResponse? = try {
                        gson.fromJson(body, ErrorResponse::class.java)
                    } catch (e: CancellationException) {
                        null
                    } catch (e: Throwable) {
                        ConnectedStatusLoggerHolder().logger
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
                    val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                        ?: response.status.description
                    ApiResult.ApiResultError(
                        message,
                        errorCode,
                        customServerExceptionCode = errorResponse?.customServerExceptionCode?.name,
                    )
                } catch (e: Exception) {
                    ApiResult.ApiResultError(ConnectedStatusServiceHolder().service.getClientId())
                }
            }
        } catch (e: Throwable) {
            e.toErrorResponse()
        }

    private companion object {
        /**
         * Space-separated scopes sent with every password login.
         */
        private const val SCOPE = "bike.api ordering.api location.api customers.api payment.api maintenance.api notification.api log.api ordering.scooter.api driver.bike.lock.offo.api driver.scooter.ninebot.api identity.api offline_access"
    }
}
