/*
 * Request body carrying an SSO token id and the selected payment tool; either may be null.
 */
package app.payment.response2

import com.google.gson.annotations.SerializedName

class SsoPaymentRequest (
    @SerializedName("ssoTokenId")
    private val ssoTokenId: String?,
    @SerializedName("selectedPaymentTool")
    private val selectedPaymentTool: PaymentToolInfo?
)
