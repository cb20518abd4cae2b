/*
 * Holds one optional step per authorization type and exposes only the step that matches type.
 */
package payment.auth

class PaymentTool(
        val type: AuthType2,
        private val card3ds: Card3dsStep?,
        private val card3ds2: ThreeDsMethodStep?,
        private val otp: OtpAuthStep?,
        private val extAuth: ExternalAuthStep?
) {

    /**
     * Null for UNKNOWN, or when the matching step was not supplied, and steps of other types are
     * ignored.
     */
    val activeStep: AuthorizationStep?
        get() = when (type) {
            AuthType2.CARD3DS -> card3ds
            AuthType2.CARD3DS2 -> card3ds2
            AuthType2.OTP -> otp
            AuthType2.EXT_AUTH -> extAuth
            AuthType2.UNKNOWN -> null
        }
}
