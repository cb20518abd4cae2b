package resendcode

import G7.c_2

/**
 * Both fields are lateinit strings; reading one before it is set throws.
 */
class ResendCodeResponse {
    @c_2("isSuccess")
    lateinit var isSuccess: String

    @c_2("leftUntilResendAttempt")
    lateinit var leftUntilResendAttempt: String
}
