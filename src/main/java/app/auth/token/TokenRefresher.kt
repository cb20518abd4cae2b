/*
 * Posts a refresh_token grant form to the token endpoint, stores the returned tokens and expiry,
 * and reports the outcome as an ApiResult. fetchCode runs each refresh under refreshMutex, so
 * concurrent callers wait, and a later caller may return early through the user id check. sendCode
 * turns a lifetime in seconds into an absolute expiry in milliseconds in settings. Statuses in
 * permanentErrorStatuses clear the push token and emit on the signal flow that observeEvents
 * exposes.
 */
package app.auth.token

import api.result.ApiResult
import app.auth2.AuthSession
import app.auth3.VerificationCodeGateway
import app.config.UserSessionStorage
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.forms.submitForm
import io.ktor.http.HttpStatusCode
import io.ktor.http.parameters
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_network.api.entity.BuildConfig
import ru.altavan.core_network.api.entity.TokenInfo
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Refreshes access tokens via HTTP and persists the result.
 */
class TokenRefresher(
    private val settings: UserSessionStorage,
    private val flagrConfig: FlagrConfigRepository,
    private val notAuthorizedClient: HttpClient,
    private val endpointResolver: AuthSession,
    private val buildConfig: BuildConfig,
) : VerificationCodeGateway {
    /**
     * Keeps one signal for subscribers that have not read it yet; when the buffer is full the
     * older signal is dropped, so emit does not suspend.
     */
    private val refreshSignalSink = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    private val refreshSignals: SharedFlow<Unit> = refreshSignalSink

    /**
     * Lets only one read-request-store sequence run at a time.
     */
    private val refreshMutex = Mutex()

    override suspend fun sendCode(expiresIn: Int?) {
        if (expiresIn == null) {
            // A null lifetime clears the stored expiry instead of computing one.
            settings.saveTokenExpiration(null)
            return
        }
        // expiresIn is in seconds, so 3600 gives now + 3,600,000 ms; the product is computed as an
        // Int before it is added to the Long time.
        settings.saveTokenExpiration(System.currentTimeMillis() + expiresIn * 1000)
    }

    override fun observeEvents(): SharedFlow<Unit> = refreshSignals

    /**
     * Refreshes the tokens under a lock. If the stored token changed while
     * waiting for the lock, that token is returned without a request.
     */
    override suspend fun fetchCode(): ApiResult<String> {
        // This is read before the lock is taken, so it can be compared with the value seen after
        // waiting.
        val staleUserId = settings.getUserId().orEmpty()

        refreshMutex.withLock {
            val refreshToken = settings.getRefreshToken().orEmpty()
            val currentUserId = settings.getUserId().orEmpty()

            // Both ids must be non-blank, so an empty stored id never triggers the early return.
            if (
                currentUserId.isNotBlank() &&
                staleUserId.isNotBlank() &&
                currentUserId != staleUserId
            ) {
                return ApiResult.ApiResultSuccess(currentUserId)
            }

            // Any exception from the config lookup, the request or the body parsing becomes an
            // ApiResultError that carries the throwable.
            val tokenInfo = runCatching {
                val gatewayName = flagrConfig.getGatewayConfig().name
                val response = notAuthorizedClient.submitForm(
                    url = endpointResolver.getAccessToken() + "/$gatewayName" + "/api/v1/connect/token",
                    formParameters = parameters {
                        append("client_id", buildConfig.clientId)
                        append("client_secret", buildConfig.clientSecret)
                        append("grant_type", "refresh_token")
                        append(
                            "scope",
                            "bike.api ordering.api location.api customers.api payment.api maintenance.api notification.api log.api ordering.scooter.api driver.bike.lock.offo.api driver.scooter.ninebot.api identity.api offline_access",
                        )
                        append("refresh_token", refreshToken)
                    },
                ) {
                    headers {
                        // The header is left out when no user id is stored.
                        if (currentUserId.isNotBlank()) {
                            append("Authorization", "Bearer $currentUserId")
                        }
                    }
                }

                // These statuses end the refresh with an error after clearPushToken and a refresh signal.
                if (response.status in permanentErrorStatuses) {
                    settings.clearPushToken()
                    refreshSignalSink.emit(Unit)
                    return ApiResult.ApiResultError(
                        message = "Failed to refresh token",
                        statusCode = response.status.value,
                    )
                }

                // Every other status is parsed as TokenInfo, and a parse failure ends in
                // getOrElse.
                response.body<TokenInfo>()
            }.getOrElse { error ->
                return ApiResult.ApiResultError(
                    message = "Failed to refresh token",
                    throwable = error,
                )
            }

            tokenInfo.refreshToken?.let { settings.saveAccessToken(it) }
            settings.saveRefreshToken(tokenInfo.accessToken)
            // Stores the new expiry from the lifetime in the response, or clears it when that
            // lifetime is null.
            sendCode(tokenInfo.expiresIn)

            // The result is a success only when the response has refreshToken; otherwise an error
            // is returned after the other values have already been saved.
            return tokenInfo.refreshToken?.let { ApiResult.ApiResultSuccess(it) }
                ?: ApiResult.ApiResultError(
                    message = "Failed to refresh token",
                )
        }
    }

    private companion object {
        /**
         * A response fails permanently when its status equals one of these.
         */
        val permanentErrorStatuses = setOf(
            HttpStatusCode.BadRequest,
            HttpStatusCode.Unauthorized,
            HttpStatusCode.Forbidden,
        )
    }
}
