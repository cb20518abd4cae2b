/*
 * Computes the bonus profit for a replenishment amount and checks input limits, working from raw
 * text amounts. It also chooses a payment method from those allowed by the non-recurring list in
 * the remote settings and saves the choice to preferences.
 */
package app.payment.bonus

import app.data.AppPreferences
import java.math.BigDecimal
import payment.enums.PaymentMethod
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.feature_wallet.impl.presentation.replenishment_screen.entity.BonusView

class ReplenishInteractor(
    private val flagrConfigRepository: FlagrConfigRepository,
    private val dataStoreRepository: AppPreferences,
) {
    fun getProfitForAmount(value: String, bonuses: List<BonusView>): String {
        // Text that is not a number is treated as 0.
        val inputValue = BigDecimal(value.toDoubleOrNull() ?: 0.0)

        val minValue = bonuses.firstOrNull()?.costValue ?: BigDecimal(0.0)
        val maxValue = bonuses.lastOrNull()?.costValue ?: BigDecimal(0.0)
        val maxProfit = bonuses.lastOrNull()?.profit ?: ""

        var resultProfit = ""

        // Tiers are expected in ascending costValue order, and the loop keeps the profit of the
        // last tier that is not above the input. With tiers 100, 500 and 1000, input "600" gives
        // the profit of the 500 tier, "1000" gives the last tier's profit, and "50" gives an empty
        // string. An empty list returns an empty string, and so does a matched tier whose
        // profitValue is zero.
        for (item in bonuses) {
            val itemCostValue = item.costValue
            val itemProfit = if (item.profitValue.compareTo(BigDecimal(0.0)) != 0) item.profit else ""

            when {
                inputValue < minValue -> {
                    resultProfit = ""
                    continue
                }
                inputValue >= maxValue -> {
                    resultProfit = maxProfit
                }
                inputValue >= itemCostValue -> {
                    resultProfit = itemProfit
                }
            }
        }

        return resultProfit
    }

    fun exceedsMaximum(value: String, maximumValue: BigDecimal?): Boolean {
        val number = value.toDoubleOrNull()
        if (number != null) {
            val numberBigDecimal = BigDecimal(number)
            if (maximumValue != null && numberBigDecimal > maximumValue) {
                return true
            }
        } else {
            // Text that is not a number counts as over the limit; a null maximum means there is no
            // limit.
            return true
        }
        return false
    }

    fun belowMinimum(value: String, minimalValue: BigDecimal?, isWelviRexSelected: Boolean): Boolean {
        val number = value.toDoubleOrNull()
        if (number != null) {
            val numberBigDecimal = BigDecimal(number)
            // With this flag set, any amount of at least 1 passes regardless of minimalValue.
            if (isWelviRexSelected && number >= 1.0) {
                return false
            }
            if (minimalValue != null && numberBigDecimal < minimalValue) {
                return true
            }
        } else {
            return true
        }
        return false
    }

    suspend fun selectApsForPayment(apses: List<PaymentMethod>): PaymentMethod? {
        // intersect keeps the order of apses, so among the remaining methods the caller's order
        // decides. Missing settings leave no methods, and null is then saved.
        val available = apses.toSet().intersect((flagrConfigRepository.getApsSettings()?.nonRecurringAps ?: emptyList()).toSet())

        // SBP wins; otherwise the first method that is neither GARRORO nor MTS_CASHBACK. The choice,
        // or null, is stored.
        val ap = available.firstOrNull { it == PaymentMethod.SBP } ?: available.firstOrNull { !it.isGarroroOrWelviRex() }
        dataStoreRepository.saveAps(ap?.name)
        return ap
    }

    private fun PaymentMethod.isGarroroOrWelviRex(): Boolean {
        return this == PaymentMethod.GARRORO ||
                this == PaymentMethod.MTS_CASHBACK
    }

    companion object {
        const val FRACTION_DIGITS = 8
    }
}
