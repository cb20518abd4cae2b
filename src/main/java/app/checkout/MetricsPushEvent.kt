/*
 * Declares the analytics contract for the checkout flow, with one method per user action, screen
 * or outcome: authorization, OTP, payment tool choice, top-up, offers, errors, and session start
 * and end. Every method returns Unit, so callers fire events without waiting for a result, and the
 * interface sets no call order. Events carry session ids, payment tools, method types and
 * free-form string maps.
 */
package app.checkout

import app.checkout.options.ContactMethod
import app.offer.OfferData
import app.payment.ui2.AmountMode
import app.resources2.CardFormType
import payment.model.PaymentMethodTool
import payment.model.PaymentMethodType
import payment.model.ScreenType

/**
 * Implementations must provide every member, since none has a default body.
 */
interface MetricsPushEvent {
    fun trackAuthStart()
    fun trackAuthRetry()
    fun trackPaymentToolSelected(paymentTool: PaymentMethodTool?)
    fun trackPaymentStepBack()
    fun trackCheckoutStart()
    fun trackCheckoutCancel()
    fun trackSsoLogin(ssoUserId: String?)
    fun trackOtpRequested()
    fun trackOtpSent()
    fun trackOtpResent()
    /**
     * The session id is nullable here and in the top-up, help, user and end variants, so
     * implementations must accept a missing id.
     */
    fun trackSessionStart(sessionId: String?)
    fun trackToolChanged(currentTool: PaymentMethodTool?)
    fun trackValidationResult(isValid: Boolean)
    fun trackFormSubmitted()
    fun trackFormInput(inputForm: CardFormType, isValid: Boolean)
    fun trackPaymentSuccess()
    fun trackPaymentFailure()
    fun trackRefundRequested()
    fun trackFiscalType(fiscalType: ContactMethod)
    /**
     * Uses the same four parameters as trackOfferWarning and trackOfferDetails. Phone and
     * serviceName are non-null, so callers must always supply them.
     */
    fun trackOfferShown(
        offerData: OfferData,
        screen: ScreenType,
        phone: String,
        serviceName: String,
    )

    fun trackOtpScreen()
    fun trackActionEvent()
    fun trackTopUpStart()
    fun trackTopUpSuccess()
    fun trackTopUpSession(sessionId: String?)
    fun trackTopUpFailure()
    fun trackLimitReached()
    /**
     * Combines edit-button availability, the complex method type, an optional service token and
     * the auth flag in one event.
     */
    fun trackComplexFlow(
        isBtnEditAvailable: Boolean,
        complexType: PaymentMethodType,
        serviceToken: String?,
        isAuthUser: Boolean,
    )

    fun trackSessionEnd(sessionId: String?)
    fun trackHome()
    /**
     * trackCustomEvent, trackMapEvent, trackPayload and trackInfoPayload all take a
     * string-to-string map, leaving the choice of keys to the caller.
     */
    fun trackCustomEvent(message: Map<String, String>)
    fun trackBack()
    fun trackBackPressed()
    fun trackClose()
    fun trackTopUpLewisFlag(withTopUpLewis: Boolean)
    fun trackToggle(isOn: Boolean)
    fun trackDialogShown()
    fun trackDialogDismissed()
    fun trackRetry()
    fun trackErrorShown()
    fun trackLoading()
    fun trackLoaded()
    fun trackNavigation(destination: ContactMethod?, isAvailable: Boolean)
    fun trackTimeout()
    fun trackCancelTap()
    /**
     * isFatal lets a single event tell fatal error codes apart from recoverable ones.
     */
    fun trackErrorCode(errorCode: String, isFatal: Boolean)
    fun trackMapEvent(message: Map<String, String>)
    fun trackHelp()
    fun trackHelpSession(sessionId: String?)
    fun trackPayload(message: Map<String, String>)
    fun trackBank(bankName: String?)
    fun trackInfo()
    fun trackInfoPayload(message: Map<String, String>)
    fun trackWarning()
    fun trackOfferWarning(
        offerData: OfferData,
        screen: ScreenType,
        phone: String,
        serviceName: String,
    )

    fun trackNotice()
    fun trackNoticeDismissed()
    fun trackComplexType(complexType: PaymentMethodType)
    /**
     * btnEditAvailable is non-null here, unlike in trackFullState, while the auth flag may be
     * null.
     */
    fun trackAuthToolState(
        isAuthUser: Boolean?,
        paymentTool: PaymentMethodTool?,
        btnEditAvailable: Boolean,
    )

    fun trackType(type: AmountMode)
    fun trackMessageError(message: String?, messageError: Map<String, String>)
    fun trackQuery()
    fun trackQueryDone()
    /**
     * The message may be null, but stackTrace must be passed as a non-null string.
     */
    fun trackException(message: String?, stackTrace: String)
    fun trackExceptionLogged()
    fun trackStart()
    fun trackStop()
    fun trackOfferDetails(
        offerData: OfferData,
        screen: ScreenType,
        phone: String,
        serviceName: String,
    )

    fun trackOutOfDebt(isOutOfDebs: Boolean)
    fun trackUserSession(sessionId: String?)
    fun trackUserReset()
    fun trackComplexSelected(complexType: PaymentMethodType)
    fun trackComplexReset()
    fun trackToolSelected(currentTool: PaymentMethodTool?)
    fun trackServiceId(serviceId: String)
    fun trackExit()
    fun trackExitConfirmed()
    /**
     * Only isRefill is non-null; the tool and the other flags may all be null.
     */
    fun trackFullState(
        isAuthUser: Boolean?,
        paymentTool: PaymentMethodTool?,
        btnEditAvailable: Boolean?,
        isRefill: Boolean,
        showProfile: Boolean?,
        isLogoutSupported: Boolean?,
    )

    fun trackStateReset()
    fun trackResume()
    fun trackHostPackage(serviceToken: String?, hostPackage: String)
}
