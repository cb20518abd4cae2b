/*
 * Gson-mapped REST error body, where every field, including isFatal, is a non-null String read
 * from the JSON key of the same name.
 */
package app.payment.response

import com.google.gson.annotations.SerializedName

data class RestErrorModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("userMessage")
    val userMessage: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("isFatal")
    val isFatal: String,
    @SerializedName("requestId")
    val requestId: String
)
