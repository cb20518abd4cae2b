/*
 * Holds the three string values of a 3-D Secure card authorization step.
 */
package payment.auth

class Card3dsStep(
        val acsUrl: String,
        val paReq: String,
        val termUrl: String
) : AuthorizationStep()
