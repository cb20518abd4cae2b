/*
 * Declares the pay SDK's server calls as a Retrofit interface: each method maps to one HTTP
 * request, and its annotations build the path, query, headers and body. Most calls return Single.
 * The card balance, payment status and invoice status calls return Observable instead. A few calls
 * send no session header at all (the payment scenario, card add, refill init and BNPL result
 * calls), so the request body or its query parameters alone must identify what they act on.
 */
package ru.telvolin.paysdkcore.data.api

import app.auth7.ServiceTokens
import app.payment.response2.SsoPaymentRequest
import app.threeds2.BrowserInfo
import data.card.SsoCardRequest
import io.reactivex.Observable
import io.reactivex.Single
import payment.details.BinRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.telvolin.paysdkcore.data.model.*
import simpleparams.SimpleParamsRequest
import user.LogoutRequest
import user.UserAuthInfoRequest

/**
 * The pay SDK's server API (Retrofit, RxJava 2), as app.cache.PaySdkRepositoryImpl calls it. Calls of a
 * payment session carry its id in the [SESSION] header. Paths are relative to the SDK's base URL
 * (network.Environment).
 */
interface PaySdkApiService {

    @GET("session/vpn")
    fun checkUsageVPN(@Header(SESSION) sessionIdHeader: String): Single<CheckUsageVpn>

    /**
     * The session id may be null here; Retrofit leaves out a header whose value is null, so the
     * user's auth info can be sent before any session exists.
     */
    @POST("user/auth")
    fun sendUserAuthInfo(@Header(SESSION) sessionId: String?, @Body request: UserAuthInfoRequest): Single<UserAuthInfo>

    /**
     * Retrofit drops null query values, so with both of them null the request is just
     * services/{serviceId}/payment-methods. The serviceId is URL-encoded into the path.
     */
    @GET("services/{serviceId}/payment-methods")
    fun simplePaymentsMethods(
        @Header(SESSION) sessionIdHeader: String,
        @Path("serviceId") serviceId: String,
        @Query("paymentComplexType") paymentComplexType: String?,
        @Query("paymentToolId") paymentToolId: String?
    ): Single<SimplePaymentsMethods>

    /**
     * When requestId is null, the header is left out and not sent as an empty value; the same
     * holds for card/ewallet/confirm below.
     */
    @POST("payment/confirm")
    fun paymentConfirm(
        @Header(SESSION) sessionIdHeader: String,
        @Header("requestId") requestId: String?,
        @Body request: PaymentConfirmRequest
    ): Single<PaymentResult>

    @GET("services/{serviceId}/promo")
    fun getPromoOffer(
        @Header(SESSION) sessionIdHeader: String,
        @Path("serviceId") serviceId: String,
        @Query("sdkScreen") sdkScreen: String
    ): Single<PromoOfferResponse>

    /**
     * There is no session header, so the scenario is chosen only by the fields of the input body.
     */
    @POST("payment/scenario")
    fun getPaymentScenarioInfo(@Body input: PaymentScenarioInfoInput): Single<PaymentOptionsResponse>

    @POST("card/ewallet/confirm")
    fun addNewCardEwalletConfirm(@Header(SESSION) sessionIdHeader: String, @Header("requestId") requestId: String?): Single<CardBingingResponse>

    /**
     * The caller supplies User-Agent and Content-Type on each call, alongside the browser info
     * that 3-D Secure 2 asks for; the payment/3ds2/proceed call below takes the same three.
     */
    @POST("card/ewallet/3ds2/proceed")
    fun addNewCardEwallet3DS2Proceed(
        @Header(SESSION) sessionIdHeader: String,
        @Header("User-Agent") userAgent: String,
        @Header("Content-Type") contentType: String,
        @Body browserInfo: BrowserInfo
    ): Single<RecurringPaymentSessionProceedResponse>

    @POST("card/info")
    fun getCardInfo(@Header(SESSION) sessionIdHeader: String, @Body request: BinRequest): Single<CardInfoResponse>

    /**
     * Unlike card/info, the card is added without a session header; the SSO card request body has
     * to carry whatever identifies it.
     */
    @POST("card/add")
    fun addNewCard(@Body request: SsoCardRequest): Single<RecurringPaymentSessionResponse>

    @POST("payment/3ds2/proceed")
    fun proceed(
        @Header(SESSION) sessionIdHeader: String,
        @Header("User-Agent") userAgent: String,
        @Header("Content-Type") contentType: String,
        @Body browserInfo: BrowserInfo
    ): Single<ThreeDsChallengeResultResponse>

