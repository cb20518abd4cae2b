/*
 * One payment entry where only type is required; other properties default to null, and isMaster to
 * false.
 */
package app.payment.model5

class PaymentItem(
    val title: String? = null,
    val subTitle: String? = null,
    val balance: String? = null,
    val image: String? = null,
    val type: PaymentType2,
    val isMaster: Boolean = false,
    val phone: String? = null,
    val bill: String? = null
)
