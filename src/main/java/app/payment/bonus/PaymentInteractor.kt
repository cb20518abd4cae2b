/*
 * Prepares bonus and payment-history data for the wallet screen. Network calls pass through to
 * PaymentApi, and bonus responses are turned into display strings. The burn entries built by
 * mapBurningBonuses feed getCommonBurningDate.
 */
package app.payment.bonus

import api.result.ApiResult
import app.preferences.AppSettingsStore
import app.util3.DateFormats
import data.payment.PaymentApi
import ru.altavan.core_entities.ValueMoney
import ru.altavan.data_payment.api.entity.BonusesProfileResponse
import ru.altavan.data_payment.api.entity.PaymentOperationsPageResponse
import app.wallet.screen.WalletScreenState

class PaymentInteractor(
    private val paymentRepository: PaymentApi,
    private val pushWooshEventsRepository: AppSettingsStore
){

    fun formatBonuses(bonusesResponse: BonusesProfileResponse): String {
        // A null bonus value yields an empty string.
        return bonusesResponse.bonuses?.getCleanValue(false) ?: ""
    }

    fun mapBurningBonuses(bonusesResponse: BonusesProfileResponse): List<WalletScreenState.BonusBurn> {
        // A null list gives an empty list; for each entry, a missing amount shows as "0" and a
        // missing date as an empty string.
        return bonusesResponse.burningBonuses?.map { burn ->
            WalletScreenState.BonusBurn(
                bonusValue = burn.amountMoney?.getFormatted() ?: "0",
                burnDate = burn.burningDate?.let { DateFormats.formatDayMonthFull(it) } ?: ""
            )
        } ?: emptyList()
    }

    private fun allSameBurnDate(burningBonuses: List<WalletScreenState.BonusBurn>): Boolean {
        // An empty list counts as not sharing a date, so getCommonBurningDate returns an empty
        // string for it.
        if (burningBonuses.isEmpty()) return false
        val firstDate = burningBonuses.first().burnDate
        return burningBonuses.all { it.burnDate == firstDate }
    }

    fun getCommonBurningDate(burningBonuses: List<WalletScreenState.BonusBurn>): String {
        // For example, two entries with equal burnDate strings return that string; if either one
        // differs, the result is empty.
        return if (allSameBurnDate(burningBonuses)) burningBonuses.first().burnDate else ""
    }

    suspend fun getPaymentOperations(page: Int, category: String): ApiResult<PaymentOperationsPageResponse> {
        return paymentRepository.getPaymentOperationsPage(page,category)
    }

    suspend fun getBonusesProfile() : ApiResult<BonusesProfileResponse> {
        return when (val result = paymentRepository.getBonusesProfile(true)) {
            is ApiResult.ApiResultSuccess -> {
                ApiResult.ApiResultSuccess(result.data)
            }
            is ApiResult.ApiResultError -> result
        }
    }

    suspend fun syncPushWooshEvents() {
        pushWooshEventsRepository.syncSettings()
    }
}
