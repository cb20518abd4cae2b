/*
 * Maps payment, scoring entry and tariff header data to SliceModel rows, with dates and amounts
 * run through the shared formatters, and maps icon enums to resource ids.
 */
package app.balance

import app.bnpl.payment.Payment
import app.payment.resources.IntIdsSetSeven
import app.payment.resources.IntIdsSetThree
import app.payment.utils.choice
import app.payment.utils.formatDate
import app.slice.SliceModel
import app.tariff.TariffHeader
import android.content.Context
import android.view.View
import java.math.BigDecimal
import app.icon.IconType as NoticeType
import payment.scoring.PaymentEntry
import app.util4.asFormattedAmountDecimal
import app.util4.asFormattedAmount
import wallet.IconType

/**
 * An extended slice adds the percent to the date in the title and shows the info icon; the
 * listener is passed through either way.
 */
fun PaymentEntry.createSliceItem(
    context: Context,
    isExtendedSlice: Boolean = false,
    infoIconClickListener: View.OnClickListener? = null,
): SliceModel = SliceModel(
    title = if (isExtendedSlice) formatPercent(context, date.formatDate(context), percent) else date.formatDate(context),
    subtitle = amount.asFormattedAmountDecimal(),
    showInfoIcon = isExtendedSlice,
    infoIconClickListener = infoIconClickListener,
)

fun Payment.createPlainItem(context: Context): SliceModel = SliceModel(
    title = date.formatDate(context),
    subtitle = amount.asFormattedAmountDecimal(),
)

/**
 * A null titlePartNext gives an empty title. Of the lambdas given to choice, the two-argument one
 * formats amount and count together, asFormattedAmount formats an amount alone, and the last two
 * yield no subtitle.
 */
fun TariffHeader.createAmountItem(context: Context): SliceModel = SliceModel(
    title = titlePartNext ?: "",
    subtitle = choice(
        titlePartNextAmount, titlePartNextCount,
        { amount, count -> context.getString(IntIdsSetSeven.amountWithCountFormat, amount.asFormattedAmountDecimal(), count.toInt()) },
        BigDecimal::asFormattedAmount,
        { null },
        { null },
    ),
)

/**
 * The percent is already a string and goes into the format unchanged.
 */
private fun formatPercent(context: Context, formattedDate: String, percent: String): String = context
    .getString(IntIdsSetSeven.dateWithPercentFormat, formattedDate, percent)

fun NoticeType.infoIconRes(): Int = when (this) {
    NoticeType.INFO -> IntIdsSetThree.infoIcon
}

/**
 * Each status icon maps to its own status text resource.
 */
fun IconType.statusTextRes(): Int = when (this) {
    IconType.COMPLETE -> IntIdsSetThree.completeStatus
    IconType.WAITING -> IntIdsSetThree.waitingStatus
}
