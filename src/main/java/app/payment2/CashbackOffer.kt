/*
 * Serializable pair of an optional promised payment and an optional cashback refill.
 */
package app.payment2

import java.io.Serializable

class CashbackOffer(
    val promisedPayment: PromisedPayment?,
    val welviRexRefill: CashbackRefill?
) : Serializable
