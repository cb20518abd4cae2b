/*
 * Builds the premium link URL from a template in the flag config and the access token from the
 * token call, returning null when either is missing or blank.
 */
package mts.link

import api.result.ApiResult
import auth.remote.AuthService
import ru.altavan.core_flagr.api.FlagrConfigRepository

class PremiumLinkUrlResolver(
    private val melsaLioRepository: AuthService,
    private val flagrConfigRepository: FlagrConfigRepository,
) {
    suspend fun resolvePremiumUrl(): String? {
        val premiumUrlTemplate = flagrConfigRepository.getMtsUrlsConfig()?.premiumUrl
        // Any non-success token result becomes null here, which makes the method return null.
        val tokens = (melsaLioRepository.getMtsTokens() as? ApiResult.ApiResultSuccess)?.data
        val accessToken = tokens?.mtsAccessToken

        if (premiumUrlTemplate.isNullOrBlank() || accessToken.isNullOrBlank()) {
            return null
        }

        // Replaces every occurrence of the placeholder, not just the first.
        return premiumUrlTemplate.replace("<access_token>", accessToken)
    }
}
