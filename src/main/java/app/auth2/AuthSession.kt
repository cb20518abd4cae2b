/*
 * Suspending access to nullable stored tokens, session clearing, and an authorization flag.
 */
package app.auth2

interface AuthSession {

    suspend fun getAccessToken(): String?

    suspend fun getRefreshToken(): String?

    suspend fun clearSession()

    fun setAuthorized(isAlreadyLoggedIn: Boolean)
}
