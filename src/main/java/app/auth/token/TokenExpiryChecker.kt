/*
 * Reports availability when no token expiry is stored or the stored expiry falls before now plus
 * REFRESH_MARGIN_MS.
 */
package app.auth.token

import app.auth3.CodeAvailabilityChecker
import app.config.UserSessionStorage

class TokenExpiryChecker(private val settings: UserSessionStorage) : CodeAvailabilityChecker {
    override suspend fun isAvailable(): Boolean {
        val expiresAt = settings.getTokenExpiration()
        // With an expiry of 1000 and a current time of 975, 1000 < 1005, so the result is true.
        return expiresAt == null || expiresAt < System.currentTimeMillis() + REFRESH_MARGIN_MS
    }

    private companion object {
        private const val REFRESH_MARGIN_MS = 30L
    }
}
