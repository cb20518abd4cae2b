// Stand-in for the pay SDK's optional session module (no registry serves it): only the members the
// SDK calls. It keeps the session id init hands it and issues no token (no SSO session on this device).
package app.paysdk

import android.content.Context

object SdkSession {
    private var sessionId: String? = null

    fun init(context: Context, envHost: Boolean, appSessionId: String) {
        sessionId = appSessionId
    }

    fun getToken(): String? = null

    fun clearStorage() {
        sessionId = null
    }
}
