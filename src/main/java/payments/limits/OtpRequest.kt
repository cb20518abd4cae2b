package payments.limits

/**
 * Holds the one-time code as given; no format or length check happens here.
 */
class OtpRequest(
    @G7.c_2("otp")
    private val otp: String,
)
