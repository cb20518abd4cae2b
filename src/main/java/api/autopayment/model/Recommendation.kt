/*
 * Suggested amount and date, each with a hint, plus a checkbox state.
 */
package api.autopayment.model

import com.google.gson.annotations.SerializedName

class Recommendation {
    @SerializedName("amount")
    var amount: HintedValue? = null

    /**
     * Stays false when the JSON omits the key, because Gson builds this class through its no-arg
     * constructor.
     */
    @SerializedName("checkboxIsSelected")
    var checkboxIsSelected: Boolean = false

    @SerializedName("date")
    var date: HintedValue? = null
}
