/*
 * Request body combining the chosen PaymentTool with optional ObvimexRequest and WithdrawalRequest
 * parts; every field is private, so only Gson reads them.
 */
package app.payment.model2

import app.finance.ObvimexRequest
import app.finance.WithdrawalRequest
import com.google.gson.annotations.SerializedName

internal class PaymentOptions(
    @SerializedName("paymentTool") private val paymentTool: PaymentTool,
    @SerializedName("additionalProcess") private val additionalProcess: ObvimexRequest?,
    @SerializedName("loyalty") private val loyalty: WithdrawalRequest?
)
