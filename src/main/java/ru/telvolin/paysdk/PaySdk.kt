package ru.telvolin.paysdk

import app.navigation4.FragmentNavigator
import app.checkout.MetricsPushEvent
import app.checkout.PaymentScreenView2
import app.screen2.ScreenMode
import app.payment.api2.PaymentApi
import app.sharedata.ShareDataRepository
import io.reactivex.Single
import org.koin.mp.KoinPlatform

/**
 * The embedded pay SDK as its own screens reach it: the screen mode the SDK was opened in, the
 * store of the session's shared data and the navigation between the SDK's screens. The SDK's host
 * sets them when it opens (they are plain settable properties); until then the mode is DYNAMIC,
 * the store is the one the app's Koin graph holds and navigation requests go nowhere.
 *
 * The screens reach this one object under several names (instance, getInstance(), component,
 * getComponent(), screenMode, screenMode(), getScreenMode() ...); they all lead here.
 */
object PaySdk {

    /** Navigation between the SDK's screens, as the screens ask for it. */
    interface NavigationController {
        // the status and top-up screens (success, sign-in, support, the confirmation steps, close)
        fun navigateToSuccess()
        fun navigateToAuthorization()
        fun navigateToSupport()
        fun openThreeDsConfirm()
        fun closeSdk()
        fun closeScreen()
        // the sign-in, OTP, 3-D Secure and auto-payment steps (close and back are the services' requests)
        /** Ends the flow (the sign-in is done or the session closed). */
        fun finishFlow()
        /** Ends the flow handing its result back. */
        fun finishWithResult()
        /** Back to the payment screen. */
        fun backToMain()
        /** Opens the screen of a payment still in progress. */
        fun showProcessing()
        /** Opens the screen of a payment still pending. */
        fun openPendingScreen()
        /** Opens the payment screen. */
        fun openMainScreen()
        /** Leaves the auto-payment step. */
        fun exit()
        /** Opens the OTP confirmation. */
        fun openOtpConfirmation()

        /** Back to the payment screen. */
        fun analyticsTracker()

        /** Opens the result screen. */
        fun showResult()

        /** Opens the top-up (Lewis) screen. */
        fun showLewis()

        /** Opens the next screen of the flow. */
        fun navigate()

        /** Starts the flow from its first screen. */
        fun launch()

        // the top-up and refill screens (the next step by the chosen tool: the tools'
        // list, the card form, SBP, 3-DS, OTP; the session's end)
        fun setLoadingVisible(isCanBack: Boolean)
        fun setNewCardVisible(isCanBack: Boolean)
        fun setSbpVisible(isCanBack: Boolean)
        fun setAuthVisible(isCanBack: Boolean)
        fun setOtpVisible(isCanBack: Boolean)
        fun openSbp()
        fun finishSession()

        // services' screens: the service, bill and phone steps (next, result, payment, back, close)
        fun openNextScreen()
        fun openResultScreen()
        fun openPaymentScreen()
        fun openPayment()
        fun openServicePayment()
        fun openBillScreen()
        fun openPhoneScreen()
        fun openSdkPhoneScreen()
        fun back()
        fun navigateBack()
        fun close()

        // the bank list and the SBP result screen (back, close, the status and result screens)
        fun returnToRefill()
        fun closeWithError()
        fun openPaymentStatus()
        fun openTopUpResult()
        fun backToMerchant()
        fun closePayment()
        fun openLewisScreen()
        fun backToPrevious()
        // the card-scan and payment-tools screens (back, pay with the chosen tool, close)
        fun doPayment()
        fun finishActivity()
        // the card form's steps (BNPL details, the tools' list, the receipt's contact, the card scan, auto-payment)
        fun openBnplInfo()
        fun openPelneNia()
        fun openFiscalDelivery()
        fun openScanCard()
        // the result screen's auto-payment button
        /** Opens the auto-payment screen. */
        fun openAutoPayment()
    }

    /** Navigation before the SDK's host has opened: there is no screen to go to. */
    private object NoNavigation : NavigationController {
        override fun navigateToSuccess() = Unit
        override fun navigateToAuthorization() = Unit
        override fun navigateToSupport() = Unit
        override fun openThreeDsConfirm() = Unit
        override fun closeSdk() = Unit
        override fun closeScreen() = Unit
        override fun finishFlow() = Unit
        override fun finishWithResult() = Unit
        override fun backToMain() = Unit
        override fun showProcessing() = Unit
        override fun openPendingScreen() = Unit
        override fun openMainScreen() = Unit
        override fun exit() = Unit
        override fun openOtpConfirmation() = Unit

        override fun analyticsTracker() = Unit
        override fun showResult() = Unit
        override fun showLewis() = Unit
        override fun navigate() = Unit
        override fun launch() = Unit

        override fun setLoadingVisible(isCanBack: Boolean) = Unit
        override fun setNewCardVisible(isCanBack: Boolean) = Unit
        override fun setSbpVisible(isCanBack: Boolean) = Unit
        override fun setAuthVisible(isCanBack: Boolean) = Unit
        override fun setOtpVisible(isCanBack: Boolean) = Unit
        override fun openSbp() = Unit
        override fun finishSession() = Unit

