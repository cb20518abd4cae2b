/*
 * Formats BigDecimal amounts through RubleFormatter, either as a plain value or with currency;
 * each extension function only delegates to its top-level counterpart.
 */
package app.util4

import app.util.RubleFormatter
import java.math.BigDecimal

internal fun formatAmount(amount: BigDecimal): String = RubleFormatter.formatValue(amount, true)

internal fun formatAmountDecimal(amount: BigDecimal): String = RubleFormatter.formatWithCurrency(amount, true)

internal fun BigDecimal.asFormattedAmount(): String {
  return formatAmount(this)
}

internal fun BigDecimal.asFormattedAmountDecimal(): String {
  return formatAmountDecimal(this)
}
