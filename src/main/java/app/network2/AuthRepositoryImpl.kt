/*
 * Implements TokenStorage over an encrypted session store and two Ktor clients. saveTokens writes
 * the pair locally, while clearTokens asks the server to log the device out using the stored
 * refresh token. Both paths clear the authorized client's cached bearer token so it is loaded
 * again on the next request; logout failures are logged, not thrown.
 */
package app.network2

import app.auth2.AuthSession
import app.auth2.TokenStorage
import app.config.UserSessionStorage
import io.ktor.client.HttpClient
import io.ktor.client.plugins.auth.authProviders
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import io.ktor.client.request.forms.submitForm
import io.ktor.http.parameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_network.api.entity.BuildConfig

/**
 * The logout form goes through notAuthorizedHttpClient; the authorized client is only used to
 * clear its cached bearer token.
 */
internal class AuthRepositoryImpl(
    private val encryptedSettingsRepository: UserSessionStorage,
    private val authorizedHttpClient: HttpClient,
    private val notAuthorizedHttpClient: HttpClient,
    private val endpointResolver: AuthSession,
    private val logger: Logger,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val buildConfig: BuildConfig
) : TokenStorage {

    override suspend fun saveTokens(accessToken: String, refreshToken: String) {
        // Drop the cached bearer token so the auth plugin reloads it
        authorizedHttpClient.authProviders.filterIsInstance<BearerAuthProvider>().singleOrNull()?.clearToken()
        // The cache is cleared before the storage writes. singleOrNull skips the clear when no
        // bearer provider, or more than one, is installed.
        with(encryptedSettingsRepository) {
            saveRefreshToken(accessToken)
            saveAccessToken(refreshToken)
        }
    }

    override suspend fun clearTokens() {
        withContext(Dispatchers.IO) {
            // Any exception from reading the token or config, building the URL or sending the form
            // is caught here, so clearTokens does not throw it and it only reaches the error log.
            runCatching {
                val token = encryptedSettingsRepository.getRefreshToken()
                val gatewayName = flagrConfigRepository.getGatewayConfig().name
                // For a gateway named gw the URL ends in /gw/api/v1/logout/device.
                val url = "${endpointResolver.getAccessToken()}/$gatewayName/api/v1/logout/device"
                // Sent as a URL-encoded form holding the client credentials,
                // token_type_hint=refresh_token and the stored refresh token.
                val formData = parameters {
                    append(clientKey, buildConfig.clientId)
                    append(clientSecret, buildConfig.clientSecret)
                    append(tokenTypeHintKey, refreshTokenKey)
                    append(tokenKey, token.toString())
                }
                notAuthorizedHttpClient.submitForm(url, formData)
                // Reached only when submitForm returns without throwing.
                logger.createInfoLog("Refresh and access token was cleared on server")
                    .withType("network")
                    .withAction("user_logout_success")
                    .send()
            }.onFailure {
                logger.createErrorLog("User logout error", it)
                    .withType("network")
                    .withAction("user_logout_error")
                    .send()
            }
            // Local bearer token is dropped whether or not the server call succeeded
            authorizedHttpClient.authProviders.filterIsInstance<BearerAuthProvider>().singleOrNull()?.clearToken()
        }
    }

    /**
     * Field names of the logout form.
     */
    private companion object {
        private const val clientKey = "client_id"
        private const val clientSecret = "client_secret"
        private const val tokenTypeHintKey = "token_type_hint"
        private const val refreshTokenKey = "refresh_token"
        private const val tokenKey = "token"
    }
}