        // services' screens
        override fun openNextScreen() = Unit
        override fun openResultScreen() = Unit
        override fun openPaymentScreen() = Unit
        override fun openPayment() = Unit
        override fun openServicePayment() = Unit
        override fun openBillScreen() = Unit
        override fun openPhoneScreen() = Unit
        override fun openSdkPhoneScreen() = Unit
        override fun back() = Unit
        override fun navigateBack() = Unit
        override fun close() = Unit

        override fun returnToRefill() = Unit
        override fun closeWithError() = Unit
        override fun openPaymentStatus() = Unit
        override fun openTopUpResult() = Unit
        override fun backToMerchant() = Unit
        override fun closePayment() = Unit
        override fun openLewisScreen() = Unit
        override fun backToPrevious() = Unit
        override fun doPayment() = Unit
        override fun finishActivity() = Unit
        override fun openBnplInfo() = Unit
        override fun openPelneNia() = Unit
        override fun openFiscalDelivery() = Unit
        override fun openScanCard() = Unit
        override fun openAutoPayment() = Unit
    }

    @get:JvmName("screenModeValue")
    var screenMode: ScreenMode = ScreenMode.DYNAMIC

    /** Set by the SDK's host; until then the store the app's Koin graph holds (PayModule). */
    private var store: ShareDataRepository? = null

    @get:JvmName("sdkComponentValue")
    var sdkComponent: ShareDataRepository
        get() = store ?: KoinPlatform.getKoin().get<ShareDataRepository>().also { store = it }
        set(value) { store = value }

    /**
     * The SDK server's API, the one the app's Koin graph holds (PayModule); callers also name it
     * getConfig() and apiRepository.
     */
    @get:JvmName("configValue")
    val config: PaymentApi
        get() = KoinPlatform.getKoin().get()

    fun getConfig(): PaymentApi = config

    val apiRepository: PaymentApi
        get() = config

    @get:JvmName("navigationControllerValue")
    var navigationController: FragmentNavigator? = null // the SDK's host's navigator over its screen container (its showFragment sets it; AppRouter takes it); null until the host opens

    /** Navigation requests of the screens that ask for them by name; they go nowhere until the host sets [navigation]. */
    private val navigationRequests: NavigationController get() = navigation ?: NoNavigation

    /**
     * The longest time the SDK's session may take, handed back with each result as its timeout;
     * null until the host sets it from the session it opens.
     */
    var maxDuration: Long? = null

    // services' screens: the screens' analytics (paySession) and metrics (apiService), which the
    // SDK's host sets when it opens, as the screens' factories take them
    @get:JvmName("paySessionValue")
    lateinit var paySession: PaymentScreenView2
    fun getPaySession(): PaymentScreenView2 = paySession
    @get:JvmName("apiServiceValue")
    lateinit var apiService: MetricsPushEvent
    fun getApiService(): MetricsPushEvent = apiService

    @get:JvmName("instanceValue")
    val instance: PaySdk
        get() = this

    @get:JvmName("componentValue")
    val component: PaySdk
        get() = this

    val dependencies: PaySdk
        get() = this

    fun getInstance(): PaySdk = this

    fun getComponent(): PaySdk = this

    fun component(): PaySdk = this

    fun sdk(): PaySdk = this

    operator fun invoke(): PaySdk = this

    fun getScreenMode(): ScreenMode = screenMode

    fun screenMode(): ScreenMode = screenMode

    fun requireScreenMode(): ScreenMode = screenMode

    fun getSdkComponent(): ShareDataRepository = sdkComponent

    fun getNavigationController(): NavigationController = navigationRequests

    /** The session's settings (the SBP screens read them before creating an invoice). */
    val sessionConfig: app.sharedata.SessionSettings
        get() = sdkComponent.getSettings()

    /**
     * Set when a screen is about to leave for a bank app or the browser, so the SDK's host knows
     * the return to the app is expected; the host clears it.
     */
    var isReturnExpected: Boolean = false

    fun markResumed() {
        isReturnExpected = true
    }

    /** The name the SBP result screen reaches the SDK's session through. */
    fun paymentSession(): PaySdk = this

    /** The screen-mode lookups some screens make through a nested name. */
    object ScreenModes {
        fun height(): ScreenMode = screenMode
    }

    /** The name some screens reach the SDK object through. */
    object Companion {
        val instance: PaySdk
            get() = PaySdk
    }

    /** Hands the refill screen the payment session's id when the app opening the SDK gives one later. */
    fun interface AsyncSessionProvider {
        fun observe(): Single<String>
    }

    /** Set by the SDK's host from the app that opens it; null while it gives no session this way. */
    var asyncSessionProvider: AsyncSessionProvider? = null

    /** The host's answer to the navigation requests (over its AppRouter); null while no host is open. */
    var navigation: PaySdkNavigation? = null

    /** The session's state: its top-up type and id (the first screen asks for it as the session loads). */
    fun getSessionInfo(): app.checkout.PaySessionInfo = app.checkout.SessionStateResolver(sdkComponent)

    /** The app that opened the SDK (the session's analytics events name it); set by the host. */
    var packageName: String? = null

    /** The SDK's version as its analytics events carry it: the app's own (buildconfigs.BuildConfigs), the SDK being built in. */
    val sdkVersion: String = "1.77.2"
}
