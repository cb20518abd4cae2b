package app.sharedata

import app.checkout.options.AutoPaymentSettings
import app.checkout.options.FiscalData
import app.checkout.options.PaymentResultCode
import app.checkout.options.ProfileIdentity
import app.checkout.options.PromoBannerFlags
import app.checkout.options.TopUpLewisInfo
import app.flow.BnplFlowData
import app.payment.input.PaymentInput
import app.payment.ui2.ProfileDescription
import app.refill.SimpleRefillInit
import app.screen2.RefillServiceOptions
import app.services.ServiceList
import app.services.SimpleServiceParams
import autopayment.AutoPaymentState
import commissioninfo.CardInfo
import payment.auth.AuthorizationStep
import payment.model2.PaymentInfo
import java.io.Serializable
import java.math.BigDecimal

/**
 * What the pay session knows of the payment: the service paid for, the card's BIN info once looked up, the promo banners hidden, the refill's start (its payer) once the service is read, the token a card is bound with;
 * the amount, the auto-payments offered, the confirmation step under way and how its code is typed, the receipt's delivery, the top-up that pays it (callers also name it topUpInfo, loyaltySession()),
 * the SBP bank chosen and its app's state, the refill's title, the sign-in (its flow, whether it started, the profile shown), the services offered, whether the service was preset, BNPL, the result code, the refill's options and the payment's info as the session's server gave it.
 */
data class PaymentData(
    var servicesParams: SimpleServiceParams? = null,
    val cardInfo: CardInfo? = null,
    var promoBannerFlags: PromoBannerFlags = PromoBannerFlags(),
    val simpleRefillInit: SimpleRefillInit? = null,
    val cardRegisterToken: String? = null,
    var amount: BigDecimal? = null,
    var availableAutoPayments: AutoPaymentSettings? = null,
    var autoPaymentShowResultFromThePayment: Boolean = false,
    var paymentProcessConfirmInfo: AuthorizationStep? = null,
    var inputType: PaymentInput? = null,
    var fiscalData: FiscalData? = null,
    var topUpLewisInfo: TopUpLewisInfo? = null,
    var selectedBankName: String? = null,
    var sbpStateFlow: PaymentResultCode? = null,
    var refillTitle: String? = null,
    var authFlow: ProfileIdentity? = null,
    var authStarted: Boolean = false,
    var profileDescriptionInfo: ProfileDescription? = null,
    var initPaymentServices: ServiceList? = null,
    var isPresettedServise: Boolean = false,
    var bnplFlow: BnplFlowData = BnplFlowData(),
    var paymentResultCode: PaymentResultCode? = null,
    var refillServiceOptions: RefillServiceOptions? = null,
    var paymentInfo: PaymentInfo? = null,
    // the payment screen's state (PaymentScreenPresenter): the cashback offered, whether it is used, the payment's description
    var cashback: Int? = null,
    var isUseCashback: Boolean = false,
    var paymentDescription: String? = null,
    // the service's parameters the top-up screen sent (PayServiceSender's answer)
    var params: AutoPaymentState? = null,
    // services' screens: the chosen service's pay details (phone or bill as shown) and whether back returns to its input
    var payDetails: String? = null,
    var backToInputFragment: Boolean = false,
    // the pre-auth info PaymentFlowController.dropLastResult reads
    var preAuthInfo: String? = null,
    // the payer's phone as the session's server gave it and whether the top-up (Lewis) is on (the first screen sets them)
    var phone: String? = null,
    var isLewisEnabled: Boolean = false,
    // the amount first accepted on the pay form, which later start amounts are compared against
    var payAmount: BigDecimal? = null,
) : Serializable
