/*
 * Stores one auth token in EncryptedPrefs under a fixed key and reads it back with a null default;
 * clean clears the entire prefs object.
 */
package auth.token

import app.security.prefs.EncryptedPrefs

internal class SharedPrefsTokenStorage(
    private val sharedPrefs: EncryptedPrefs
) : TokenStorage {

    override val token: String?
        get() = sharedPrefs.getString(TOKEN_KEY, null)

    override fun saveToken(token: String) {
        sharedPrefs.putString(TOKEN_KEY, token)
    }

    override fun clean() {
        sharedPrefs.clear()
    }

    internal companion object {
        private const val TOKEN_KEY = "mts_pay_auth_user_token"
    }
}
