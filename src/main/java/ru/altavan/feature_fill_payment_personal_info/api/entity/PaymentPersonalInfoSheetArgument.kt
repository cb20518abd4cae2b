package ru.altavan.feature_fill_payment_personal_info.api.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the personal-info sheet is opened for: the payment method and the user's country code
 * ("br" asks for the CPF, "cl" for the RUT).
 */
@Parcelize
data class PaymentPersonalInfoSheetArgument(
    val paymentMethod: DrataLioPaymentMethod,
    val countryCode: String? = null,
) : Parcelable
