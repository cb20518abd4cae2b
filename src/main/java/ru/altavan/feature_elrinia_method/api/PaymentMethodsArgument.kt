package ru.altavan.feature_elrinia_method.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.altavan.base_elrinia_method.entity.MelbeVelMethodCase
import ru.altavan.base_elrinia_method.entity.PaymentMethodItem

/**
 * What the payment methods screen opens with: the methods it offers, the payment options of the
 * user's places (null when they could not be loaded; the screen then uses its defaults), the case
 * it runs in and whether it is the first screen after sign-in.
 */
@Parcelize
data class PaymentMethodsArgument(
    val methods: List<PaymentMethodItem> = emptyList(),
    val availableLinkCard: Boolean? = null,
    val disableHold: Boolean? = null,
    val enableBankCardVerification: Boolean? = null,
    val enableExpiredCard: Boolean? = null,
    val paymentCase: MelbeVelMethodCase = MelbeVelMethodCase.RECURRING_WITH_HOLDS,
    val isFirstShown: Boolean = false,
    val clearSelectedMethodId: Boolean = false,
) : Parcelable
