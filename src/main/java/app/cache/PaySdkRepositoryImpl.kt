/*
 * Implements PaymentApi as a thin adapter over PaySdkApiService. Each override turns domain inputs
 * into request objects with the mapper extensions, calls one service endpoint, and maps the
 * response DTO to a domain model with a to… extension. The class imposes no call order of its own;
 * most methods just forward the session id header that callers supply. Two methods first build a
 * BrowserInfo payload from a JSON string and fill in defaults before sending it. The only state
 * besides the service is cacheRepository, which reset clears.
 */
package app.cache

import app.payment.api2.PaymentApi
import app.auth.AuthSession
import autopay.ConditionalPayment
import autopay.OtpParams
import payment.details.BinRequest
import app.bnpl.payment.BnplResultInfo
import app.threeds2.BrowserInfo
import data.card.SsoCardRequest
import com.google.gson.Gson
import payment4.SbpRedirectInfo
import io.reactivex.Observable
import io.reactivex.Single
import mapper.toAutoPaymentRegistrationRequest
import mapper.toCardRequest
import mapper.toCreateInvoiceRequest
import mapper.toOtpParamsRequest
import mapper.toPayOrderRequest
import mapper.toPaymentConfirmRequest
import mapper.toPaymentScenarioInfoInput
import app.payment4.SimplePaymentMethods
import payment.model.CardInfo
import payment.model.ScreenType
import app.payment.input.PaymentResultWrapper
import app.payment.input.PaymentConfirmInput
import app.payment.response2.PaymentToolInfo
import app.payment.response2.SsoPaymentRequest
import payment.auth.PaymentRequest as PaymentProcess
import app.auth7.ServiceTokens
import ru.telvolin.paysdkcore.data.api.PaySdkApiService
import ru.telvolin.paysdkcore.data.model.*
import app.sbp.model.SbpBankInfo
import app.payment3.PaymentRequest
import payment.scoring.ScoringResult
import app.payment.session.PaymentSession
import simpleparams.SimpleParamsRequest
import app.threeds.ThreeDsChallengeResult
import user.LogoutRequest
import user.UserAuthInfoRequest

/**
 * Failures from the service pass through untouched, because map only transforms successful values;
 * an exception thrown inside a mapper becomes an error signal of the same stream.
 */
class PaySdkRepositoryImpl(private val paySdkApiService: PaySdkApiService) : PaymentApi {

    companion object

    /**
     * Owned by this instance, and reset is the only method here that touches it.
     */
    private val cacheRepository = TimedCache()

    override fun checkUsageVPN(sessionIdHeader: String) =
        paySdkApiService.checkUsageVPN(sessionIdHeader ).map(CheckUsageVpn::toVpnScreenInfo)

    /**
     * sessionId goes as its own argument, while the SSO token and profile id are wrapped together
     * in the request body; any of the three may be null.
     */
    override fun authorizeSso(ssoTokenId: String?, sessionId: String?, userProfileId: String?) =
        paySdkApiService.sendUserAuthInfo(sessionId, UserAuthInfoRequest(ssoTokenId, userProfileId))
            .map(UserAuthInfo::toUserAuth)

    /**
     * Both nullable filters are forwarded separately as they are, unlike getPaymentInfo, which
     * groups them into a PaymentToolInfo.
     */
    override fun getServicePaymentInfo(sessionIdHeader: String,
                                       serviceId: String,
                                       paymentComplexType: String?,
                                       paymentToolId: String?): Single<SimplePaymentMethods> {
                                          return paySdkApiService.simplePaymentsMethods(sessionIdHeader,serviceId,paymentComplexType,paymentToolId).map(SimplePaymentsMethods::toSimplePaymentMethods) }

    /**
     * requestId may be null. The result is mapped with the same toPayResult as statusPay, so both
     * yield the same domain type.
     */
    override fun paymentConfirm(sessionIdHeader: String, requestId: String?, request: PaymentConfirmInput) =
        paySdkApiService.paymentConfirm(
            sessionIdHeader,
            requestId,
            request.toPaymentConfirmRequest()
        ).map(PaymentResult::toPayResult)

    /**
     * The screen enum is sent as its key string, not as the enum itself.
     */
    override fun getServiceScreen(sessionIdHeader: String, serviceId: String, sdkScreen: ScreenType) =
        paySdkApiService.getPromoOffer(sessionIdHeader, serviceId, sdkScreen.key)
            .map(PromoOfferResponse::toPromoOffer)

    /**
     * Takes no session header; everything the endpoint needs comes from the converted input.
     */
    override fun getPaymentScenarioInfo(paymentScenarioInfoInput: PaymentRequest) =
        paySdkApiService.getPaymentScenarioInfo(paymentScenarioInfoInput.toPaymentScenarioInfoInput())
            .map(PaymentOptionsResponse::toPaymentScenarioInfo)

