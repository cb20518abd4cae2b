package ru.telvolin.paysdk

import app.navigation4.FragmentNavigator
import app.screen2.ScreenMode
import app.payment.api2.PaymentApi
import app.sharedata.ShareDataRepository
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
        // bnplotp's screens: the sign-in, OTP, 3-D Secure and auto-payment steps (close and back are the services' requests)
        /** Closes the current screen. */
        fun closeScreen()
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
        /** Closes the SDK. */
        fun closeSdk()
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
    }

    /** Navigation before the SDK's host has opened: there is no screen to go to. */
    private object NoNavigation : NavigationController {
        // bnplotp's screens
        override fun closeScreen() = Unit
        override fun finishFlow() = Unit
        override fun finishWithResult() = Unit
        override fun backToMain() = Unit
        override fun showProcessing() = Unit
        override fun openPendingScreen() = Unit
        override fun openMainScreen() = Unit
        override fun closeSdk() = Unit
        override fun exit() = Unit
        override fun openOtpConfirmation() = Unit

        override fun analyticsTracker() = Unit
        override fun showResult() = Unit
        override fun showLewis() = Unit
        override fun navigate() = Unit
        override fun launch() = Unit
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

    /** Navigation requests of the screens that ask for them by name; they go nowhere yet. */
    private val navigationRequests: NavigationController = NoNavigation

    /**
     * The longest time the SDK's session may take, handed back with each result as its timeout;
     * null until the host sets it from the session it opens.
     */
    var maxDuration: Long? = null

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

    /** The screen-mode lookups some screens make through a nested name. */
    object ScreenModes {
        fun height(): ScreenMode = screenMode
    }

    /** The name some screens reach the SDK object through. */
    object Companion {
        val instance: PaySdk
            get() = PaySdk
    }
}
