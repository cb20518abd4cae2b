package auth.remote

import api.result.ApiResult
import kotlinx.coroutines.flow.StateFlow
import ru.altavan.data_mts_auth.api.entity.AuthResponse
import ru.altavan.data_mts_auth.api.entity.MtsTokensResponse
import ru.altavan.data_mts_auth.api.entity.SocialResponse

interface AuthService {
    suspend fun loginWithPassword(
        username: String,
        password: String,
        clientId: String,
        clientSecret: String,
    ): ApiResult<AuthResponse>

    /**
     * Both arguments may be null, so either a phone number or an authorization code can be sent
     * alone.
     */
    suspend fun loginWithSocial(
        phoneNumber: String?,
        authorizationCode: String?,
    ): ApiResult<SocialResponse>

    suspend fun getMtsTokens(): ApiResult<MtsTokensResponse>

    /**
     * Returns the resolved target as a string for the given URL.
     */
    suspend fun resolveRedirect(url: String): ApiResult<String>

    suspend fun sendAuthorizationCode(authorizationCode: String): ApiResult<Unit>

    /**
     * Reports whether the user is already authorized; unlike the other calls it returns StateFlow rather
     * than ApiResult.
     */
    suspend fun checkAuthorized(): StateFlow<Boolean>
}