    override fun addNewCardEwalletConfirm(sessionIdHeader: String, requestId: String?) =
        paySdkApiService.addNewCardEwalletConfirm(sessionIdHeader, requestId)
            .map(CardBingingResponse::toCardBinding)

    /**
     * params must be JSON that Gson can bind to BrowserInfo; the parsed object is changed and then
     * sent as the request body.
     */
    override fun createServicePayment(sessionIdHeader: String, params: String): Single<PaymentSession> {
        // fill in the browser defaults the server expects
        val browserInfo = Gson().fromJson(params, BrowserInfo::class.java)
            .apply {
                threeDsRequestorUrl = "https://pay.example"
                browserLanguage = browserLanguage ?: "ru"
                browserJavascriptEnabled = browserJavascriptEnabled ?: "false"
            }
        // The user-agent argument falls back to a fixed string when the JSON has none, and the
        // content type is fixed to form-urlencoded.
        return paySdkApiService.addNewCardEwallet3DS2Proceed(
            sessionIdHeader,
            browserInfo.browserUserAgent ?: "IE 5.0",
            "application/x-www-form-urlencoded",
            browserInfo
        ).map(RecurringPaymentSessionProceedResponse::toPaymentSessionInfo)
    }

    override fun getCardInfo(sessionIdHeader: String, bin: String) =
        paySdkApiService.getCardInfo(sessionIdHeader, BinRequest(bin))
            .map(CardInfoResponse::toCardInfo)

    /**
     * Takes no session header; the SSO token travels inside the body next to the converted card
     * data.
     */
    override fun bindCard(ssoTokenId: String, cardDomainModel: CardInfo) =
        paySdkApiService.addNewCard(
            SsoCardRequest(ssoTokenId, cardDomainModel.toCardRequest())
        ).map(RecurringPaymentSessionResponse::toRecurringPaymentSession)

    /**
     * Prepares BrowserInfo exactly as createServicePayment does but calls proceed and maps to a
     * challenge result, so a change to the defaults belongs in both methods.
     */
    override fun getPaymentOrder(sessionIdHeader: String, params: String): Single<ThreeDsChallengeResult> {
        // fill in the browser defaults the server expects
        val browserInfo = Gson().fromJson(params, BrowserInfo::class.java)
            .apply {
                threeDsRequestorUrl = "https://pay.example"
                browserLanguage = browserLanguage ?: "ru"
                browserJavascriptEnabled = browserJavascriptEnabled ?: "false"
            }
        return paySdkApiService.proceed(
            sessionIdHeader,
            browserInfo.browserUserAgent ?: "IE 5.0",
            "application/x-www-form-urlencoded",
            browserInfo
        ).map(ThreeDsChallengeResultResponse::toThreeDsChallengeResult)
    }

    /**
     * PaymentProcess is the import alias for payment.auth.PaymentRequest, a different type from
     * the app.payment3.PaymentRequest taken by getPaymentScenarioInfo.
     */
    override fun processPayment(sessionIdHeader: String, paymentProcessDomainModel: PaymentProcess) =
        paySdkApiService.paymentProcess(
            sessionIdHeader,
            paymentProcessDomainModel.toPayOrderRequest()
        ).map(PayOrderResponse::toPaymentProcessResult)

    override fun getLoyaltyInfo(sessionIdHeader: String) =
        paySdkApiService.getLoyaltyInfo(sessionIdHeader).map(LoyaltyResponse::toLoyaltyInfo)

    /**
     * Uses a separate endpoint and response type from resendSMS below, although both map to a
     * resend result.
     */
    override fun resendAutoPaymentSMS(sessionIdHeader: String) =
        paySdkApiService.resendAutoPaymentSMS(sessionIdHeader).map(ResendAutoPaymentSmsResponse::toResendResult)

    override fun resendSMS(sessionIdHeader: String) =
        paySdkApiService.resendSMS(sessionIdHeader).map(ResendSmsResponse::toResendResult)

    /**
     * The ConditionalPayment is converted to an auto-payment registration request, and the reply
     * is an auto-payment state, not a card model.
     */
    override fun registerCard(sessionIdHeader: String, request: ConditionalPayment) =
        paySdkApiService.registerAutoPayment(sessionIdHeader, request.toAutoPaymentRegistrationRequest())
            .map(AutoPaymentStateResponse::toAutoPaymentState)

    override fun getEntryPoints(sessionIdHeader: String, serviceId: String) =
        paySdkApiService.getEntryPoints(sessionIdHeader, serviceId).map(EntryPointsResponse::toEntryPoints)

    override fun getMtsDengiCardBalance(sessionIdHeader: String, cardId: String) =
        paySdkApiService.getMtsDengiCardBalance(sessionIdHeader, cardId)
            .map(MtsDengiCardBalanceResponse::toCardBalance)

