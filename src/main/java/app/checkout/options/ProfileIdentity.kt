/*
 * Closed set of profile identities: an SSO token, an internal profile id, or a failure. All are
 * Serializable. Calling raise on the failure case always throws IllegalStateException and never
 * returns, as its Nothing type states.
 */
package app.checkout.options

import java.io.Serializable
import app.auth8.PaymentError

public sealed class ProfileIdentity : Serializable {
    public class SsoProfile(private val ssoToken: String?) : ProfileIdentity()
    public class InternalProfile(public val internalProfileId: String? = null) : ProfileIdentity()
    public class ProfileFailure protected constructor() : ProfileIdentity() {
        public val failure: PaymentError? = null
        public fun raise(): Nothing = throw IllegalStateException("profile failure")
    }
}
