/*
 * Adds two pieces to a client. The first is a send interceptor that, when CodeAvailabilityChecker
 * reports availability, calls fetchCode and clears the cached bearer tokens. The second is Ktor's
 * bearer Auth provider, which loads tokens from UserSessionStorage. After fetchCode, tokens are
 * always re-read from storage rather than taken from its result.
 */
package app.apm

import io.ktor.client.request.HttpSendPipeline
import api.result.ApiResult
import app.auth3.CodeAvailabilityChecker
import app.auth3.VerificationCodeGateway
import app.config.UserSessionStorage
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.AuthConfig
import io.ktor.client.plugins.auth.authProviders
import io.ktor.client.plugins.auth.providers.BearerAuthConfig
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer

fun <T : HttpClientEngineConfig> HttpClientConfig<T>.installRefreshTokenPlugin(
    encryptedSettingsRepository: UserSessionStorage,
    refreshTokenHandler: VerificationCodeGateway,
    refreshTokenValidator: CodeAvailabilityChecker
) {
    install("CheckTokenExpired") {
        installTokenExpiryCheck(refreshTokenValidator, refreshTokenHandler, this)
    }

    install(Auth) {
        installBearerAuth(encryptedSettingsRepository, refreshTokenHandler, this)
    }
}

private fun installTokenExpiryCheck(
    refreshTokenValidator: CodeAvailabilityChecker,
    refreshTokenHandler: VerificationCodeGateway,
    httpClient: HttpClient
) {
    // Runs at the phase selected by the HttpSendPipeline call; when the checker reports availability, a new
    // code is fetched before the request continues.
    httpClient.sendPipeline.intercept(HttpSendPipeline.Before) {
        // Nothing happens unless the checker reports availability; the request then proceeds with
        // whatever tokens are cached.
        if (!refreshTokenValidator.isAvailable()) return@intercept

        refreshTokenHandler.fetchCode()

        // singleOrNull yields null when there is no BearerAuthProvider or several, so clearing
        // happens only with exactly one.
        val authProviders = httpClient.authProviders

        // Drop the cached bearer tokens so they are loaded again
        authProviders.filterIsInstance<BearerAuthProvider>()
            .singleOrNull()
            ?.clearToken()
    }
}

private fun installBearerAuth(
    encryptedSettingsRepository: UserSessionStorage,
    refreshTokenHandler: VerificationCodeGateway,
    install: AuthConfig
) {
    install.bearer {
        configureBearerTokens(encryptedSettingsRepository, refreshTokenHandler, this)
    }
}

private fun configureBearerTokens(
    encryptedSettingsRepository: UserSessionStorage,
    refreshTokenHandler: VerificationCodeGateway,
    config: BearerAuthConfig
) {
    // The user id serves as the access token and the stored refresh token as the refresh token;
    // missing values become empty strings.
    config.loadTokens {
        BearerTokens(
            encryptedSettingsRepository.getUserId() ?: "",
            encryptedSettingsRepository.getRefreshToken() ?: ""
        )
    }

    config.refreshTokens {
        val refreshResult = refreshTokenHandler.fetchCode()
        // Any non-success result yields empty tokens instead of throwing.
        if (refreshResult !is ApiResult.ApiResultSuccess) {
            return@refreshTokens BearerTokens("", "")
        }
        // On success the newly stored values are read back, with the same empty-string fallback as
        // loadTokens.
        BearerTokens(
            encryptedSettingsRepository.getUserId() ?: "",
            encryptedSettingsRepository.getRefreshToken() ?: ""
        )
    }
}
