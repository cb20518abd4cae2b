/*
 * Serializable cashback data: a required BigDecimal value plus optional withdrawal, charging and
 * extra-info parts.
 */
package app.cashback.model

import java.io.Serializable
import java.math.BigDecimal

class CashbackInfo(
    val cashBackValue: BigDecimal,
    val withdrawal: CashbackWithdrawal?,
    val charging: CashbackCharging?,
    val additionalInfo: CashbackAdditionalInfo?
) : Serializable
