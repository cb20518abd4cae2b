package app.repository

import ru.altavan.core_entities.ValueMoney
import api.result.ApiResult
import data.payment.PaymentApi
import java.math.RoundingMode

class BonusesText(
    private val paymentRepository: PaymentApi,
) {

    // Amounts below five digits are shown as a plain whole number.
    private fun formatBonuses(bonuses: ValueMoney, bonusesValue: Int): String {
        return when {
            // Whole numbers from -9999 to 9999 have their fraction dropped toward zero, so 1234.99
            // shows as "1234"; wider values go to formatThousands.
            bonusesValue in -9999..9999 -> bonuses.value?.setScale(0, RoundingMode.DOWN).toString()
            else -> bonuses.formatThousands(bonusesValue)
        }
    }

    suspend fun getBonusesText(): String {
        return when (val result = paymentRepository.getBonusesProfile(true)) {
            is ApiResult.Error -> ""
            is ApiResult.Success -> {
                val bonuses = result.data.bonuses
                // A null bonuses object or value yields an empty string, as an error does.
                bonuses?.value?.let { formatBonuses(bonuses, it.toInt()) }.orEmpty()
            }
        }
    }
}
