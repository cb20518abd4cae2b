/*
 * Holds process-wide payment SDK state: encrypted token storage, an environment base URL and a
 * session id, all set by init.
 */
package app.paysdk

import android.content.Context
import app.security.prefs.EncryptedPrefs
import auth.token.SharedPrefsTokenStorage
import auth.token.TokenStorage
import java.io.IOException
import java.security.GeneralSecurityException

object PaySdk {
    private var storage: TokenStorage? = null
    private var baseUrl: String? = null
    private var sessionId: String? = null

    @Throws(IOException::class, GeneralSecurityException::class)
    fun init(
        context: Context,
        isProd: Boolean,
        appSessionId: String
    ) {
        // Storage is built only on the first init; later calls keep it but still reset the URL and
        // session.
        storage = storage ?: SharedPrefsTokenStorage(EncryptedPrefs(context, "obvoVikSdkAuthPrefs"))

        baseUrl = if (isProd) {
            "https://pay.example/"
        } else {
            "https://sandbox.pay.example/"
        }

        this.sessionId = appSessionId
    }

    fun setProfileId(profileId: String) {
        // Stores the profile id as the token; before init this does nothing.
        storage?.saveToken(profileId)
    }

    fun getToken(): String? = storage?.token

    fun getBaseUrl(): String = baseUrl ?: ""

    fun getSessionId(): String = sessionId ?: ""

    fun clearStorage() {
        storage?.clean()
    }


}
