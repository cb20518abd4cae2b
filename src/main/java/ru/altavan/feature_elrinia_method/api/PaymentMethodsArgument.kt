package ru.altavan.feature_elrinia_method.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.altavan.base_elrinia_method.entity.MelbeVelMethodCase
import ru.altavan.base_elrinia_method.entity.PaymentMethodItem

// What the payment method screen is opened with: the methods to offer, the payment options that
// came with them (null when the server sent none) and the case it is shown for.
@Parcelize
data class PaymentMethodsArgument(
    val methods: List<PaymentMethodItem>,
    val availableLinkCard: Boolean? = null,
    val disableHold: Boolean? = null,
    val enableBankCardVerification: Boolean? = null,
    val enableExpiredCard: Boolean? = null,
    val paymentCase: MelbeVelMethodCase,
    val isFirstShown: Boolean = false,
) : Parcelable
