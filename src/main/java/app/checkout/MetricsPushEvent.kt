package app.checkout

import Ak.PaymentMethodItem2
import Ak.PaymentMethodType
import Ak.ScreenType
import Li.ContactMethod
import Sk.OfferData
import Ti.AmountMode
import il.CardFormType

/**
 * Sender of metric events.
 */
interface MetricsPushEvent {
    fun trackQuery()

    fun trackQueryDone()

    fun trackToolSelected(paymentTool: PaymentMethodItem2?)

    fun trackInfo()

    fun trackWarning()

    fun trackNotice()

    fun trackSsoLogin(ssoUserId: String?)

    fun trackNoticeDismissed()

    fun trackStateReset()

    fun trackStart()

    fun trackSessionStart(sessionId: String?)

    fun trackToolChanged(currentTool: PaymentMethodItem2?)

    fun trackValidationResult(isValid: Boolean)

    fun trackStop()

    fun trackFormInput(inputForm: CardFormType, isValid: Boolean)

    fun trackHome()

    fun trackBack()

    fun trackResume()

    fun trackFiscalType(fiscalType: ContactMethod)

    /**
     * The offer events trackOfferWarning, trackOfferDetails and trackOfferShown take the same
     * offer, screen, phone and service name arguments.
     */
    fun trackOfferWarning(offerData: OfferData, screen: ScreenType, phone: String, serviceName: String)

    fun trackPause()

    fun trackClose()

    fun trackDialogShown()

    fun trackDialogDismissed()

    fun trackUserSession(sessionId: String?)

    fun trackCancelTap()

    fun trackTimeout()

    fun trackComplexFlow(isBtnEditAvailable: Boolean, complexType: PaymentMethodType, serviceToken: String?, isAuthUser: Boolean)

    fun trackSessionOpened(sessionId: String?)

    fun trackLoading()

    /**
     * The map-based events trackCustomEvent, trackInfoPayload, trackPayload and trackMapEvent pass
     * string key/value pairs unchanged to the implementation.
     */
    fun trackCustomEvent(message: Map<String, String>)

    fun trackLoaded()

    fun trackReset()

    fun trackBackPressed()

    fun trackTopUpLewisFlag(withTopUpLewis: Boolean)

    fun trackToggle(isOn: Boolean)

    fun trackExit()

    fun trackExitConfirmed()

    fun trackErrorShown()

    fun trackRetry()

    fun trackAuthStart()

    fun trackAuthRetry()

    fun trackNavigation(destination: ContactMethod?, isAvailable: Boolean)

    fun trackPaymentStepBack()

    fun trackCheckoutStart()

    fun trackErrorCode(errorCode: String, isFatal: Boolean)

    fun trackInfoPayload(message: Map<String, String>)

    fun trackCheckoutCancel()

    fun trackSessionUpdated(sessionId: String?)

    fun trackPayload(message: Map<String, String>)

    fun trackBank(bankName: String?)

    fun trackUserReset()

    fun trackMapEvent(message: Map<String, String>)

    fun trackOfferDeclined()

    fun trackOfferDetails(offerData: OfferData, screen: ScreenType, phone: String, serviceName: String)

    fun trackOtpRequested()

    fun trackOtpSent()

    fun trackComplexType(complexType: PaymentMethodType)

    /**
     * Unlike trackFullState, this takes a non-null edit-button flag and no refill or profile
     * flags.
     */
    fun trackAuthToolState(isAuthUser: Boolean?, paymentTool: PaymentMethodItem2?, btnEditAvailable: Boolean)

    fun trackType(type: AmountMode)

    /**
     * The message may be null, while the error details map is always required.
     */
    fun trackMessageError(message: String?, messageError: Map<String, String>)

    fun trackOtpResent()

    fun trackRefundRequested()

    /**
     * The stack trace is passed as a preformatted string, not as a throwable.
     */
    fun trackException(message: String?, stackTrace: String)

    fun trackComplexReset()

    fun trackTopUpStart()

    fun trackTopUpSuccess()

    fun trackOfferShown(offerData: OfferData, screen: ScreenType, phone: String, serviceName: String)

    fun trackOutOfDebt(isOutOfDebs: Boolean)

    fun trackSessionFinished(sessionId: String?)

    fun trackTopUpFailure()

    fun trackComplexSelected(complexType: PaymentMethodType)

    fun trackFormSubmitted()

    fun trackCurrentTool(currentTool: PaymentMethodItem2?)

    fun trackServiceId(serviceId: String)

    fun trackPaymentSuccess()

    fun trackPaymentFailure()

    /**
     * isRefill is the only non-nullable flag here; the other flags may be null.
     */
    fun trackFullState(
        isAuthUser: Boolean?,
        paymentTool: PaymentMethodItem2?,
        btnEditAvailable: Boolean?,
        isRefill: Boolean,
        showProfile: Boolean?,
        isLogoutSupported: Boolean?,
    )

    fun trackLimitReached()

    fun trackHelp()

    fun trackHostPackage(serviceToken: String?, hostPackage: String)
}
