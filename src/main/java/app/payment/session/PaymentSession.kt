/*
 * One payment session: private ids, plus a public optional card binding and 3DS challenge
 * parameters.
 */
package app.payment.session

import app.binding.CardBinding
import app.threeds.ThreeDsChallengeParams

class PaymentSession(
    private val sessionId: String,
    private val paymentToolId: String?,
    val binding: CardBinding?,
    val finish3ds2: ThreeDsChallengeParams?
)
