/*
 * Builds a PixPayment from a PIX payment response, replacing missing fields with empty strings,
 * zero, or PAYMENT_NOT_FOUND status.
 */
@file:JvmName("PixPaymentKt")

package ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity

import ru.altavan.data_pix_payment.api.entity.PixPaymentResponse

fun PixPaymentResponse.mapToPayment() = PixPayment(
    paymentInternalId.orEmpty(),
    pixLink.orEmpty(),
    amount ?: 0,
    paymentStatus ?: PixPaymentResponse.PixPaymentStatus.PAYMENT_NOT_FOUND,
    paymentExpireTimeInSeconds ?: 0,
    paymentLiveTimeInSeconds ?: 0
)
