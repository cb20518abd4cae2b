/*
 * Turns checkout calls into analytics events. Each MetricsPushEvent override builds an event from
 * the metrics.AnalyticsEvents builders and passes it, with a numeric event id, to
 * Analytics.sendEvent. The exception is trackSsoLogin, which only sets the user id. The offer
 * methods share the screen and banner helpers and add platform, device brand and SDK version read
 * from PaySdk.getInstance(). Map payloads are serialized to JSON with the injected Gson. Gson is
 * the only state the class holds, so calls may come in any order. Many ids, such as 2, 9, 30, 34
 * and 75, are sent by several methods and are told apart only by the event class or its type
 * string.
 */
package app.checkout

import analytics.Analytics
import app.checkout.options.ContactMethod
import app.offer.OfferData
import app.payment.ui2.AmountMode
import app.payment.utils.isSticker
import app.payment.utils.transliterateLowercase
import app.resources2.CardFormType
import com.google.gson.Gson
import metrics.AnalyticsEvents.ActionEvent
import metrics.AnalyticsEvents.AuthToolStateEvent
import metrics.AnalyticsEvents.BankEvent
import metrics.AnalyticsEvents.CancelTapEvent
import metrics.AnalyticsEvents.CardInputEvent
import metrics.AnalyticsEvents.ComplexFlowEvent
import metrics.AnalyticsEvents.ComplexTypeEvent
import metrics.AnalyticsEvents.ContactEvent
import metrics.AnalyticsEvents.CustomEvent
import metrics.AnalyticsEvents.CvcInputEvent
import metrics.AnalyticsEvents.DateInputEvent
import metrics.AnalyticsEvents.ErrorCodeEvent
import metrics.AnalyticsEvents.ExceptionEvent
import metrics.AnalyticsEvents.ExceptionLoggedEvent
import metrics.AnalyticsEvents.ExitConfirmedEvent
import metrics.AnalyticsEvents.ExitEvent
import metrics.AnalyticsEvents.FiscalTypeEvent
import metrics.AnalyticsEvents.FormSubmittedEvent
import metrics.AnalyticsEvents.FullStateEvent
import metrics.AnalyticsEvents.HostPackageEvent
import metrics.AnalyticsEvents.InfoPayloadEvent
import metrics.AnalyticsEvents.LimitReachedEvent
import metrics.AnalyticsEvents.LoadedEvent
import metrics.AnalyticsEvents.MapEvent
import metrics.AnalyticsEvents.NavigationEvent
import metrics.AnalyticsEvents.NoticeDismissedEvent
import metrics.AnalyticsEvents.NoticeEvent
import metrics.AnalyticsEvents.OfferDetailsEvent
import metrics.AnalyticsEvents.OfferShownEvent
import metrics.AnalyticsEvents.OfferWarningEvent
import metrics.AnalyticsEvents.OtpSentEvent
import metrics.AnalyticsEvents.OutOfDebtEvent
import metrics.AnalyticsEvents.PayloadEvent
import metrics.AnalyticsEvents.PaymentFailureEvent
import metrics.AnalyticsEvents.PaymentStepBackEvent
import metrics.AnalyticsEvents.PaymentSuccessEvent
import metrics.AnalyticsEvents.PaymentToolEvent
import metrics.AnalyticsEvents.QueryDoneEvent
import metrics.AnalyticsEvents.QueryEvent
import metrics.AnalyticsEvents.RefundEvent
import metrics.AnalyticsEvents.RoleEvent
import metrics.AnalyticsEvents.ScreenEvent
import metrics.AnalyticsEvents.ServiceIdEvent
import metrics.AnalyticsEvents.SessionEvent
import metrics.AnalyticsEvents.StartEvent
import metrics.AnalyticsEvents.StepEvent
import metrics.AnalyticsEvents.ToggleEvent
import metrics.AnalyticsEvents.ToolChangedEvent
import metrics.AnalyticsEvents.ToolSelectedEvent
import metrics.AnalyticsEvents.TopUpLewisEvent
import metrics.AnalyticsEvents.TopUpNoLewisEvent
import metrics.AnalyticsEvents.TopUpStartEvent
import metrics.AnalyticsEvents.TopUpSuccessEvent
import metrics.AnalyticsEvents.TypeEvent
import metrics.AnalyticsEvents.UserResetEvent
import metrics.AnalyticsEvents.ValidationEvent
import metrics.DeviceInfo
import metrics.ToolFormatter
import payment.model.PaymentMethodTool
import payment.model.PaymentMethodType
import payment.model.ScreenType
import ru.telvolin.paysdk.PaySdk

