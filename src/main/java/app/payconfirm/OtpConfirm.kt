/*
 * Confirmation input carrying the otp string, which Gson writes under the key otp.
 */
package app.payconfirm

import com.google.gson.annotations.SerializedName

class OtpConfirm(
    @SerializedName("otp") val otp: String
) : ConfirmInput()
