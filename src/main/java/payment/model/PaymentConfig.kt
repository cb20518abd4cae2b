/*
 * Serializable settings of a payment option: availability flags, an order value, a QR invoice that
 * can be replaced after construction, and optional mandatory info.
 */
package payment.model

import java.io.Serializable
import payment4.QrPaymentInfo

class PaymentConfig(
    val isLoyaltyAvailable: Boolean,
    val isAutoPaymentAvailable: Boolean,
    val isFiscalDeliveryAvailable: Boolean,
    val isBnplAvailable: Boolean,
    val order: Int,
    var invoiceCreate: QrPaymentInfo? = null,
    val paymentMandatoryInfo: PaymentMandatoryInfo? = null,
    val isSbpTokenAvailable: Boolean? = null
) : Serializable
