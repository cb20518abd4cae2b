/*
 * Suspending saving of an access/refresh token pair, and clearing of stored tokens.
 */
package app.auth2

interface TokenStorage {
    suspend fun saveTokens(accessToken: String, refreshToken: String)
    suspend fun clearTokens()
}
