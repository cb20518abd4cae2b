/*
 * Serialized pair of tool type and optional id; both are private with no getters.
 */
package app.payment.response2

import com.google.gson.annotations.SerializedName

class PaymentToolInfo(
    @SerializedName("type")
    private val type: String,
    @SerializedName("id")
    private val id: String?
)
