/*
 * Declares the source that turns SSO credentials into an AuthSession.
 */
package pay.sso

import app.auth.AuthSession
import io.reactivex.Single

interface SsoSessionSource {

    fun fetchSession(ssoToken: String?, sessionId: String?, userProfileId: String?): Single<AuthSession>
}
