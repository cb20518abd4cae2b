/*
 * Resend wait value and phone, filled by Gson from JSON; reading either before it is filled
 * throws.
 */
package app.auth5

import com.google.gson.annotations.SerializedName

class ResendCodeInfo internal constructor() {
    @SerializedName("leftUntilResendAttempt")
    lateinit var leftUntilResendAttempt: String
        private set

    @SerializedName("phone")
    lateinit var phone: String
        private set
}
