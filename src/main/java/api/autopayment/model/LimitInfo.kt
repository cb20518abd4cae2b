/*
 * Balance-based limits and a schedule amount range, either of which may be null.
 */
package api.autopayment.model

import com.google.gson.annotations.SerializedName

class LimitInfo(
    @SerializedName("balance")
    val balance: AutoPaymentLimits? = null,
    @SerializedName("schedule")
    val schedule: ScheduleAmount? = null,
)
