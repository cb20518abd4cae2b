package app.payment7

import com.google.gson.annotations.SerializedName

/**
 * Each field is serialized under the name given in its SerializedName annotation, so renaming a property
 * leaves the wire key unchanged.
 */
class PaymentRequest(
    @SerializedName("id") private val id: String,
    @SerializedName("amount") private val amount: String,
    @SerializedName("params") private val params: Map<String, String>?
)
