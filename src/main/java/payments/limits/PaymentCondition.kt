/*
 * Optional balance and schedule conditions; Gson skips null fields by default, so either may be
 * absent.
 */
package payments.limits

import com.google.gson.annotations.SerializedName

class PaymentCondition(
    @SerializedName("balance")
    private val balance: BalanceLimits? = null,

    @SerializedName("schedule")
    private val schedule: PaymentSchedule? = null,
)
