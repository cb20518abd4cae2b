package app.payment.result2

import app.checkout.options.RegisterStatus

/**
 * информация о подключении к автооплате
 */
class AutoPayInfo(
    val autoPaymentStatusType: RegisterStatus?,
    val resultFromAutoPayment: Boolean
) {
}
