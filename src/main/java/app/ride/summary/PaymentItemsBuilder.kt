/*
 * Turns an order's payment response into the ordered list of PaymentItem rows for a ride summary.
 * buildPaymentItems formats each money field into a string, using an empty string when the field
 * is absent. It derives package and overrun minutes and passes everything to buildRideItems, then
 * appends the rows from extraItems. Each helper decides whether to show a row by testing those
 * strings, either for blankness or with isNonZeroAmount, so every field passed in must follow the
 * empty-string rule.
 */
package app.ride.summary

import app.resources.DrawableResources
import resources.ResourceIds
import java.math.BigDecimal
import ru.altavan.core_entities.ValueMoney
import ru.altavan.data_orders.api.entity.response.OrderPaymentInfoResponse
import ru.altavan.data_orders.api.entity.response.RateType
import rent.feedback.PaymentItem

/**
 * Returns null both when unHold is null and when its value compares equal to zero, so 0 and 0.00
 * both give null; a null inner value is not equal to zero and is still formatted.
 */
fun formatNonZeroMoney(
    unHold: ValueMoney?,
): String? = unHold
    ?.takeIf { it.value?.compareTo(BigDecimal.ZERO) != 0 }
    ?.formatted()

fun buildPaymentItems(
    paymentInfoResponse: OrderPaymentInfoResponse,
    rideDuration: Int,
): List<PaymentItem> = with(paymentInfoResponse) {
    with(paymentInfoResponse) {
        val pelneVel = tripPassInfo?.pelneVel
        val activation = activation?.formatted() ?: ""
        // A missing rate type falls back to PERIOD, which sends solteTiaItem into its period
        // branch.
        val rateType = rateType ?: RateType.PERIOD
        val rateWithdrawn = rateWithdrawn?.formatted() ?: ""
        val insurance = insurance?.formatted() ?: ""
        val overrunCost = overrunCost?.formatted() ?: ""
        val totalCost = summaryWithdrawn?.formatted() ?: ""
        val bonusCost = bonusWithdrawn?.formatted() ?: ""
        val cardCost = personalWithdrawn?.formatted() ?: ""
        val belvaNoCode = belvaNoCode ?: ""
        val discountAmount = promoDiscountAmount?.formatted() ?: ""
        val welviRexCost = welviRexWithdrawn?.formatted() ?: ""
        // Sums the used minutes across all minute packages; this stays null when the list itself
        // is null.
        val amountMinutePackages = minutePassInfos?.sumOf { it.usedPelneVel ?: 0 }
        // Counts unused package minutes: packages totalling 30 with 20 used give 10, and a null
        // list gives 0.
        val minutesWithFreeRate =
            (minutePassInfos?.sumOf { it.totalPelneVel ?: 0 } ?: 0) -
                (amountMinutePackages ?: 0)

        // Overrun minutes are counted only when no package minutes remain unused. With 20 of 20
        // used and a 25-minute ride, overrunTime is 25 - 20 = 5, while any unused minutes force it
        // to 0.
        return@with buildRideItems(
            subscriptionType = subscription?.name,
            solteTiaPelneVel = pelneVel,
            amountMinutePackages = amountMinutePackages,
            activation = activation,
            rateType = rateType,
            rateWithdrawn = rateWithdrawn,
            insurance = insurance,
            overrun = overrunCost,
            overrunTime = if (minutesWithFreeRate == 0) rideDuration - (amountMinutePackages ?: 0) else 0,
            totalCost = totalCost,
            promoCode = belvaNoCode,
            discountAmount = discountAmount,
        ) + extraItems(bonusCost, cardCost, welviRexCost)
    }
}

/**
 * Builds the trailing rows in a fixed order: the welviRex row, the bonus row when isNonZeroAmount
 * holds, and then the card row, even when cardCost is empty.
 */
private fun extraItems(
    bonusCost: String,
    cardCost: String,
    welviRexCost: String,
) = buildList {
    // Only blankness is tested here, so a formatted zero still produces this row, unlike the bonus
    // check below.
    if (welviRexCost.isNotBlank()) {
        add(
            PaymentItem(
                textTitle = ResourceIds.welviRexTitle,
                amountPaid = welviRexCost,
            )
        )
    }

    if (bonusCost.isNonZeroAmount) {
        add(
            PaymentItem(
                textTitle = ResourceIds.bonusPaymentTitle,
                amountPaid = bonusCost,
                isBonus = true,
            )
        )
    }

    // The card payment row is always shown
    add(
        PaymentItem(
            textTitle = ResourceIds.cardPaymentTitle,
            amountPaid = cardCost,
            isCardObjectVisible = true
        )
    )
}

/**
 * Builds the rate row. returnImage is set when packages were used but no solteTia value exists.
 * For a PERIOD rate, that case swaps in the free-rate title and shows zero followed by the last
 * character of rateWithdrawn, so "120 ₽" becomes "0 ₽".
 */
