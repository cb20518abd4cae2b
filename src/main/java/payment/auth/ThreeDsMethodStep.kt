/*
 * 3-D Secure method step whose method URL, method data and server transaction id may all be null.
 */
package payment.auth

class ThreeDsMethodStep(
        private val threeDsServerTransId: String?,
        val threeDsMethodUrl: String?,
        val threeDsMethodData: String?
) : AuthorizationStep()
