/*
 * Holds a max and a min bound, both kept as unparsed strings.
 */
package api.autopayment.model

import com.google.gson.annotations.SerializedName

class AmountRange(
    @SerializedName("max")
    var max: String,

    @SerializedName("min")
    var min: String,
)