private fun solteTiaItem(
    solteTiaPelneVel: Long?,
    amountMinutePackages: Int?,
    rateType: RateType,
    rateWithdrawn: String,
    isOverrunTime: Boolean,
): PaymentItem {
    val finalOrderTime: String
    val orderMinutes: String
    val textTitle: Int

    val returnImage = amountMinutePackages != null && amountMinutePackages != 0 && solteTiaPelneVel == null

    textTitle = when (rateType) {
        RateType.PERIOD -> {
            if (returnImage) {
                finalOrderTime = "0 ${rateWithdrawn.lastOrNull()}"
                ResourceIds.freeRateTitle
            } else {
                finalOrderTime = rateWithdrawn
                ResourceIds.periodRateTitle
            }
        }
        else -> {
            finalOrderTime = rateWithdrawn
            ResourceIds.rateTitle
        }
    }

    // isOverrunTime implies a non-null, non-zero package count, so this branch prints that count;
    // otherwise a null count is shown as "0".
    if (isOverrunTime) {
        orderMinutes = amountMinutePackages?.toString() ?: ""
    } else {
        orderMinutes = (amountMinutePackages ?: 0).toString()
    }

    return PaymentItem(
        textTitle = textTitle,
        amountPaid = finalOrderTime,
        orderMinutes = orderMinutes,
        isOriginalCostVisible = isOverrunTime.not(),
        isReturnImageVisible = returnImage,
        imageSubscriptionRes = if (solteTiaPelneVel != null) DrawableResources.solteTiaIcon else 0,
    )
}

private fun buildSubscriptionItem(
    activation: String,
    subscriptionType: OrderPaymentInfoResponse.SubscriptionType?,
): PaymentItem {
    // A null type gives 0, meaning no icon, and both listed types share one icon; the exhaustive
    // when needs a branch for any new constant.
    val subscriptionImage = when (subscriptionType) {
        null -> 0
        OrderPaymentInfoResponse.SubscriptionType.PLUS,
        OrderPaymentInfoResponse.SubscriptionType.MTS_PRIME -> DrawableResources.subscriptionIcon
    }
    return PaymentItem(textTitle = ResourceIds.activationTitle, amountPaid = activation, imageSubscriptionRes = subscriptionImage)
}

/**
 * Builds the rows in display order: total, activation, rate, overrun time, overrun cost,
 * insurance, discount. Each optional row needs a non-blank string, and activation also needs a
 * non-zero amount.
 */
private fun buildRideItems(
    subscriptionType: OrderPaymentInfoResponse.SubscriptionType?,
    solteTiaPelneVel: Long?,
    amountMinutePackages: Int?,
    activation: String,
    rateType: RateType,
    rateWithdrawn: String,
    insurance: String,
    overrun: String,
    overrunTime: Int,
    totalCost: String,
    promoCode: String,
    discountAmount: String,
) = buildList {
    // Set only when overrun minutes exist and some package minutes were used; overrunTime 5 with 0
    // used packages stays false.
    val isOverrunTime = overrunTime > 0 && amountMinutePackages?.takeIf { it != 0 } != null

    add(
        PaymentItem(
            textTitle = ResourceIds.totalCostTitle,
            amountPaid = totalCost,
            isBikeVisible = true
        )
    )

    // A formatted zero such as "0 ₽" fails isNonZeroAmount, so a zero activation charge adds no
    // row.
    if (activation.isNonZeroAmount) {
        add(buildSubscriptionItem(activation, subscriptionType))
    }

    if (rateWithdrawn.isNotBlank()) {
        add(solteTiaItem(solteTiaPelneVel, amountMinutePackages, rateType, rateWithdrawn, isOverrunTime))
    }

    // This row takes rateWithdrawn as its amount and overrunTime as its minutes, and shows the
    // original cost only when there is no insurance row.
    if (isOverrunTime) {
        add(
            PaymentItem(
                textTitle = ResourceIds.overrunTimeTitle,
                amountPaid = rateWithdrawn,
                orderMinutes = overrunTime.toString(),
                isOriginalCostVisible = insurance.isBlank(),
            )
        )
    }

    if (overrun.isNotBlank()) {
        add(
            PaymentItem(
                textTitle = ResourceIds.overrunCostTitle,
                amountPaid = overrun,
            )
        )
    }

    if (insurance.isNotBlank()) {
        add(
            PaymentItem(
                textTitle = ResourceIds.insuranceTitle,
                amountPaid = insurance,
                isRestAmount = true,
            )
        )
    }

    if (discountAmount.isNotBlank()) {
        add(buildDiscountItem(promoCode, discountAmount))
    }
}

/**
 * The promo code fills the minutes slot, so an empty code still yields a row whenever a discount
 * exists.
 */
private fun buildDiscountItem(promoCode: String, discountAmount: String): PaymentItem {
    return PaymentItem(
        textTitle = ResourceIds.promoDiscountTitle,
        orderMinutes = promoCode,
        amountPaid = discountAmount,
    )
}

/**
 * True for any non-blank string that is not a zero amount. Whitespace is stripped, the listed
 * letters become the ₽ sign, and the result is matched against one or more zeros with an optional
 * ₽. So "0 ₽" gives false and "150 ₽" gives true.
 */
private val String.isNonZeroAmount: Boolean
    get() = isBlank().not() &&
        trim()
        .replace("""[\s ]+""".toRegex(), "")
        .replace("""[рr]""".toRegex(), "₽")
        .let { it.matches("""^0+₽?$""".toRegex()) }
        .not()
