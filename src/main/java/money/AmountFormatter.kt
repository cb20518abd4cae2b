package money

import app.util.RubleFormatter
import java.math.BigDecimal

/** Amounts as the pay SDK's lists show them: in rubles, kopecks only when there are any. */
object AmountFormatter {
    fun format(amount: BigDecimal): String = RubleFormatter.formatWithCurrency(amount, hasRemainder = false)
}
