/*
 * Converts instrument and payment-tool responses into domain payment options and method items. In
 * each block, flags go through toBoolean and order strings go through toIntOrNull with a default.
 * Mandatory notices are rebuilt the same way wherever they occur, and each optional nested piece
 * becomes null when it is absent.
 */
package app.mapper

import app.payment.response.PaymentInstruments
import app.payment.response.PaymentToolResponse
import payment.model.AdditionalPaymentInfo
import payment.model.AdditionalPaymentOptions
import payment.model.BindingInfo
import payment.model.BindingType
import payment.model.CardType
import payment.model.ExternalLink
import payment.model.Money
import payment.model.NoticeLevel
import payment.model.PaymentInstrumentOptions
import payment.model.PaymentMandatoryInfo
import payment.model.PaymentMethodItem
import payment.model.PaymentMethodType
import payment.model.PaymentOptions
import payment.model.SecondaryPaymentOptions
import payment.model.SkinType

/**
 * card, secondary and additional are mapped independently, so any combination of them may be null
 * in the result.
 */
internal fun PaymentInstruments.toPaymentInstrumentOptions(): PaymentInstrumentOptions {
    return PaymentInstrumentOptions(
        option = card?.let {
            // order falls back to 0 both when it is missing and when it is not an integer. For
            // example, "3" gives 3, but "x" or null give 0, so such an option shares position 0
            // with any option explicitly ordered 0.
            PaymentOptions(
                needSaveCardCheckboxIsShowed = it.needSaveCardCheckboxIsShowed.toBoolean(),
                needSaveCardCheckboxIsSelected = it.needSaveCardCheckboxIsSelected.toBoolean(),
                isLoyaltyAvailable = it.isLoyaltyAvailable.toBoolean(),
                isFiscalDeliveryAvailable = it.isFiscalDeliveryAvailable.toBoolean(),
                isBnplAvailable = it.isBnplAvailable.toBoolean(),
                isAutoPaymentAvailable = it.isAutoPaymentAvailable.toBoolean(),
                order = it.order?.toIntOrNull() ?: 0,
                paymentMandatoryInfo = it.paymentMandatoryInfo?.let { info ->
                    PaymentMandatoryInfo(
                        type = NoticeLevel.fromValue(info.type),
                        text = info.text,
                        reference = info.reference?.let { ref ->
                            ExternalLink(text = ref.text, extUrl = ref.extUrl)
                        }
                    )
                }
            )
        },
        secondaryOption = secondary?.let {
            // Mirrors the card block, adds isSelected, and uses the same default order of 0.
            SecondaryPaymentOptions(
                isLoyaltyAvailable = it.isLoyaltyAvailable.toBoolean(),
                isFiscalDeliveryAvailable = it.isFiscalDeliveryAvailable.toBoolean(),
                isAutoPaymentAvailable = it.isAutoPaymentAvailable.toBoolean(),
                order = it.order?.toIntOrNull() ?: 0,
                paymentMandatoryInfo = it.paymentMandatoryInfo?.let { info ->
                    PaymentMandatoryInfo(
                        type = NoticeLevel.fromValue(info.type),
                        text = info.text,
                        reference = info.reference?.let { ref ->
                            ExternalLink(text = ref.text, extUrl = ref.extUrl)
                        }
                    )
                },
                isBnplAvailable = it.isBnplAvailable.toBoolean(),
                isSelected = it.isSelected.toBoolean(),
            )
        },
        additionalOption = additional?.let {
            // Here the default is 999 instead of the 0 used by the other blocks; for example, an
            // order of "2.5" fails toIntOrNull and becomes 999.
            AdditionalPaymentOptions(
                // without a valid order this option goes last
                order = it.order?.toIntOrNull() ?: 999,
                isLoyaltyAvailable = it.isLoyaltyAvailable.toBoolean(),
                isFiscalDeliveryAvailable = it.isFiscalDeliveryAvailable.toBoolean(),
                isSelected = it.isSelected.toBoolean(),
                title = it.title,
                subTitle = it.subTitle,
                imageUrl = it.imageUrl,
                toolTipText = it.toolTipText,
                info = it.info?.let { info ->
                    AdditionalPaymentInfo(text = info.text)
                }
            )
        }
    )
}

/**
 * cardType and bindingInfo both come from eWalletBinding. When it is absent, fromValue receives
 * null for the card type and bindingInfo stays null. complexType is kept twice, parsed into
 * PaymentMethodType and as the raw string, so a value the enum does not recognise is still
 * available as text. order uses the same 0 default as the card options.
 */
internal fun PaymentToolResponse.toPaymentMethodItem(): PaymentMethodItem {
    return PaymentMethodItem(
        cardType = CardType.fromValue(eWalletBinding?.cardType),
        id = id,
        title = title,
        bubbleTitle = bubbleTitle,
        subTitle = subTitle,
        bubbleSubtitle = bubbleSubtitle,
        imageUrl = imageUrl,
        imageType = imageType.let { SkinType.fromValue(it) },
        isSelected = isSelected.toBoolean(),
        balance = balance?.let { Money(value = it.amount.toBigDecimal(), currency = it.currency) },
        bindingInfo = eWalletBinding?.let {
            // Only the binding type is taken from the wallet binding here; its card type feeds
            // cardType above.
            BindingInfo(
                bindingType = BindingType.fromValue(
                    it.bindingType
                )
            )
        },
        isLoyaltyAvailable = isLoyaltyAvailable.toBoolean(),
        isAutoPaymentAvailable = isAutoPaymentAvailable.toBoolean(),
        isBnplAvailable = isBnplAvailable.toBoolean(),
        order = order?.toIntOrNull() ?: 0,
        paymentMandatoryInfo = paymentMandatoryInfo?.let { mandatoryInfo ->
            PaymentMandatoryInfo(
                type = mandatoryInfo.type.let { NoticeLevel.fromValue(it) },
                text = mandatoryInfo.text,
                reference = mandatoryInfo.reference?.let { ref ->
                    ExternalLink(text = ref.text, extUrl = ref.extUrl)
                }
            )
        },
        complexType = PaymentMethodType.fromValue(complexType),
        complexTypeString = complexType,
        isFiscalDeliveryAvailable = isFiscalDeliveryAvailable.toBoolean(),
        toolTipText = toolTipText,
    )
}
