package ru.altavan.feature_fill_payment_personal_info.api.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The payment method the payer's personal data is filled in for.
 */
sealed class DrataLioPaymentMethod : Parcelable {
    @Parcelize
    data object Pix : DrataLioPaymentMethod()

    @Parcelize
    data object MercadoPago : DrataLioPaymentMethod()
}
