package app.auth6

/**
 * The answer to a request to send the SMS code again: whether it was sent, and the seconds left
 * until the next attempt is allowed.
 */
class ResendCodeResult(
    val isSuccess: Boolean,
    val leftUntilResendAttempt: Int,
)
