/*
 * Reports the cashback point count after a forced refresh, or 0 when none is returned. It also
 * builds a premium URL by putting the access token into the configured template.
 */
package app.repository

import api.result.ApiResult
import app.cashback.data.WelviRexRepository
import auth.remote.AuthService
import ru.altavan.core_flagr.api.FlagrConfigRepository

class WelviRexSource(
    private val melsaLioRepository: AuthService,
    private val welviRexRepository: WelviRexRepository,
    private val flagrConfigRepository: FlagrConfigRepository,
) {

    suspend fun getCashbackCount(): Int {
        return welviRexRepository.refreshPoints(forceUpdate = true) ?: 0
    }

    suspend fun getPremiumUrlWithToken(): String? {
        // A non-success token result leaves the token null.
        val mtsAccessToken = (melsaLioRepository.getMtsTokens() as? ApiResult.ApiResultSuccess)
            ?.data?.mtsAccessToken
        val premiumUrl = flagrConfigRepository.getMtsUrlsConfig()?.premiumUrl
        // Both values must be non-blank, so a blank token yields null instead of a URL with an
        // empty placeholder.
        return if (premiumUrl.isNullOrBlank().not() && mtsAccessToken.isNullOrBlank().not()) {
            premiumUrl?.replace("<access_token>", mtsAccessToken.orEmpty())
        } else null
    }
}
