/*
 * Gson-mapped promo config that pairs optional cashback refill and promised payment sections under
 * the keys shown.
 */
package app.promo2

import com.google.gson.annotations.SerializedName

class PromoConfig2(
    @SerializedName("welviRexRefill")
    val welviRexRefill: CashbackRefillInfo?,
    @SerializedName("promisedPayment")
    val promisedPayment: PromisedPaymentInfo?,
)
