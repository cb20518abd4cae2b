/*
 * Serializable holder of an optional amount and hint text, both defaulting to null.
 */
package app.services

import java.io.Serializable
import java.math.BigDecimal

class AmountHint(val amount: BigDecimal? = null, val hintAmount: String? = null): Serializable
