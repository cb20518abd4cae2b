package app.threeds

import payment.model.PaymentOperation

/**
 * Either part may be null, so callers must check which of the two is present.
 */
class ThreeDsChallengeResult(val confirm: ThreeDsChallengeParams?, val result: PaymentOperation?)
