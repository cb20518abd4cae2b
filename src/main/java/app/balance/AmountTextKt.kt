/*
 * Builds styled Spanned amount texts with SpannedTextBuilder. One is a tariff header title with an
 * optional amount-and-count suffix. The other is a fragment amount with optional extra text and a
 * struck-out superscript amount. Style calls come before the text they precede, and each ends with
 * build().
 */
package app.balance

import android.content.Context
import android.text.Spanned
import androidx.fragment.app.Fragment
import app.payment.resources.IntIdsSetEight
import app.payment.resources.IntIdsSetOne
import app.payment.resources.IntIdsSetSeven
import app.payment.ui2.AmountConfig
import app.tariff.TariffHeader
import pay.text.SpannedTextBuilder
import theming.ColorResolver
import app.util4.asFormattedAmountDecimal

/** Построение заголовка с суммой */
fun TariffHeader.buildAmountText(context: Context): Spanned = SpannedTextBuilder(context).run {
    withAppearance(IntIdsSetEight.titleAppearance)
    withTextColor(ColorResolver.resolve(context, IntIdsSetOne.mainTextColor))
    append(title)
    withAppearance(IntIdsSetEight.countAppearance)
    withTextColor(ColorResolver.resolve(context, IntIdsSetOne.mainTextColor))
    // Copied into locals so the null check below can smart-cast them.
    val titleAmount = titleAmount
    val titleCount = titleCount
    // Both values are needed; if either is null the result is the title alone, with no space.
    if (titleAmount != null && titleCount != null) {
        append(" ")
        append(context.getString(IntIdsSetSeven.amountWithCountFormat, titleAmount.asFormattedAmountDecimal(), titleCount.toInt()))
    }
    build()
}

/**
 * Построение текста суммы
 * @param amountConfig Конфигурация [AmountConfig] для отображения суммы
 * @param quant Доп. текст после суммы
 * */
fun Fragment.buildFragmentAmountText(amountConfig: AmountConfig, quant: String?): Spanned = SpannedTextBuilder(requireContext()).run {
    // requireContext above throws if the fragment is not attached.
    withAppearance(IntIdsSetEight.amountAppearance)
    withTextColorRes(IntIdsSetOne.mainTextColor)
    append(amountConfig.amountWithCashBack.asFormattedAmountDecimal())
    if (quant != null) {
        // Appended right after the amount with no separator.
        append(quant)
    }
    // Without a strikethrough amount the text ends after the amount and quant.
    amountConfig.strikethroughAmount?.let {
        append(" ")
        withAppearance(IntIdsSetEight.strikethroughAppearance)
        withTextColorRes(IntIdsSetOne.strikethroughTextColor)
        withStrikethrough()
        withSuperscript()
        append(it.asFormattedAmountDecimal())
    }
    build()
}
