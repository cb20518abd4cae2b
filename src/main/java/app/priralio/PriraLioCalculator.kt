package app.priralio

import api.result.ApiResult
import app.rent2.VehicleMapper
import app.util3.TimeUtils
import java.math.BigDecimal
import ru.altavan.base_tariffs.api.entity.TariffModel
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_ordering.api.entity.RatesResponse
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.feature_main_screen.active_ride.impl.presentation.detailcost.models.DetailCost

/**
 * Calculates all cost and display data for the active ride detail cost sheet.
 *
 * @property vehicleMapper Maps WebsocketActivity data into a Vehicle domain model
 * @property flagrConfigRepository Repository for feature flag configuration (e.g. minute package purchases)
 * @property subscriptionRepository Repository for active subscription checks
 */
class PriraLioCalculator(
    private val vehicleMapper: VehicleMapper,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val subscriptionRepository: SubscriptionRepository,
) {

    private companion object {
        /**
         * Shared zero used for every absent amount so subtraction chains never see null.
         */
        private val ZERO = BigDecimal(0.0)
    }

    /** Main entry point — assembles and returns the complete cost sheet snapshot. */
    suspend fun calculateDetailCost(
        activity: WebsocketActivity,
        rate: RatesResponse,
        time: String,
    ): DetailCost {
        // Step 1 — Look up the full vehicle object from the activity
        val vehicle = vehicleMapper.toVehicle(activity)

        // Step 2 — Feature flag: whether minute-package additional purchases are enabled
        val minutePacketsFlag = flagrConfigRepository.getMinutePacketsConfig()?.isAdditionalPurchaseOn == true

        // Computed before the cost labels because fixed and per-minute tariffs itemize different
        // amounts.
        val tariffType = resolveTariffType(activity, rate)

        // Both fixed variants share one itemization path.
        val isFixedTariff = tariffType == TariffModel.TariffType.FIXED ||
            tariffType == TariffModel.TariffType.FIXED_HOURLY

        // Step 3 — Primary cost itemization and remaining bonus
        // Fixed tariffs reference the non-repeating debit; other tariffs use the activation cost
        val prePaidAmount = formatPrimaryCost(activity, rate, isFixedTariff)
        // Receives the same fixed-pricing flag so both amounts subtract and show the same base
        // cost.
        val postPaidAmount = formatRemainingBonus(activity, rate, isFixedTariff)

        // Step 4 — Insurance amount (null when not active)
        val insuranceAmount = insuranceAmount(activity)

        // Step 5 — Tariff display name
        val tariffName = rate.displayName ?: ""

        // Step 6 — Elapsed ride time in whole minutes
        val elapsedMinutesText = TimeUtils.parseTimeToMinutes(time).toString()

        // Step 7 — Bonus amount withdrawn for the ride
        val bonusWithdrawn = activity.bonusWithdrawnMoney?.getTruncatedFormatted() ?: ""

        // Step 8 — Free minutes from the daily pass and from the minute passes
        val solteTiaPelneVel = activity.solteTia?.pelneVel
        // Null when there are no minute passes; an empty list sums to 0, and passes with null
        // minutes count as 0.
        val minutePassPelneVel = activity.minutePassInfos?.sumOf { it.totalPelneVel ?: 0 }

        // Step 9 — Price per period, formatted for display
        val price = "${rate.debit?.getTruncatedFormatted()}/"

        // Step 10 — Activation fee: zero if user has active subscription, otherwise activation cost
        val fixedTariffActivationFee = describeActivationFee(activity = activity, rate = rate)

        // Step 11 — Tariff period length
        val periodMinute = rate.periodMinute

        // Step 12 — City ID for the active ride
        val cityId = vehicle.transport.cityId

        // Step 13 — Active order ID
        val orderId = activity.order?.id ?: ""

        // Step 14 — Vendor ID of the vehicle
        val vendorId = vehicle.transport.vendorId

        // Step 15 — Assemble the final snapshot
        return DetailCost(
            prePaidAmount,
            postPaidAmount,
            insuranceAmount,
            tariffName,
            tariffType,
            elapsedMinutesText,
            bonusWithdrawn,
            solteTiaPelneVel,
            minutePacketsFlag,
            minutePassPelneVel,
            price,
            fixedTariffActivationFee,
            periodMinute,
            cityId,
            orderId,
            vendorId,
        )
    }

    // ── Private helpers ──────────────────────────────────────────────────────

    /**
     * Resolves the domain TariffType from the rate response type and the activity's free minutes.
     */
    private fun resolveTariffType(
        activity: WebsocketActivity,
        rate: RatesResponse,
    ): TariffModel.TariffType = when (rate.rateType) {
        "Fixed" -> TariffModel.TariffType.FIXED
        "FixedHourly" -> TariffModel.TariffType.FIXED_HOURLY
        "Period" -> if (activity.hasPelneVel()) {
            // Period rates become minute packages only when any pass still has free minutes, so
            // the type can change during a ride as minutes run out.
            TariffModel.TariffType.MINUTE_PACKAGES
        } else {
            // Period rates with no free minutes fall back to per-minute, the same as unknown rate
            // types.
            TariffModel.TariffType.PERMINUTE
        }

        else -> TariffModel.TariffType.PERMINUTE
    }

    /**
     * True if the minute passes' total free minutes or the daily pass free minutes are above zero.
     */
    private fun WebsocketActivity.hasPelneVel(): Boolean =
        (minutePassInfos?.sumOf { pass -> pass.totalPelneVel ?: 0 } ?: 0) > 0 ||
            (solteTia?.pelneVel ?: 0) > 0

    /**
     * Builds the quick-cost label for the activation fee.
     * Returns zero with the currency symbol if user has an active subscription (free activation),
     * otherwise returns the actual activation cost from rate.
     */
    private suspend fun describeActivationFee(
        activity: WebsocketActivity,
        rate: RatesResponse,
    ): String? = if (hasActiveSubscription()) {
        // The currency symbol is taken as the last character of the formatted order bonus amount;
        // without an order bonus there is no symbol and the label becomes null.
        val currencySymbol = activity.order?.bonusWithdrawnMoney
            ?.getTruncatedFormatted()
            ?.last()
        if (currencySymbol != null) "0 $currencySymbol" else null
    } else {
        // Null when the rate has no activation cost; unlike formatPrimaryCost there is no
        // empty-string fallback.
        rate.activationCost?.getTruncatedFormatted()
    }

    /**
     * Calculates the remaining prepaid bonus currency amount once fixed costs are subtracted.
     * Fixed tariffs subtract the non-repeating debit; other tariffs subtract the activation cost.
     * Insurance cost is included in the subtraction if active.
     */
    private fun formatRemainingBonus(
        activity: WebsocketActivity,
        rate: RatesResponse,
        isFixedPricing: Boolean,
    ): String? {
        // Insurance is subtracted only when the order flags it; a flagged order with no insurance
        // value subtracts zero.
        val insuranceCost = if (activity.order?.withInsurance == true) {
            activity.order?.insurance?.value ?: ZERO
        } else {
            ZERO
        }
        val subtractCost = if (isFixedPricing) {
            // Must pick the same item as formatPrimaryCost so the subtracted amount matches the
            // amount shown as prepaid.
            rate.items?.firstOrNull { it.isRepeat == false }?.debit?.value ?: ZERO
        } else {
            rate.activationCost?.value ?: ZERO
        }
        // Integer part of bonus minus insurance minus the fixed cost, truncated by toInt, e.g.
        // 150.75 - 20 - 50 gives "80 " plus the symbol; a negative difference stays negative.
        val diff =
            activity.bonusWithdrawnMoney?.value?.subtract(insuranceCost)?.subtract(subtractCost)?.toInt()
        // Uses shortFormatted here, while the other labels use getTruncatedFormatted, so the
        // symbol source differs between labels.
        val currencySymbol = activity.bonusWithdrawnMoney?.getShortFormatted()?.last()
        // If bonusWithdrawnMoney or its value is null, diff and the symbol interpolate as the text
        // "null", so this never returns null despite the String? type.
        return "$diff $currencySymbol"
    }

    /**
     * Returns the primary cost itemization label.
     * Fixed tariffs show the debit of the first non-repeating item with the currency symbol,
     * or null when no currency symbol is available.
     * Other tariffs show the one-time activation cost.
     */
    private fun formatPrimaryCost(
        activity: WebsocketActivity,
        rate: RatesResponse,
        isFixedPricing: Boolean,
    ): String? = if (isFixedPricing) {
        // The first item with isRepeat == false is the one-time charge; an absent item or debit
        // counts as zero rather than skipping the label.
        val nonRepeatDebit = rate.items?.firstOrNull { it.isRepeat == false }?.debit?.value ?: ZERO
        val currencySymbol = activity.order?.bonusWithdrawnMoney
            ?.getTruncatedFormatted()
            ?.last()
        // Only the integer part of the debit is shown, so 99.90 renders as "99".
        if (currencySymbol != null) "${nonRepeatDebit.toInt()} $currencySymbol" else null
    } else {
        rate.activationCost?.getTruncatedFormatted() ?: ""
    }

    /**
     * Returns the insurance cost as a formatted string, or null if insurance is not active.
     */
    private fun insuranceAmount(activity: WebsocketActivity): String? = if (activity.order?.withInsurance == true) {
        // Null here, though insurance is on, if the order carries no insurance amount.
        activity.order?.insurance?.getTruncatedFormatted()
    } else {
        null
    }

    /**
     * Checks if user has an active subscription by fetching subscriptions from repository.
     */
    private suspend fun hasActiveSubscription(): Boolean =
        (subscriptionRepository.getMySubscriptions() as? ApiResult.ApiResultSuccess)
            ?.data
            ?.any { it.isStatusActive } ?: false
}
