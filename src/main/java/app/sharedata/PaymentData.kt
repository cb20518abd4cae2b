package app.sharedata

import app.checkout.options.PromoBannerFlags
import app.refill.SimpleRefillInit
import app.services.SimpleServiceParams
import commissioninfo.CardInfo
import java.io.Serializable

/** What the pay session knows of the payment: the service paid for, the card's BIN info once looked up, the promo banners hidden, the refill's start (its payer) once the service is read, the token a card is bound with. */
data class PaymentData(
    val servicesParams: SimpleServiceParams? = null,
    val cardInfo: CardInfo? = null,
    var promoBannerFlags: PromoBannerFlags = PromoBannerFlags(),
    val simpleRefillInit: SimpleRefillInit? = null,
    val cardRegisterToken: String? = null,
) : Serializable