/**
 * Gson is used only to turn the Map arguments into JSON strings; every other value goes straight
 * into the event builders.
 */
internal class PaymentAnalyticsImpl(
    private val gson: Gson,
) : MetricsPushEvent {

    //<editor-fold desc="Offer">
    private fun screenName(screen: ScreenType) = when (screen) {
        // This when is used as an expression with no else, so it must cover every ScreenType. A
        // new screen type has to be handled here and in the id choices of the three offer methods.
        // PAYMENT and LEWIS both map to "payment_screen".
        ScreenType.PAYMENT, ScreenType.LEWIS -> "payment_screen"
        ScreenType.RESULT -> "result_screen"
    }

    /**
     * isSticker is the payment.utils extension on OfferData; a sticker offer is reported as
     * "ghostCard" and any other offer as "banner".
     */
    private fun bannerType(offerData: OfferData): String =
        if (offerData.isSticker) "ghostCard" else "banner"

    /**
     * Sends id 60 for PAYMENT or LEWIS and 55 for RESULT. For example, an offer on the RESULT
     * screen goes out as id 55 with screenName "result_screen". The phone goes into userid,
     * serviceName into screenTypeName, patternNumber into offerGroup and the device brand into
     * cardName.
     */
    override fun trackOfferShown(
        offerData: OfferData,
        screen: ScreenType,
        phone: String,
        serviceName: String,
    ) {
        val event = when (screen) {
            ScreenType.PAYMENT, ScreenType.LEWIS -> 60
            ScreenType.RESULT -> 55
        }
        Analytics.sendEvent(
            event,
            OfferShownEvent(
                offerId = offerData.offerId,
                offerGroup = offerData.patternNumber,
                channel = offerData.channel,
                userid = phone,
                screenName = screenName(screen),
                screenTypeName = serviceName,
                platformName = "Android",
                cardName = DeviceInfo.DEVICE_BRAND,
                widgetVersion = PaySdk.getInstance().sdkVersion,
                bannerType = bannerType(offerData)
            ).build()
        )
    }

    /**
     * Uses the same fields as trackOfferShown, but with ids 61 for PAYMENT or LEWIS and 56 for
     * RESULT.
     */
    override fun trackOfferDetails(
        offerData: OfferData,
        screen: ScreenType,
        phone: String,
        serviceName: String,
    ) {
        val event = when (screen) {
            ScreenType.PAYMENT, ScreenType.LEWIS -> 61
            ScreenType.RESULT -> 56
        }
        Analytics.sendEvent(
            event,
            OfferDetailsEvent(
                offerId = offerData.offerId,
                offerGroup = offerData.patternNumber,
                channel = offerData.channel,
                userid = phone,
                screenName = screenName(screen),
                screenTypeName = serviceName,
                platformName = "Android",
                cardName = DeviceInfo.DEVICE_BRAND,
                widgetVersion = PaySdk.getInstance().sdkVersion,
                bannerType = bannerType(offerData)
            ).build()
        )
    }

    /**
     * Uses the same fields as the other offer events, with id 62 for PAYMENT or LEWIS and 63 for
     * RESULT.
     */
    override fun trackOfferWarning(
        offerData: OfferData,
        screen: ScreenType,
        phone: String,
        serviceName: String,
    ) {
        val event = when (screen) {
            ScreenType.PAYMENT, ScreenType.LEWIS -> 62
            ScreenType.RESULT -> 63
        }
        Analytics.sendEvent(
            event,
            OfferWarningEvent(
                offerId = offerData.offerId,
                offerGroup = offerData.patternNumber,
                channel = offerData.channel,
                userid = phone,
                screenName = screenName(screen),
                screenTypeName = serviceName,
                platformName = "Android",
                cardName = DeviceInfo.DEVICE_BRAND,
                widgetVersion = PaySdk.getInstance().sdkVersion,
                bannerType = bannerType(offerData)
            ).build()
        )
    }
    //</editor-fold>

    //<editor-fold desc="Payment">
    override fun trackPaymentSuccess() {
        // Id 20 is also sent by trackOtpSent, which uses OtpSentEvent instead.
        Analytics.sendEvent(20, PaymentSuccessEvent().build())
    }

    override fun trackPaymentFailure() {
        Analytics.sendEvent(26, PaymentFailureEvent().build())
    }

    override fun trackPaymentStepBack() {
        Analytics.sendEvent(23, PaymentStepBackEvent().build())
    }
    //</editor-fold>

    //<editor-fold desc="Sessions">
    override fun trackSessionStart(sessionId: String?) = sendSession(sessionId, "update")
    /**
     * Like every session method, this goes through sendSession, and its type string is "init".
     */
    override fun trackSessionEnd(sessionId: String?) = sendSession(sessionId, "init")
    /**
     * Session type "startPayment".
     */
    override fun trackUserSession(sessionId: String?) = sendSession(sessionId, "startPayment")
    /**
     * Session type "destroy".
     */
    override fun trackTopUpSession(sessionId: String?) = sendSession(sessionId, "destroy")
    /**
     * Session type "render".
     */
    override fun trackHelpSession(sessionId: String?) = sendSession(sessionId, "render")
    /**
     * All five session methods send id 2 with a SessionEvent whose type is fixed per method;
     * trackSessionStart, for example, sends "update". A null sessionId is passed to the builder
     * unchanged. The app field is the host package name read from PaySdk. Id 2 is also used by
     * trackHostPackage and trackExceptionLogged.
     */
    private fun sendSession(sessionId: String?, type: String) {
        Analytics.sendEvent(
            2,
            SessionEvent(
                sid = sessionId,
                app = PaySdk.getInstance().packageName,
                type = type
            ).build()
        )
    }
    //</editor-fold>

    //<editor-fold desc="Auth/OTP">
    override fun trackAuthStart() = Analytics.sendEvent(9, ScreenEvent("refillCard").build())
    /**
     * Id 34 carries a RoleEvent whose type tells four methods apart: retry is "master", dialog
     * shown is "slave", timeout is "bill" and resume is "phone".
     */
    override fun trackAuthRetry() = Analytics.sendEvent(34, RoleEvent(type = "master").build())
    override fun trackDialogShown() = Analytics.sendEvent(34, RoleEvent(type = "slave").build())
    override fun trackTimeout() = Analytics.sendEvent(34, RoleEvent(type = "bill").build())
    override fun trackResume() = Analytics.sendEvent(34, RoleEvent(type = "phone").build())
    /**
     * Id 9 is a ScreenEvent shared by many methods across this class, each with its own screen
     * string; here OTP requested is "payment", while trackOtpResent sends "failure".
     */
    override fun trackOtpRequested() = Analytics.sendEvent(9, ScreenEvent("payment").build())
    override fun trackOtpSent() = Analytics.sendEvent(20, OtpSentEvent().build())
    override fun trackOtpResent() = Analytics.sendEvent(9, ScreenEvent("failure").build())
    override fun trackOtpScreen() = Analytics.sendEvent(9, ScreenEvent("otp").build())
    override fun trackDialogDismissed() = Analytics.sendEvent(9, ScreenEvent("init").build())
    //</editor-fold>

    //<editor-fold desc="Auto Payment">
    override fun trackCheckoutStart() = Analytics.sendEvent(9, ScreenEvent("autoPayment").build())
    override fun trackCheckoutCancel() = Analytics.sendEvent(9, ScreenEvent("error").build())
    /**
     * Sends no event; it only sets the Analytics user id, and a null id is passed through
     * unchanged.
     */
    override fun trackSsoLogin(ssoUserId: String?) {
        Analytics.setUserId(ssoUserId)
    }
    //</editor-fold>

    //<editor-fold desc="Validation & Forms">
    override fun trackValidationResult(isValid: Boolean) {
        // Id 35 carries the validation result as a Boolean.
        Analytics.sendEvent(35, ValidationEvent(isValid = isValid).build())
    }

    override fun trackFormSubmitted() {
        Analytics.sendEvent(48, FormSubmittedEvent().build())
    }

    /**
     * Each card field has its own id and event class: 27 for CARD, 28 for DATE and 29 for CVC.
     * Because the when covers the enum with no else, a new CardFormType value has to be added here
     * before it is reported.
     */
    override fun trackFormInput(inputForm: CardFormType, isValid: Boolean) {
        when (inputForm) {
            CardFormType.CARD -> Analytics.sendEvent(27, CardInputEvent(isValid).build())
            CardFormType.DATE -> Analytics.sendEvent(28, DateInputEvent(isValid).build())
            CardFormType.CVC -> Analytics.sendEvent(29, CvcInputEvent(isValid).build())
        }
    }
    //</editor-fold>

    //<editor-fold desc="Navigation & Lifecycle">
    override fun trackHome() = Analytics.sendEvent(9, ScreenEvent("logout").build())
    /**
     * Back sends screen "success", close sends "requisiteSelection" and help sends
     * "serviceSelection", all under id 9.
     */
    override fun trackBack() = Analytics.sendEvent(9, ScreenEvent("success").build())
    override fun trackClose() = Analytics.sendEvent(9, ScreenEvent("requisiteSelection").build())
    override fun trackHelp() = Analytics.sendEvent(9, ScreenEvent("serviceSelection").build())
    override fun trackStart() = Analytics.sendEvent(5, StartEvent().build())
    override fun trackStop() = Analytics.sendEvent(9, ScreenEvent("cheque").build())
    override fun trackActionEvent() = Analytics.sendEvent(13, ActionEvent().build())
    override fun trackNotice() = Analytics.sendEvent(33, NoticeEvent().build())
    /**
     * Id 75 is shared by notice dismissed, loaded, exit confirmed and top-up success, each with
     * its own event class.
     */
    override fun trackNoticeDismissed() = Analytics.sendEvent(75, NoticeDismissedEvent().build())
    override fun trackUserReset() = Analytics.sendEvent(42, UserResetEvent().build())
    /**
     * Id 38 is a StepEvent: "before" comes from trackLoading and "after" from trackBackPressed.
     */
    override fun trackLoading() = Analytics.sendEvent(38, StepEvent(type = "before").build())
    override fun trackLoaded() = Analytics.sendEvent(75, LoadedEvent().build())
    override fun trackBackPressed() = Analytics.sendEvent(38, StepEvent(type = "after").build())
    override fun trackExit() = Analytics.sendEvent(12, ExitEvent().build())
    override fun trackExitConfirmed() = Analytics.sendEvent(75, ExitConfirmedEvent().build())
    override fun trackRetry() = Analytics.sendEvent(9, ScreenEvent("3ds").build())
    /**
     * The screen string "pelneNia" is sent as written under id 9.
     */
    override fun trackErrorShown() = Analytics.sendEvent(9, ScreenEvent("pelneNia").build())
    //</editor-fold>

    //<editor-fold desc="Finance & Limits">
    override fun trackLimitReached() = Analytics.sendEvent(53, LimitReachedEvent().build())
    override fun trackRefundRequested() = Analytics.sendEvent(46, RefundEvent().build())
    /**
     * Id 52 with a tap name chosen by the flag: true sends "tapOutOfDebts" and false sends
     * "tapRecStat".
     */
    override fun trackOutOfDebt(isOutOfDebs: Boolean) =
        Analytics.sendEvent(
            52,
            OutOfDebtEvent(if (isOutOfDebs) "tapOutOfDebts" else "tapRecStat").build()
        )

    /**
     * Id 46 is shared with trackRefundRequested; only the event class differs.
     */
    override fun trackCancelTap() = Analytics.sendEvent(46, CancelTapEvent().build())
    override fun trackTopUpFailure() = Analytics.sendEvent(9, ScreenEvent("extMobCommerce").build())
    /**
     * Both branches use id 7; the flag only decides between TopUpLewisEvent and TopUpNoLewisEvent.
     */
    override fun trackTopUpLewisFlag(withTopUpLewis: Boolean) {
        val event = if (withTopUpLewis) TopUpLewisEvent().build() else TopUpNoLewisEvent().build()
        Analytics.sendEvent(7, event)
    }

    override fun trackTopUpStart() = Analytics.sendEvent(39, TopUpStartEvent().build())
    override fun trackTopUpSuccess() = Analytics.sendEvent(75, TopUpSuccessEvent().build())
    //</editor-fold>

    //<editor-fold desc="Complex Flow">
    override fun trackComplexFlow(
        isBtnEditAvailable: Boolean,
        complexType: PaymentMethodType,
        serviceToken: String?,
        isAuthUser: Boolean,
    ) {
        // Id 17 is also sent by trackFullState. serviceToken may be null and is passed to the
        // builder as is.
        Analytics.sendEvent(
            17,
            ComplexFlowEvent(
                isBtnEditAvailable = isBtnEditAvailable,
                complexType = complexType,
                serviceToken = serviceToken,
                isAuthUser = isAuthUser,
            ).build()
        )
    }

    override fun trackComplexSelected(complexType: PaymentMethodType) {
        // Id 30 is shared by complex selected ("payment"), complex type ("syneRel") and tool
        // changed; sdkType tells the callers apart.
        Analytics.sendEvent(
            30,
            ComplexTypeEvent(
                complexType = complexType,
                sdkType = "payment"
            ).build()
        )
    }

    /**
     * Same id and event class as trackComplexSelected; only sdkType "syneRel" separates the two in
     * the data.
     */
    override fun trackComplexType(complexType: PaymentMethodType) {
        Analytics.sendEvent(
            30, ComplexTypeEvent(
                complexType = complexType,
                sdkType = "syneRel"
            ).build()
        )
    }

    /**
     * Sends screen "autoPaymentOtp" under id 9.
     */
    override fun trackComplexReset() =
        Analytics.sendEvent(9, ScreenEvent("autoPaymentOtp").build())

    //</editor-fold>

    //<editor-fold desc="Tools & Fiscal">
    override fun trackFiscalType(fiscalType: ContactMethod) {
        // Id 25 with the contact method as a lowercase name: NONE becomes "none", PHONE "phone"
        // and EMAIL "email".
        val type = when (fiscalType) {
            ContactMethod.NONE -> "none"
            ContactMethod.PHONE -> "phone"
            ContactMethod.EMAIL -> "email"
        }
        Analytics.sendEvent(25, FiscalTypeEvent(fiscalType = type).build())
    }

    override fun trackToggle(isOn: Boolean) {
        Analytics.sendEvent(43, ToggleEvent(isOn = isOn).build())
    }

    /**
     * Id 37 with the amount mode as a lowercase name; the when covers every AmountMode, so a new
     * mode fails to compile until it is added here.
     */
    override fun trackType(type: AmountMode) {
        Analytics.sendEvent(
            37, TypeEvent(
                type = when (type) {
                    AmountMode.RECOMMENDATION -> "recommendation"
                    AmountMode.INIT -> "init"
                    AmountMode.DEFAULT -> "default"
                }
            ).build()
        )
    }

    /**
     * ToolFormatter.formatTool turns the tool, which may be null, into the name sent under id 47.
     */
    override fun trackToolSelected(currentTool: PaymentMethodTool?) {
        val toolName = ToolFormatter.formatTool(currentTool)
        Analytics.sendEvent(
            47,
            ToolSelectedEvent(
                currentTool = toolName,
            ).build()
        )
    }

    /**
     * Formats the tool in the same way as trackToolSelected, but sends id 68 with
     * PaymentToolEvent.
     */
    override fun trackPaymentToolSelected(paymentTool: PaymentMethodTool?) {
        val toolName = ToolFormatter.formatTool(paymentTool)
        Analytics.sendEvent(
            68,
            PaymentToolEvent(
                paymentTool = toolName,
            ).build()
        )
    }

    /**
     * Id 30 with sdkType "payment" is also what trackComplexSelected sends, so only the
     * ToolChangedEvent class tells a tool change apart.
     */
    override fun trackToolChanged(currentTool: PaymentMethodTool?) {
        val toolName = ToolFormatter.formatTool(currentTool)
        Analytics.sendEvent(
            30,
            ToolChangedEvent(
                currentTool = toolName,
                sdkType = "payment",
            ).build()
        )
    }

    /**
     * Id 45 sends every flag as a string. Calling toString on the nullable isAuthUser gives "null"
     * when it is null, and btnEditAvailable becomes "true" or "false".
     */
    override fun trackAuthToolState(
        isAuthUser: Boolean?,
        paymentTool: PaymentMethodTool?,
        btnEditAvailable: Boolean,
    ) {
        val toolName = ToolFormatter.formatTool(paymentTool)
        Analytics.sendEvent(
            45,
            AuthToolStateEvent(
                isAuthUser = isAuthUser.toString(),
                paymentTool = toolName,
                btnEditAvailable = btnEditAvailable.toString(),
            ).build()
        )
    }

    /**
     * Only isAuthUser is turned into a string ("null" when absent); btnEditAvailable, showProfile
     * and isLogoutSupported are passed on as nullable Booleans. For example, isRefill = true sends
     * tool = null even when paymentTool is set.
     */
    override fun trackFullState(
        isAuthUser: Boolean?,
        paymentTool: PaymentMethodTool?,
        btnEditAvailable: Boolean?,
        isRefill: Boolean,
        showProfile: Boolean?,
        isLogoutSupported: Boolean?,
    ) {
        // The payment tool is not reported for refill flows
        val toolName =
            if (isRefill) null else ToolFormatter.formatTool(paymentTool)
        Analytics.sendEvent(
            17,
            FullStateEvent(
                isAuthUser = isAuthUser.toString(),
                tool = toolName,
                btnEditAvailable = btnEditAvailable,
                showProfile = showProfile,
                isLogoutSupported = isLogoutSupported
            ).build()
        )
    }

    /**
     * Id 24 ContactEvent with type "phone"; trackInfo sends the same id with "email".
     */
    override fun trackStateReset() {
        Analytics.sendEvent(
            24,
            ContactEvent(
                type = "phone",
            ).build()
        )
    }

    /**
     * Id 36 with the service id as given.
     */
    override fun trackServiceId(serviceId: String) {
        Analytics.sendEvent(
            36,
            ServiceIdEvent(
                serviceId = serviceId,
            ).build()
        )
    }

    /**
     * Shares id 2 with the session events and trackExceptionLogged; serviceToken may be null.
     */
    override fun trackHostPackage(serviceToken: String?, hostPackage: String) {
        Analytics.sendEvent(
            2,
            HostPackageEvent(
                serviceToken = serviceToken,
                hostPackage = hostPackage
            ).build()
        )
    }

    /**
     * The bank name goes through ToolFormatter.formatBankName before it is sent under id 50.
     */
    override fun trackBank(bankName: String?) {
        val toolName = ToolFormatter.formatBankName(bankName)
        Analytics.sendEvent(50, BankEvent(bank = toolName).build())
    }
    //</editor-fold>

    //<editor-fold desc="Contacts & Navigation">
    override fun trackInfo() {
        Analytics.sendEvent(24, ContactEvent(type = "email").build())
    }

    /**
     * The map is serialized with Gson, so an empty map is sent as "{}". Id 64 and sdkType "3ds"
     * are the same as in trackMapEvent; only the event class differs.
     */
    override fun trackInfoPayload(message: Map<String, String>) {
        Analytics.sendEvent(
            64,
            InfoPayloadEvent(
                map = gson.toJson(message),
                sdkType = "3ds",
            ).build()
        )
    }

    /**
     * Reports "disable" whenever isAvailable is false, whatever the destination, and also when the
     * destination is null. For example, (EMAIL, true) sends "email", (EMAIL, false) sends
     * "disable" and (null, true) sends "disable". The result goes out under id 22.
     */
    override fun trackNavigation(destination: ContactMethod?, isAvailable: Boolean) {
        val type = when (isAvailable) {
            true -> when (destination) {
                ContactMethod.NONE -> "none"
                ContactMethod.PHONE -> "phone"
                ContactMethod.EMAIL -> "email"
                else -> "disable"
            }

            false -> "disable"
        }
        Analytics.sendEvent(22, NavigationEvent(type = type).build())
    }

    /**
     * Sends screen "sbp" under id 9.
     */
    override fun trackWarning() = Analytics.sendEvent(9, ScreenEvent("sbp").build())

    override fun trackMapEvent(message: Map<String, String>) =
        Analytics.sendEvent(
            64,
            MapEvent(map = gson.toJson(message), sdkType = "3ds").build()
        )

    /**
     * Id 65 with a JSON map and sdkType "3ds"; trackCustomEvent sends the same id, told apart only
     * by its event class.
     */
    override fun trackPayload(message: Map<String, String>) {
        Analytics.sendEvent(
            65,
            PayloadEvent(map = gson.toJson(message), sdkType = "3ds").build()
        )
    }

    override fun trackCustomEvent(message: Map<String, String>) {
        Analytics.sendEvent(
            65,
            CustomEvent(map = gson.toJson(message), sdkType = "3ds").build()
        )
    }
    //</editor-fold>

    //<editor-fold desc="Errors & Queries">
    override fun trackErrorCode(errorCode: String, isFatal: Boolean) {
        // isFatal is sent as the string "true" or "false" under id 18.
        Analytics.sendEvent(
            18,
            ErrorCodeEvent(
                errorCode = errorCode,
                isFatal = isFatal.toString()
            ).build()
        )
    }

    /**
     * A null message is replaced by a fixed text passed through transliterateLowercase. The error
     * map is sent as JSON in the second field of ExceptionEvent, under id -1 like trackException.
     */
    override fun trackMessageError(message: String?, messageError: Map<String, String>) {
        val errorMessage = message ?: "Неизвестная ошибка".transliterateLowercase()
        Analytics.sendEvent(-1, ExceptionEvent(errorMessage, gson.toJson(messageError)).build())
    }

    /**
     * Query and query-done share id 21 and differ only by event class.
     */
    override fun trackQuery() = Analytics.sendEvent(21, QueryEvent().build())
    override fun trackQueryDone() =
        Analytics.sendEvent(21, QueryDoneEvent().build())

    /**
     * Uses the same id -1, the same fallback text and the same ExceptionEvent as
     * trackMessageError, but the second field is the stack trace formatted by
     * ToolFormatter.formatStackTrace.
     */
    override fun trackException(message: String?, stackTrace: String) {
        val errorMessage = message ?: "Неизвестная ошибка".transliterateLowercase()
        Analytics.sendEvent(-1, ExceptionEvent(errorMessage, ToolFormatter.formatStackTrace(stackTrace)).build())
    }

    /**
     * Id 2 with no payload beyond the event class.
     */
    override fun trackExceptionLogged() {
        Analytics.sendEvent(2, ExceptionLoggedEvent().build())
    }
    //</editor-fold>
}
