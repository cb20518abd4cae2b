/*
 * Wraps the single required amount range for scheduled payments.
 */
package api.autopayment.model

import com.google.gson.annotations.SerializedName

class ScheduleAmount(
    @SerializedName("amount")
    var amount: AmountRange,
)
