/*
 * Converts a PromoConfig2 into a CashbackOffer, mapping each section that is present and leaving
 * any absent section null.
 */
package app.mapper

import app.payment2.CashbackOffer
import app.cashback.CashbackRefill
import app.payment2.PromisedPayment
import app.promo2.PromoConfig2

fun PromoConfig2.toAmountInfo() = CashbackOffer(
    promiseLimit = promisedPaymentInfo?.let {
        PromisedPayment(url = it.url)
    },
    topUpInfo = cashbackRefillInfo?.let {
        // The refill balance is converted to BigDecimal here.
        CashbackRefill(balance = it.balance.toBigDecimal(), url = it.url)
    }
)
