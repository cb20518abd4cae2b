/*
 * Serializable bundle of availability and save-card checkbox flags, an integer order and optional
 * mandatory payment info.
 */
package payment.model

import java.io.Serializable

class PaymentOptions(
    val isNeedSaveCardCheckboxIsShowed: Boolean,
    val isNeedSaveCardCheckboxIsSelected: Boolean,
    val isLoyaltyAvailable: Boolean,
    val isAutoPaymentAvailable: Boolean,
    val isFiscalDeliveryAvailable: Boolean,
    val isBnplAvailable: Boolean,
    val order: Int,
    val paymentMandatoryInfo: PaymentMandatoryInfo? = null
) : Serializable
