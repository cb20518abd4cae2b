/*
 * Gson-mapped resend-code reply, with both fields kept as strings.
 */
package resendcode

import com.google.gson.annotations.SerializedName

class ResendCodeResponse {
    @SerializedName("isSuccess")
    lateinit var isSuccess: String

    @SerializedName("leftUntilResendAttempt")
    lateinit var leftUntilResendAttempt: String
}
