package app.auth5

import G7.c_2

/**
 * Fields are filled by deserialization; reading one before that throws
 * UninitializedPropertyAccessException.
 */
class ResendCodeInfo internal constructor() {
    @c_2("leftUntilResendAttempt")
    lateinit var leftUntilResendAttempt: String
        private set

    @c_2("phone")
    lateinit var phone: String
        private set
}
