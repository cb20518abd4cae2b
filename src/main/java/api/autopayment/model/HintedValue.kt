/*
 * A required string value with an optional accompanying hint string.
 */
package api.autopayment.model

import com.google.gson.annotations.SerializedName

class HintedValue(
    @SerializedName("hint")
    var hint: String? = null,

    @SerializedName("value")
    var value: String,
)
