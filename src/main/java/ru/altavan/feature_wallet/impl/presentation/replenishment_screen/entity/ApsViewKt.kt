/*
 * Maps a payment method to the logo and title shown for it, and returns null for any method
 * without a branch here, so callers must handle null; the JVM class name is ApsViewKt.
 */
@file:JvmName("ApsViewKt")

package ru.altavan.feature_wallet.impl.presentation.replenishment_screen.entity

import payment.enums.PaymentMethod
import app.resources.DrawableResources
import resources.ResourceIds

fun PaymentMethod.getApsView(): ApsView? = when (this) {
    PaymentMethod.SBP -> ApsView(
        apsLogoId = DrawableResources.sbpLogo,
        apsTitleId = ResourceIds.sbpTitle,
    )

    PaymentMethod.SBERPAY -> ApsView(
        apsLogoId = DrawableResources.sberpayLogo,
        apsTitleId = ResourceIds.sberpayTitle,
    )

    PaymentMethod.QPAY -> ApsView(
        apsLogoId = DrawableResources.qpayLogo,
        apsTitleId = ResourceIds.qpayTitle,
    )

    PaymentMethod.MTS_CASHBACK -> ApsView(
        apsLogoId = DrawableResources.welviRexLogo,
        apsTitleId = ResourceIds.welviRexTitle,
    )

    // PIX and BEPAID_PIX share one view, so both show the same logo and title.
    PaymentMethod.PIX, PaymentMethod.BEPAID_PIX -> ApsView(
        apsLogoId = DrawableResources.pixLogo,
        apsTitleId = ResourceIds.pixTitle,
    )

    PaymentMethod.PAYME -> ApsView(
        apsLogoId = DrawableResources.paymeLogo,
        apsTitleId = ResourceIds.paymeTitle,
    )

    else -> null
}
