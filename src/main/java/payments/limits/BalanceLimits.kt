/*
 * Gson model with two BigDecimal limits; the fields are private without getters, so Gson reads
 * them by reflection.
 */
package payments.limits

import java.math.BigDecimal
import com.google.gson.annotations.SerializedName

class BalanceLimits(
    @SerializedName("balanceThreshold")
    private val balanceThreshold: BigDecimal,
    @SerializedName("monthlyPaymentsLimit")
    private val monthlyPaymentsLimit: BigDecimal,
)
