/*
 * Extension properties and mappers that turn payment, offer and refill models into the icons,
 * flags, promo states, intents and payment method entries the payment UI uses.
 */
package app.payment.utils

import android.content.Intent
import android.net.Uri
import app.bank.BankSelection
import app.checkout.options.PaymentResultCode
import app.checkout.options.PelneNiaState
import app.extensions.orFalse
import app.offer.OfferData
import app.offer.OfferHolder
import app.payment.resources.R
import app.payment.ui2.FeeType
import app.payment4.SimplePaymentMethods
import app.refill.RefillScenario
import app.refill.SimpleRefillInit
import app.screen2.RefillOptions
import payment.model.CardType2
import payment.model.PaymentMethodTool
import payment.model.PaymentMethodType
import ru.telvolin.paysdkuikit.cashback.ObvoVikSdkUIKitCashbackView

/**
 * A null receiver or any non-custom scenario gets the refill icon; REFILL_CUSTOM gets 0, meaning
 * no resource.
 */
val SimpleRefillInit?.refillIconRes: Int
    get() = if (this?.refillScenarioType != RefillScenario.REFILL_CUSTOM) R.drawable.refill_icon else 0

/**
 * Returns Unavailable when there is no offer or promos are hidden. Otherwise the template content
 * is split on commas: "A,B" gives title "A" and details ["A","B"]. Details hold the whole list,
 * title included, and only when there are at least two parts, so "A" gives title "A" and null
 * details. Null content gives a null title.
 */
internal fun OfferHolder.toPromoInfo(isHidePromo: Boolean): PelneNiaState {
    val offer = offerData
    return if (offer == null || isHidePromo) {
        PelneNiaState.Unavailable
    } else {
        val text = offer.template.content
        val parts: List<String>? = text?.split(',')
        val title: String? = parts?.getOrNull(0) ?: offer.template.content
        val details: List<String>? = if (parts?.size ?: 0 >= 2) parts else null
        PelneNiaState.Available(offer, title, details)
    }
}

/**
 * The intent first targets url. When bankInfo exists, the first "https" in url is replaced by the
 * bank's schema; with no schema the data becomes null. The flow then gets OPEN_APP. Without
 * bankInfo, the flow gets CANCELED.
 */
internal fun BankSelection.buildOpenAppIntent(flow: ((PaymentResultCode) -> Unit)? = null) =
    Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse(url)
        bankInfo?.let {
            data = it.schema?.let { schema -> Uri.parse(url.replaceFirst("https", schema)) }
            flow?.invoke(PaymentResultCode.OPEN_APP)
        } ?: flow?.invoke(PaymentResultCode.CANCELED)
    }

/**
 * Case-insensitive substring check; a null componentType counts as false.
 */
internal val OfferData.isBanner
    get() = template.componentType?.lowercase()?.contains("banner").orFalse()

/**
 * True when any entry is an SBP token.
 */
internal val List<PaymentMethodTool>.containsSbpToken
    get() = firstOrNull { it.complexType == PaymentMethodType.SBP_TOKEN } != null

val SimpleRefillInit?.isRefillCustom
    get() = this?.refillScenarioType == RefillScenario.REFILL_CUSTOM

val PaymentMethodTool.isSbpToken
    get() = complexType == PaymentMethodType.SBP_TOKEN

/**
 * Case-insensitive substring check; a null componentType counts as false.
 */
internal val OfferData.isSticker
    get() = template.componentType?.lowercase()?.contains("sticker").orFalse()

internal fun FeeType.toCashbackType() = when (this) {
    FeeType.AMOUNT -> ObvoVikSdkUIKitCashbackView.ChargingType.AMOUNT
    FeeType.PERCENTAGE -> ObvoVikSdkUIKitCashbackView.ChargingType.PERCENTAGE
    FeeType.NONE -> ObvoVikSdkUIKitCashbackView.ChargingType.NONE
}

/**
 * Appends a new-card entry, then an SBP entry, to pelneNia, skipping any source that is null;
 * nothing is added when paymentMethods is null. The result is always null.
 */
@JvmOverloads
internal fun SimplePaymentMethods.addAvailableCards(refillInitOptions: RefillOptions? = null): Unit? {
    paymentMethods?.apply {
        card?.let { card1 ->
            pelneNia.add(
                PaymentMethodTool(
                    cardType = CardType2.NEW_CARD,
                    isAutoPaymentAvailable = card1.isAutoPaymentAvailable,
                    isLoyaltyAvailable = card1.isLoyaltyAvailable,
                    isBnplAvailable = card1.isBnplAvailable,
                    order = card1.order,
                    paymentMandatoryInfo = card1.paymentMandatoryInfo,
                    complexType = PaymentMethodType.NEW_CARD,
                    complexTypeStr = PaymentMethodType.NEW_CARD.type,
                    isFiscalDeliveryAvailable = card1.isFiscalDeliveryAvailable,
                    toolTipText = null,
                )
            )
        }
        // The list is checked after the card entry goes in. The token is offered only if no SBP
        // token entry exists yet and SBP allows it, while isSbpTokenVisible keeps the raw flag.
        sbp?.let { sbp ->
            pelneNia.add(
                PaymentMethodTool(
                    cardType = CardType2.SBP,
                    sbp = sbp,
                    isAutoPaymentAvailable = sbp.isAutoPaymentAvailable,
                    isLoyaltyAvailable = sbp.isLoyaltyAvailable,
                    isBnplAvailable = sbp.isBnplAvailable,
                    order = sbp.order,
                    paymentMandatoryInfo = sbp.paymentMandatoryInfo,
                    complexType = PaymentMethodType.SBP,
                    complexTypeStr = PaymentMethodType.SBP.type,
                    isFiscalDeliveryAvailable = sbp.isFiscalDeliveryAvailable,
                    isSbpTokenVisible = sbp.isSbpTokenAvailable,
                    isSbpTokenAvailable = !pelneNia.containsSbpToken && sbp.isSbpTokenAvailable.orFalse(),
                    toolTipText = null,
                )
            )
        }
        this@addAvailableCards.paymentMethods?.promisedPayment
    }
    return null
}
