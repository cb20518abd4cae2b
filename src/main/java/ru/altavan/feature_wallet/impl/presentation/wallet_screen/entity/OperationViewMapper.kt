/*
 * Converts a payment-operation response into the OperationView shown on the wallet screen. A debit
 * flag taken from the operation category sets the sign prefix on both sums, the sum color and the
 * fallback icon. The image type then picks a specific icon whenever it matches a listed case.
 * Nullable strings and the detail list become empty values, and the nullable details flag becomes
 * false. createDateTime, bonusesAvailableUntil and newReceiptId are passed through as given.
 */
package ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity

import app.resources.DrawableResources
import app.resources.IdResources
import app.util3.DateFormats
import ru.altavan.core_entities.ValueMoney
import ru.altavan.data_payment.api.entity.PaymentOperationsResponse

fun PaymentOperationsResponse.toView(): OperationView {
    // Any category other than Debit, including null, is treated as credit, so it gets the minus
    // sign, the credit color and the credit fallback icon.
    val isDebit = operationCategory == PaymentOperationsResponse.OperationCategory.Debit
    // Example: if getCleanValue returns "150", a debit shows "+150" and a credit shows "−150" with
    // the Unicode minus sign U+2212 rather than a hyphen; a null sumFiat or null clean value gives
    // an empty string, never a bare sign.
    val sumFiatFormatted =
        sumFiat?.getCleanValue()
            ?.let { amount ->
                if (isDebit) {
                    "+$amount"
                } else {
                    "\u2212$amount"
                }
            }
            .orEmpty()
    // Same sign rule as the fiat sum, applied to the truncated bonus text; the two sums are
    // formatted independently, so one can be empty while the other is filled.
    val truncatedBonusesFormatted =
        sumBonuses?.getTruncatedFormatted()
            ?.let { amount ->
                if (isDebit) {
                    "+$amount"
                } else {
                    "\u2212$amount"
                }
            }
            .orEmpty()
    // Only isDebit decides the sum color, whatever the image type is.
    val color = if (isDebit) {
        IdResources.colorDebit
    } else {
        IdResources.colorCredit
    }

    // Declared var so the when below can replace it; this default survives only through that
    // when's else branch.
    var icon =
        if (isDebit) {
            DrawableResources.icDebitFromUnknown
        } else {
            DrawableResources.icCreditFromUnknown
        }

    // Each listed image type maps to its own drawable regardless of isDebit, so a Debit operation
    // whose imageType is CreditFromUnknown still shows the credit icon.
    icon = when (imageType) {
        PaymentOperationsResponse.OperationImageType.DebitFromUnknown -> DrawableResources.icDebitFromUnknown
        PaymentOperationsResponse.OperationImageType.DebitFromInvitedFriend -> DrawableResources.icDebitFromInvitedFriend
        PaymentOperationsResponse.OperationImageType.UrentBonus -> DrawableResources.icUrentBonus
        PaymentOperationsResponse.OperationImageType.WelviRex -> DrawableResources.icWelviRex
        PaymentOperationsResponse.OperationImageType.SberPay -> DrawableResources.icSberPay
        PaymentOperationsResponse.OperationImageType.Garroro -> DrawableResources.icGarroro
        PaymentOperationsResponse.OperationImageType.HUMO -> DrawableResources.icHumo
        PaymentOperationsResponse.OperationImageType.UZCard -> DrawableResources.icUzCard
        PaymentOperationsResponse.OperationImageType.Mir -> DrawableResources.icMir
        PaymentOperationsResponse.OperationImageType.Visa -> DrawableResources.icVisa
        PaymentOperationsResponse.OperationImageType.MasterCard -> DrawableResources.icMasterCard
        PaymentOperationsResponse.OperationImageType.CreditFromUnknown -> DrawableResources.icCreditFromUnknown
        PaymentOperationsResponse.OperationImageType.ProlongateSubscription -> DrawableResources.icProlongateSubscription
        PaymentOperationsResponse.OperationImageType.SubscriptionPlus -> DrawableResources.icSubscriptionPlus
        PaymentOperationsResponse.OperationImageType.SubscriptionCity -> DrawableResources.icSubscriptionCity
        PaymentOperationsResponse.OperationImageType.SolteTia -> DrawableResources.icSolteTia
        PaymentOperationsResponse.OperationImageType.Debt -> DrawableResources.icDebt
        PaymentOperationsResponse.OperationImageType.BurnBonuses -> DrawableResources.icBurnBonuses
        PaymentOperationsResponse.OperationImageType.Sbp -> DrawableResources.icSbp
        PaymentOperationsResponse.OperationImageType.PaymentPowerbank -> DrawableResources.icPaymentPowerbank
        PaymentOperationsResponse.OperationImageType.PaymentBike -> DrawableResources.icPaymentBike
        PaymentOperationsResponse.OperationImageType.PaymentScooter -> DrawableResources.icPaymentScooter
        PaymentOperationsResponse.OperationImageType.UnknownCard -> DrawableResources.icUnknownCard
        PaymentOperationsResponse.OperationImageType.PIX -> DrawableResources.icPix
        PaymentOperationsResponse.OperationImageType.QPay -> DrawableResources.icQPay
        PaymentOperationsResponse.OperationImageType.TinkoffPay -> DrawableResources.icTinkoffPay
        PaymentOperationsResponse.OperationImageType.Payme -> DrawableResources.icPayme
        PaymentOperationsResponse.OperationImageType.MtsMinutes -> DrawableResources.icMtsMinutes
        PaymentOperationsResponse.OperationImageType.SubscriptionBrabeRo -> DrawableResources.icSubscriptionBrabeRo
        PaymentOperationsResponse.OperationImageType.MinutePass -> DrawableResources.icMinutePass
        PaymentOperationsResponse.OperationImageType.MtsCoin -> DrawableResources.icMtsCoin
        PaymentOperationsResponse.OperationImageType.Sberbank -> DrawableResources.icSberbank
        PaymentOperationsResponse.OperationImageType.Tinkoff -> DrawableResources.icTinkoff
        PaymentOperationsResponse.OperationImageType.AlphaBank -> DrawableResources.icAlphaBank
        PaymentOperationsResponse.OperationImageType.VTB -> DrawableResources.icVtb
        PaymentOperationsResponse.OperationImageType.Raiffeisen -> DrawableResources.icRaiffeisen
        PaymentOperationsResponse.OperationImageType.Ozon -> DrawableResources.icOzon
        PaymentOperationsResponse.OperationImageType.MtsBank -> DrawableResources.icMtsBank
        PaymentOperationsResponse.OperationImageType.GazpromBank -> DrawableResources.icGazpromBank
        PaymentOperationsResponse.OperationImageType.Sovkombank -> DrawableResources.icSovkombank
        PaymentOperationsResponse.OperationImageType.YandexPay -> DrawableResources.icYandexPay
        PaymentOperationsResponse.OperationImageType.Bepaid -> DrawableResources.icBepaid
        PaymentOperationsResponse.OperationImageType.Slickpay -> DrawableResources.icSlickpay
        // Unknown or missing image type keeps the debit/credit default
        else -> icon
    }

    // Shadows the receiver's holdGap property, so from here on holdGap means the formatted string,
    // which is empty when the value is missing.
    val holdGap = holdGap?.getCleanValue().orEmpty()

    // A null createDateTime gives false, so undated operations never count as today;
    // with(DateFormats) brings the isToday extension into scope.
    val isToday = createDateTime?.let { with(DateFormats) { it.isToday() } } ?: false
    // Comparing with true maps both null and false to false.
    val couldOpenWindowWithDetailsValue = couldOpenWindowWithDetails == true
    // True only for the MinutePass image type, independent of the operation category.
    val isMinutePass = imageType == PaymentOperationsResponse.OperationImageType.MinutePass

    // Each info entry becomes one OperationDetailInfo in the same order, with a null title or
    // subtitle turned into an empty string; a null list gives an empty list.
    val operationDetailInfoList = info?.map {
        OperationDetailInfo(
            title = it.title.orEmpty(),
            subtitle = it.subtitle.orEmpty()
        )
    }.orEmpty()
    // createDateTime can still be null here, as the isToday check shows; bonusesAvailableUntil and
    // newReceiptId get no default either.
    return OperationView(
        imageId = icon,
        operationName = operationName.orEmpty(),
        operationDescription = operationDescription.orEmpty(),
        operationEndTime = operationEndTime.orEmpty(),
        createDateTime = createDateTime,
        bonusesAvailableUntil = bonusesAvailableUntil,
        sumFiat = sumFiatFormatted,
        sumBonuses = truncatedBonusesFormatted,
        holdGap = holdGap,
        detailDescription = detailDescription.orEmpty(),
        sumColorId = color,
        isCurrentDay = isToday,
        isMinutePassOperation = isMinutePass,
        newReceiptId = newReceiptId,
        info = operationDetailInfoList,
        isDetailInfoEnabled = couldOpenWindowWithDetailsValue,
    )
}
