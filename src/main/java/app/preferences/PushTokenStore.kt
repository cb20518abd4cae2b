package app.preferences

import android.content.Intent

/**
 * The push service's token side: registers and unregisters the device token, resets the push
 * client, and reads the push payload an intent was opened with.
 */
interface PushTokenStore {
    suspend fun saveToken(token: String)
    suspend fun unregisterToken(token: String)
    suspend fun clearTokens()

    /**
     * The push payload the intent carries, or an empty string.
     */
    fun extractToken(intent: Intent?): String
}
