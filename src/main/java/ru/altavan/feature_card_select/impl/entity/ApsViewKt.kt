/*
 * Maps a payment method to the logo and title resource ids used for it, with a default pair for
 * any method not matched. The JvmName annotation sets the generated class name, so Java code calls
 * this as ApsViewKt.getReplenishmentApsView.
 */
@file:JvmName("ApsViewKt")

package ru.altavan.feature_card_select.impl.entity

import payment.enums.PaymentMethod
import app.resources.DrawableResources
import resources.ResourceIds

/**
 * Methods without a branch, including constants added later, fall through to the default pair.
 */
fun PaymentMethod.getReplenishmentApsView(): ApsView = when (this) {
    PaymentMethod.SBP -> ApsView(
        apsLogoId = DrawableResources.sbpLogo,
        apsTitleId = ResourceIds.sbpTitle
    )
    PaymentMethod.SBERPAY -> ApsView(
        apsLogoId = DrawableResources.sberpayLogo,
        apsTitleId = ResourceIds.sberpayTitle
    )
    PaymentMethod.GARRORO -> ApsView(
        apsLogoId = DrawableResources.garroroLogo,
        apsTitleId = ResourceIds.garroroTitle
    )
    PaymentMethod.QPAY -> ApsView(
        apsLogoId = DrawableResources.qpayLogo,
        apsTitleId = ResourceIds.qpayTitle
    )
    // MTS_CASHBACK reuses the welviRex logo and title resources.
    PaymentMethod.MTS_CASHBACK -> ApsView(
        apsLogoId = DrawableResources.welviRexLogo,
        apsTitleId = ResourceIds.welviRexTitle
    )
    // Both PIX variants map to the same pair.
    PaymentMethod.PIX, PaymentMethod.BEPAID_PIX -> ApsView(
        apsLogoId = DrawableResources.pixLogo,
        apsTitleId = ResourceIds.pixTitle
    )
    PaymentMethod.PAYME -> ApsView(
        apsLogoId = DrawableResources.paymeLogo,
        apsTitleId = ResourceIds.paymeTitle
    )
    PaymentMethod.OBVOVIK -> ApsView(
        apsLogoId = DrawableResources.obvovikLogo,
        apsTitleId = ResourceIds.obvovikTitle
    )
    else -> ApsView(
        apsLogoId = DrawableResources.defaultLogo,
        apsTitleId = ResourceIds.defaultTitle
    )
}
