/*
 * Builds a display TariffModel from a rates response. toTariffModel gets the tariff type from
 * RateTariffMapper, and describeRate turns that type into the price text. For per-minute,
 * subscription and daily-pass types, that text joins the debit, the period label and the
 * activation cost, and it depends on whether the subscription repository reports an active
 * subscription.
 */
package app.activeride

import android.content.Context
import app.ordering.RateTariffMapper
import resources.ResourceIds
import api.result.ApiResult
import ru.altavan.data_ordering.api.entity.RatesResponse
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.feature_main_screen.active_ride_old.api.entity.TariffModel

class TariffMapper(
    private val context: Context,
    private val vehicleInteractor: RateTariffMapper,
    private val subscriptionRepository: SubscriptionRepository,
) {

    /**
     * The values 1, 30, 60 and 1440 map to fixed labels. Any other value becomes the number
     * followed by the short minute label, so 15 gives "15" plus that label. Null gives the short
     * minute label alone.
     */
    private fun periodLabel(context: Context, minute: Int?): String {
        return when (minute) {
            1    -> context.getString(ResourceIds.minuteShort)
            30   -> context.getString(ResourceIds.halfHour)
            60   -> context.getString(ResourceIds.hour)
            1440 -> context.getString(ResourceIds.day)
            else ->
                minute?.let { it.toString() + context.getString(ResourceIds.minuteShort) }
                    ?: context.getString(ResourceIds.minuteShort)
        }
    }

    /**
     * Returns true only when the call succeeds and at least one subscription is active. Any failed
     * or other result counts as having no subscription.
     */
    private suspend fun hasActiveSubscription(): Boolean =
        (subscriptionRepository.getMySubscriptions() as? ApiResult.ApiResultSuccess)
            ?.data.orEmpty().any { it.isStatusActive }

    private suspend fun describeRate(rate: RatesResponse, tariffType: TariffModel.TariffType): String {
        val perMinute = "${rate.debit?.formatted()}/${periodLabel(context, rate.periodMinute)}"
        val base = rate.activationCost
        return when (tariffType) {
            TariffModel.TariffType.PERMINUTE,
            TariffModel.TariffType.SUBSCRIPTION,
            TariffModel.TariffType.DAILY_PASS ->
                if (hasActiveSubscription()) {
                    // With an active subscription the activation part is priced at zero, and the
                    // rate's own activation cost is ignored.
                    val text = context.getString(ResourceIds.priceFormat, "0")
                    if (text.isNotEmpty()) "$text ${context.getString(ResourceIds.activationLabel)} + $perMinute" else perMinute
                } else when {
                    // An activation cost that formats to an empty string is treated like a missing
                    // one, leaving only the per-period price.
                    base?.formatted().isNullOrEmpty() -> perMinute
                    base != null -> "${base.formatted()} ${context.getString(ResourceIds.activationLabel)} + $perMinute"
                    else -> perMinute
                }
            // Fixed types share one fixed description, and every other type gets an empty string.
            TariffModel.TariffType.FIXED,
            TariffModel.TariffType.FIXED_HOURLY -> context.getString(ResourceIds.fixedTariffDescription)
            else -> ""
        }
    }

    suspend fun toTariffModel(ratesResponse: RatesResponse): TariffModel {
        val type = vehicleInteractor.toTariffType(ratesResponse)
        return TariffModel(
            tariffId = ratesResponse.id,
            title = ratesResponse.displayName.orEmpty(),
            periodLabel = describeRate(
                ratesResponse,
                type
            ),
            type = type,
            subtitle = null,
            badge = null,
            insuranceCost = ratesResponse.insuranceCost,
            activationCost = ratesResponse.activationCost,
            tariffItems = ratesResponse.items,
        )
    }
}
