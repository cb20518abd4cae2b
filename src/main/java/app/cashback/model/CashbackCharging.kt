/*
 * Serializable charging terms where amount and percentage may each be null.
 */
package app.cashback.model

import java.io.Serializable

class CashbackCharging(
    val amount: Int?,
    val percentage: Int?
) : Serializable