    override fun getTopUpLewisConfig(sessionIdHeader: String, paymentToolId: String) =
        paySdkApiService.getTopUpLewisConfig(sessionIdHeader, paymentToolId).map(TopUpLewisConfigResponse::toLewisInfo)

    /**
     * The BNPL scoring response is converted into a ScoringResult.
     */
    override fun getBnplInfo(sessionIdHeader: String): Single<ScoringResult> {
        return paySdkApiService.getBnplInfo(sessionIdHeader).map(BnplScoringResponse::toScoringResult)
    }

    /**
     * Returns an Observable rather than a Single, so the mapping runs on every status the service
     * emits.
     */
    override fun statusPay(sessionIdHeader: String): Observable<PaymentResultWrapper> {
        return paySdkApiService.statusPay(sessionIdHeader).map(PaymentResult::toPayResult)
    }

    /**
     * Empties only the cache; streams already returned to callers are left running.
     */
    override fun reset() {
        cacheRepository.clear()
    }

    override fun createInvoice(sessionIdHeader: String, invoiceCreate: SbpRedirectInfo) =
        paySdkApiService.createInvoice(sessionIdHeader, invoiceCreate.toCreateInvoiceRequest()
        ).map(QrPaymentInfoResponse::toQrPaymentInfo)

    override fun getPaymentResult(sessionIdHeader: String) =
        paySdkApiService.getPaymentResult(sessionIdHeader).map(DisplayResultResponse::toResult)

    /**
     * servicesParams is forwarded as is, without conversion.
     */
    override fun simpleInitServices(sessionIdHeader: String, servicesParams: Map<String, String>) =
        paySdkApiService.simpleInitServices(sessionIdHeader, servicesParams).map(SimpleInitServicesResponse::toServiceList)

    override fun statusInvoice(sessionIdHeader: String) =
        paySdkApiService.statusInvoice(sessionIdHeader)
            .map(InvoiceCreateWrapperResponse::toExecutionResult)

    /**
     * An empty or null ssoTokenId is sent as null, and tool info exists only when
     * paymentComplexType is non-null. For example, ssoTokenId "" with paymentComplexType null and
     * paymentToolId "42" sends neither token nor tool, so the tool id is dropped.
     */
    override fun getPaymentInfo(sessionIdHeader: String,
                                    ssoTokenId: String?,
                                    paymentComplexType: String?,
                                    paymentToolId: String?,
    ) = paySdkApiService.getPaymentInfo(
        sessionIdHeader,
        SsoPaymentRequest(
            ssoTokenId.takeUnless { it.isNullOrEmpty() },
            paymentComplexType?.let { PaymentToolInfo(it, paymentToolId) })
    ).map(PaymentToolResponse::toPaymentSystem)

    /**
     * isSbpTokenCreate may be null and is passed through; each response is mapped to a list of
     * bank infos.
     */
    override fun getSbpTokens(sessionIdHeader: String, isSbpTokenCreate: Boolean?): Single<List<SbpBankInfo>> {
        return paySdkApiService.getSBPC2BBanks(sessionIdHeader, isSbpTokenCreate).map(SbpBankInfoResponse::toSbpBankInfo)
    }

    /**
     * Needs no session header; the service token and the optional SSO id are sent together as
     * ServiceTokens.
     */
    override fun getServiceInfo(serviceToken: String, ssoTokenId: String?) =
        paySdkApiService.simpleInitRefill(
            ServiceTokens(serviceToken, ssoTokenId)
        ).map(SimpleInitRefillResponse::toSimpleRefillInit)

    override fun confirmOtp(sessionIdHeader: String, otpConfirm: OtpParams) =
        paySdkApiService.confirmAutoPaymentWithOtp(sessionIdHeader, otpConfirm.toOtpParamsRequest()).map(ConfirmOtpResponse::toAutoPayment)

    /**
     * params may be null and goes into SimpleParamsRequest unchanged, next to the id and amount
     * strings.
     */
    override fun createPayment(sessionIdHeader: String, id: String, amount: String, params: Map<String, String>?) =
        paySdkApiService.sendSimpleParams(sessionIdHeader, SimpleParamsRequest(id, amount, params)).map(PaymentResponse::toPaymentResult)

    /**
     * Sends a logout request for the optional profile id and maps the reply to Unit, so callers
     * learn only whether it succeeded or failed.
     */
    override fun initSession(sessionId: String, userProfileId: String?): Single<Unit> =
        paySdkApiService.logoutUser(sessionId, LogoutRequest(userProfileId)).map { }

    /**
     * Looks the result up by phone and processing id, with no session header.
     */
    override fun getBnplResultInfo(phone: String, processingId: String): Single<BnplResultInfo> {
        return paySdkApiService.getBnplResultInfo(phone, processingId).map(OrderOperationInfoAdapter::toOperation)
    }
}
