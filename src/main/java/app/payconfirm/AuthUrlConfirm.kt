/*
 * Confirmation input carrying the authUrl string, which Gson writes under that key.
 */
package app.payconfirm

import com.google.gson.annotations.SerializedName

class AuthUrlConfirm(
    @SerializedName("authUrl") val authUrl: String
) : ConfirmInput()
