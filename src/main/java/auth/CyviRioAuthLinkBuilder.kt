/*
 * Assembles an authorization URL from remote flag config: buildAuthLink reads the auth config,
 * then on the Default dispatcher appends client id, scope, a fixed response_type=code and an
 * encoded redirect URI. The deeplink flag drives both getScheme and the redirect choice, so
 * turning it on gives the rideapp scheme and the deeplink URI.
 */
package auth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URLEncoder
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.CyviRioAuthConfig

class CyviRioAuthLinkBuilder(
  private val flagrConfigRepository: FlagrConfigRepository,
) {

  suspend fun buildAuthLink(): String {

    val config = flagrConfigRepository.getCyviRioAuthConfig()
    // A missing config leaves every value empty, yet the full query string is still built.
    val baseUrl = config?.mosBaseUrlAuth.orEmpty()
    val clientId = config?.mosClientId.orEmpty()
    val scope = config?.mosScope.orEmpty()

    return withContext(Dispatchers.Default) {
      val redirectUri = encodeRedirectUri(config)

      buildString {
        append(baseUrl)
        append("?")
        append("client_id=$clientId")
        append("&")
        append("scope=$scope")
        append("&")
        append("response_type=code")
        append("&")
        append("redirect_uri=$redirectUri")
      }
    }
  }

  fun getScheme(): String {
    return if (flagrConfigRepository.getCyviRioDeeplinkConfig()?.isEnabled == true) "rideapp" else "https"
  }

  private fun encodeRedirectUri(config: CyviRioAuthConfig?): String {
    val isDeeplinkEnabled = flagrConfigRepository.getCyviRioDeeplinkConfig()?.isEnabled ?: false

    val redirectUri = if (isDeeplinkEnabled) {
      config?.deeplinkUri
    } else {
      config?.mosRedirectUri
    }

    // Only the redirect URI is percent-encoded; client id and scope go into the link as read.
    return URLEncoder.encode(redirectUri.orEmpty(), "UTF-8")
  }
}
