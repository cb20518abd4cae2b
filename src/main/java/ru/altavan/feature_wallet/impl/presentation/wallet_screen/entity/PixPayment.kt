/*
 * Holds one PIX payment for the wallet screen: the response fields plus timer text and countdown
 * progress, which default to empty and zero.
 */
package ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity

import ru.altavan.data_pix_payment.api.entity.PixPaymentResponse

data class PixPayment(
    val paymentInternalId: String,
    val pixLink: String,
    val amount: Int,
    val paymentStatus: PixPaymentResponse.PixPaymentStatus,
    val paymentExpireTimeInSeconds: Int,
    val paymentLiveTimeInSeconds: Int,
    val pixTimerText: String = "",
    val pixCountdownProgress: Float = 0f
)
