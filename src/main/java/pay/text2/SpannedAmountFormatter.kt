/*
 * Context extensions that build styled amount text. formatCurrentAmount gives the current amount
 * followed by the unit. formatAmountChange adds the initial amount after that, struck through and
 * superscripted in its own appearance and color, so the changed amount appears beside the old one.
 */
package pay.text2

import android.content.Context
import android.text.Spanned
import app.payment.resources.IntIdsSetEight
import app.payment.resources.IntIdsSetOne
import app.payment.resources.IntIdsSetSeven
import app.util4.formatAmount
import extensions.resolveColor
import pay.text.spanned
import java.math.BigDecimal

fun Context.formatCurrentAmount(currentAmount: BigDecimal): Spanned {
    return spanned {
        withAppearance(IntIdsSetEight.currentAmountTextAppearance)
        withTextColor(context.resolveColor(IntIdsSetOne.currentAmountColor))
        append(formatAmount(currentAmount))
        // The unit is padded with spaces on both sides, so anything appended next is already
        // separated from it.
        append(" ${getString(IntIdsSetSeven.amountUnit)} ")
    }
}

fun Context.formatAmountChange(
    currentAmount: BigDecimal,
    initialAmount: BigDecimal,
): Spanned {
    return spanned {
        withAppearance(IntIdsSetEight.currentAmountTextAppearance)
        withTextColor(context.resolveColor(IntIdsSetOne.currentAmountColor))
        append(formatAmount(currentAmount))
        append(" ${getString(IntIdsSetSeven.amountUnit)} ")
        withAppearance(IntIdsSetEight.initialAmountTextAppearance)
        withTextColor(context.resolveColor(IntIdsSetOne.initialAmountColor))
        // Strikethrough and superscript are set only after the current amount and its unit have
        // been appended.
        withStrikethrough()
        withSuperscript()
        append(formatAmount(initialAmount))
        append(" ${getString(IntIdsSetSeven.amountUnit)} ")
    }
}