    @POST("payment/process")
    fun paymentProcess(@Header(SESSION) sessionIdHeader: String, @Body request: PayOrderRequest): Single<PayOrderResponse>

    @GET("loyalty")
    fun getLoyaltyInfo(@Header(SESSION) sessionIdHeader: String): Single<LoyaltyResponse>

    @POST("autopayment/sms/resend")
    fun resendAutoPaymentSMS(@Header(SESSION) sessionIdHeader: String): Single<ResendAutoPaymentSmsResponse>

    @POST("sms/resend")
    fun resendSMS(@Header(SESSION) sessionIdHeader: String): Single<ResendSmsResponse>

    @POST("autopayment/register")
    fun registerAutoPayment(@Header(SESSION) sessionIdHeader: String, @Body request: AutoPaymentRegistrationRequest): Single<AutoPaymentStateResponse>

    @GET("services/{serviceId}/entry-points")
    fun getEntryPoints(@Header(SESSION) sessionIdHeader: String, @Path("serviceId") serviceId: String): Single<EntryPointsResponse>

    /**
     * The result comes back as an Observable rather than a Single, so callers subscribe to it as a
     * stream; the same holds for payment/status and invoice/status.
     */
    @GET("card/{cardId}/balance")
    fun getMtsDengiCardBalance(@Header(SESSION) sessionIdHeader: String, @Path("cardId") cardId: String): Observable<MtsDengiCardBalanceResponse>

    @GET("topup/config")
    fun getTopUpLewisConfig(@Header(SESSION) sessionIdHeader: String, @Query("paymentToolId") paymentToolId: String): Single<TopUpLewisConfigResponse>

    @GET("bnpl/scoring")
    fun getBnplInfo(@Header(SESSION) sessionIdHeader: String): Single<BnplScoringResponse>

    @GET("payment/status")
    fun statusPay(@Header(SESSION) sessionIdHeader: String): Observable<PaymentResult>

    @POST("invoice")
    fun createInvoice(@Header(SESSION) sessionIdHeader: String, @Body request: CreateInvoiceRequest): Single<QrPaymentInfoResponse>

    @GET("payment/result")
    fun getPaymentResult(@Header(SESSION) sessionIdHeader: String): Single<DisplayResultResponse>

    /**
     * The service parameters go as a flat map of string keys and values, in whatever form the
     * converter writes it.
     */
    @POST("services/init")
    fun simpleInitServices(@Header(SESSION) sessionIdHeader: String, @Body servicesParams: Map<String, String>): Single<SimpleInitServicesResponse>

    @GET("invoice/status")
    fun statusInvoice(@Header(SESSION) sessionIdHeader: String): Observable<InvoiceCreateWrapperResponse>

    @POST("payment/info")
    fun getPaymentInfo(@Header(SESSION) sessionIdHeader: String, @Body request: SsoPaymentRequest): Single<PaymentToolResponse>

    /**
     * Passing null for isSbpTokenCreate leaves the query out entirely, which is different from
     * sending false.
     */
    @GET("sbp/c2b/banks")
    fun getSBPC2BBanks(@Header(SESSION) sessionIdHeader: String, @Query("isSbpTokenCreate") isSbpTokenCreate: Boolean?): Single<SbpBankInfoResponse>

    /**
     * Refill init takes the service tokens in its body and sends no session header, so it can run
     * before a session id is known.
     */
    @POST("refill/init")
    fun simpleInitRefill(@Body request: ServiceTokens): Single<SimpleInitRefillResponse>

    @POST("autopayment/confirm")
    fun confirmAutoPaymentWithOtp(@Header(SESSION) sessionIdHeader: String, @Body request: OtpParamsRequest): Single<ConfirmOtpResponse>

    @POST("payment/create")
    fun sendSimpleParams(@Header(SESSION) sessionIdHeader: String, @Body request: SimpleParamsRequest): Single<PaymentResponse>

    @POST("user/logout")
    fun logoutUser(@Header(SESSION) sessionId: String, @Body request: LogoutRequest): Single<Unit>

    /**
     * Only the phone and the processing id identify the BNPL result; no session header is sent.
     */
    @GET("bnpl/result")
    fun getBnplResultInfo(@Query("phone") phone: String, @Query("processingId") processingId: String): Single<OrderOperationInfoAdapter>

    companion object {
        /** The header that carries the payment session's id. */
        const val SESSION = "sessionId"
    }
}
