package app.payment.api2

import app.binding.CardBinding
import app.binding.RegisterSession
import app.geo.GeoInfo
import app.payment.input.PaymentConfirmInput
import app.payment.input.PaymentResultWrapper
import payment.model.CardInfo
import payment.model.Money
import payment.model.ScreenType
import app.payment3.PaymentOptions
import app.payment3.PaymentRequest
import app.autopayment.model.AutoPaymentData
import app.autopayment.model.AutoPaymentState
import app.auth.AuthSession
import app.bnpl.payment.BnplResultInfo
import app.cashback.model.CashbackContainer
import app.execution.ExecutionResult
import app.offer.OfferHolder
import app.payment.balance.BalanceConfigs
import autopayment.AutoPaymentState as PaymentCreation
import payment.model2.PaymentInfo
import app.payment4.SimplePaymentMethods
import app.payment.session.PaymentSession
import app.payment2.CashbackOffer
import app.refill.SimpleRefillInit
import app.sbp.model.SbpBankInfo
import app.services.ServiceList
import app.threeds.ThreeDsChallengeResult
import app.auth6.ResendCodeResult
import autopay.ConditionalPayment
import autopay.OtpParams
import io.reactivex.Observable
import io.reactivex.Single
import payment.auth.ConfirmOutcome
import payment.auth.PaymentRequest as PaymentProcessDomainModel
import payment4.QrPaymentInfo
import payment4.SbpRedirectInfo
import payment.scoring.ScoringResult
import wallet.DisplayResult
import commissioninfo.CardInfo as BinCardInfo

/**
 * Every call returns an RxJava type, so no request runs until the result is subscribed. Most calls
 * take sessionIdHeader first; getServiceInfo, authorizeSso, initSession, getBnplResultInfo,
 * bindCard and getPaymentScenarioInfo do not.
 */
interface PaymentApi {
    fun simpleInitServices(
        sessionIdHeader: String,
        servicesParams: MutableMap<String, String>
    ): Single<ServiceList>

    /**
     * Observable rather than Single, so a subscriber may receive several execution results over
     * time.
     */
    fun statusInvoice(sessionIdHeader: String): Observable<ExecutionResult>

    fun getServiceInfo(
        serviceToken: String,
        ssoTokenId: String?
    ): Single<SimpleRefillInit>

    fun createInvoice(
        sessionIdHeader: String,
        invoiceCreate: SbpRedirectInfo
    ): Single<QrPaymentInfo>

    /**
     * A null paymentComplexType or paymentToolId is passed through to the implementation as is.
     */
    fun getPaymentInfo(
        sessionIdHeader: String,
        ssoTokenId: String?,
        paymentComplexType: String?,
        paymentToolId: String?
    ): Single<PaymentInfo>

    fun checkUsageVPN(sessionIdHeader: String): Single<GeoInfo>

    fun authorizeSso(
        ssoTokenId: String?,
        sessionId: String?,
        userProfileId: String?
    ): Single<AuthSession>

    /**
     * The amount travels as a String, so the caller controls its formatting; params may be null.
     */
    fun createPayment(
        sessionIdHeader: String,
        id: String,
        amount: String,
        params: Map<String, String>?
    ): Single<PaymentCreation>

    fun confirmOtp(
        sessionIdHeader: String,
        otpConfirm: OtpParams
    ): Single<AutoPaymentData>

    fun resendSMS(sessionIdHeader: String): Single<ResendCodeResult>

    fun getBnplInfo(sessionIdHeader: String): Single<ScoringResult>

    fun registerCard(
        sessionIdHeader: String,
        register: ConditionalPayment
    ): Single<AutoPaymentState>

    fun getServicePaymentInfo(
        sessionIdHeader: String,
        serviceId: String,
        paymentComplexType: String?,
        paymentToolId: String?
    ): Single<SimplePaymentMethods>

    fun getServiceScreen(
        sessionIdHeader: String,
        serviceId: String,
        sdkScreen: ScreenType
    ): Single<OfferHolder>

    fun createServicePayment(
        sessionIdHeader: String,
        params: String
    ): Single<PaymentSession>

    fun getLoyaltyInfo(sessionIdHeader: String): Single<CashbackContainer>

    fun getPaymentOrder(
        sessionIdHeader: String,
        params: String
    ): Single<ThreeDsChallengeResult>

    fun getPaymentResult(sessionIdHeader: String): Single<DisplayResult>

    /**
     * Like statusInvoice, this may emit several results before completing.
     */
    fun statusPay(sessionIdHeader: String): Observable<PaymentResultWrapper>

    /**
     * requestId defaults to null, so callers that pass request by position after it must name the
     * argument.
     */
    fun paymentConfirm(
        sessionIdHeader: String,
        requestId: String? = null,
        request: PaymentConfirmInput
    ): Single<PaymentResultWrapper>

    /**
     * Resolves card data from the bin prefix; the result type is the aliased cardinfo CardInfo,
     * not the payment CardInfo used by bindCard.
     */
    fun getCardInfo(
        sessionIdHeader: String,
        bin: String
    ): Single<BinCardInfo>

    /**
     * Emits Unit, so subscribers learn only success or failure.
     */
    fun initSession(
        sessionId: String,
        userProfileId: String?
    ): Single<Unit>

    fun resendAutoPaymentSMS(sessionIdHeader: String): Single<ResendCodeResult>

    /**
     * A null isSbpTokenCreate is a third state besides true and false.
     */
    fun getSbpTokens(
        sessionIdHeader: String,
        isSbpTokenCreate: Boolean?
    ): Single<List<SbpBankInfo>>

    /**
     * Balance is an Observable of Money, so more than one value may arrive.
     */
    fun getMtsDengiCardBalance(
        sessionIdHeader: String,
        cardId: String
    ): Observable<Money>

    fun getTopUpLewisConfig(
        sessionIdHeader: String,
        paymentToolId: String
    ): Single<BalanceConfigs>

    /**
     * requestId is optional here as in paymentConfirm.
     */
    fun addNewCardEwalletConfirm(
        sessionIdHeader: String,
        requestId: String? = null
    ): Single<CardBinding>

    fun getBnplResultInfo(
        phone: String,
        processingId: String
    ): Single<BnplResultInfo>

    fun bindCard(
        ssoTokenId: String,
        cardDomainModel: CardInfo
    ): Single<RegisterSession>

    fun getEntryPoints(
        sessionIdHeader: String,
        serviceId: String
    ): Single<CashbackOffer>

    fun processPayment(
        sessionIdHeader: String,
        paymentProcessDomainModel: PaymentProcessDomainModel
    ): Single<ConfirmOutcome>
    fun getPaymentScenarioInfo(paymentScenarioInfoInput: PaymentRequest): Single<PaymentOptions>
    /**
     * Has no return value.
     */
    fun reset()
}
