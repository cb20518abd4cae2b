/*
 * Gson request body carrying one OTP string under the key otp.
 */
package payments.limits

import com.google.gson.annotations.SerializedName

class OtpRequest(
    @SerializedName("otp")
    private val otp: String,
)
