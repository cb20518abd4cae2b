package app.screen2

import java.io.Serializable
import pay.empty.PayError

/**
 * The result a pay screen hands back: how it ended and, when it failed, the error; the pay SDK's
 * result also carries the payment's and session's ids, the user's closing action, a refill's amount
 * and the SDK's timeout. Serializable, so it can travel in a fragment result bundle.
 * (The SDK's own code also names it PayResult and ResultMessage.)
 */
data class ObvoVikResult(
    val resultMessageType: PayResultType,
    val error: PayError? = null,
    val paymentId: String? = null,
    val sessionId: String? = null,
    val actionMessage: ObvoVikActionMessage? = null,
    val paymentAmount: PaymentAmount? = null,
    val timeout: Long? = null,
) : Serializable {
    val resultType: PayResultType get() = resultMessageType
}
