/*
 * Serializable payment method entry whose display and flag fields are all private, so only its
 * external pay link is readable from outside.
 */
package payment.model

import java.io.Serializable

class PaymentMethodItem3(
    private val order: Int,
    private val isLoyaltyAvailable: Boolean,
    private val isFiscalDeliveryAvailable: Boolean,
    private val isBnplAvailable: Boolean,
    private val title: String,
    private val subtitle: String?,
    private val toolTipText: String?,
    private val imageUrl: String?,

    val externalPay: ExternalPayLink?,
) : Serializable
