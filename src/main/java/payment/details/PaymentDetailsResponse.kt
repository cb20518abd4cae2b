package payment.details

import app.payment.response.PaymentMandatoryInfo
import G7.c_2

/**
 * Реквизиты метода оплаты
 */
internal class PaymentDetailsResponse {
    /**
     * Every field defaults to null and stays null when the response omits its key.
     */
    @c_2("imageUrl")
    val imageUrl: String? = null

    @c_2("paymentMandatoryInfo")
    val paymentMandatoryInfo: PaymentMandatoryInfo? = null

    @c_2("subTitle")
    val subTitle: String? = null

    @c_2("commission")
    val commission: String? = null

    @c_2("complexType")
    val complexType: String? = null
}
