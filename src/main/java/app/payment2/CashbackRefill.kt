/*
 * Serializable holder of a balance and an optional url, neither exposed publicly.
 */
package app.payment2

import java.io.Serializable
import java.math.BigDecimal

class CashbackRefill(
    private val balance: BigDecimal,
    private val url: String?
) : Serializable
