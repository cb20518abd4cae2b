/*
 * Declares suspending storage for session data: access and refresh tokens with their expiration,
 * push token, device and user ids, an AppsFlyer id, and culture and language values.
 */
package app.config

interface UserSessionStorage {
    suspend fun saveAccessToken(token: String?)
    suspend fun getAccessToken(): String?

    suspend fun clearSession()

    suspend fun getRefreshToken(): String?

    suspend fun saveAppsFlyerUid(appsFlyerUID: String)

    suspend fun saveTokenExpiration(tokenExpiration: Long?)
    suspend fun saveRefreshToken(token: String?)
    suspend fun savePushToken(pushToken: String?)
    suspend fun getDeviceId():String?

    suspend fun getTokenExpiration(): Long?

    suspend fun getUserId(): String?
    suspend fun saveCulture(culture: String)

    suspend fun getLanguage(): String?

    suspend fun getPushToken(): String

    suspend fun getAppsFlyerUid(): String?

    suspend fun clearPushToken()
    /**
     * Unlike getLanguage, culture comes back as a non-null String, as does getPushToken.
     */
    suspend fun getCulture(): String
}
