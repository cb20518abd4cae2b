/*
 * Models the purchase reply: a success flag plus errors, each pairing a key with its messages.
 */
package api.entity.response

import com.google.gson.annotations.SerializedName

data class LorroDorBuyResponse(
    @SerializedName("errors") val errors: List<Error>?,
    @SerializedName("succeeded") val succeeded: Boolean?
) {
    data class Error(
        @SerializedName("key") val key: String?,
        @SerializedName("value") val value: List<String>?
    )
}
