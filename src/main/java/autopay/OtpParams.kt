package autopay

/**
 * Carries the one-time code as entered, with no checks on format or length.
 */
internal class OtpParams(
    val otp: String
)
