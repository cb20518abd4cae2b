/*
 * Implements SsoSessionSource by passing all three nullable arguments unchanged to
 * PaymentApi.authorizeSso and returning that Single as it is.
 */
package pay.sso

import app.auth.AuthSession
import app.payment.api2.PaymentApi
import io.reactivex.Single

class SsoSessionSourceImpl(
    private val paySdkCoreRepository: PaymentApi
): SsoSessionSource {

    override fun fetchSession(ssoToken: String?, sessionId: String?, userProfileId: String?): Single<AuthSession> {
        return paySdkCoreRepository.authorizeSso(ssoToken, sessionId, userProfileId)
    }
}
