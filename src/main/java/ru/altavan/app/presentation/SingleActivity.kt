/*
 * Hosts the app's single screen and connects the Android lifecycle to AppViewModel and to injected
 * navigators. On creation it sets the theme and a fixed font scale, starts deep-link tracking, and
 * sends init events. It then shows the main screen, either at once or, when GmsSupport reports no
 * support, after an AGConnect app-link lookup finishes. While started, it collects the view
 * model's side effects and turns each one into a toast, a GPS flow, a deep-link screen, a station
 * sheet or an auth screen. Activity, permission and 3-D Secure results are passed on to the
 * attached fragments.
 */
package ru.altavan.app.presentation

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.location.LocationManager
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import auth5.AuthNavigator
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkListener
import com.huawei.agconnect.applinking.AGConnectAppLinking
import com.huawei.agconnect.applinking.ResolvedLinkData
import app.data.AppPreferences
import app.deeplink.presentation.DeeplinkReceiver
import app.deeplink3.DeeplinkHandler
import device.GmsSupport
import io.StateObserver
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import app.location.GpsFlowLauncher
import ui.callbacks.FragmentOpener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import app.payment.callback.PayloadChannel
import app.payment.binding.AuthorizationListener
import app.preferences.PushTokenStore
import app.ui.render.ContentRenderer
import app.resources.ColorResources
import app.resources.StatusMessage
import resources.showToastForActivity
import ru.quasavia.sdk.ui.dialogs.ThreeDsDialogFragment
import ru.altavan.feature_auth.api.CyviRioVerificationStageArgument
import navigation2.StationNavigator
import app.subscription5.SubscriptionRepository2
import app.util3.PermissionUtils
import views.CardSelectContent
import views.ScanState

class SingleActivity : FragmentActivity(),
    KoinComponent,
    ThreeDsDialogFragment.ThreeDSDialogListener,
    StateObserver.StateListener {
    private val router by inject<FragmentOpener>()

    private val paymentFlow by inject<GpsFlowLauncher>()

    private val deeplinkHandler by inject<DeeplinkHandler>()

    private val bottomSheetHelper by inject<StationNavigator>()

    private val deeplinkStore by inject<PayloadChannel>()

    private val linkTracker by inject<DeeplinkReceiver>()

    private val sessionManager by inject<SubscriptionRepository2>()

    private val cyviRioInteractor by inject<AppPreferences>()

    private val screenViewModel by viewModel<AppViewModel>()

    internal val contentRenderer by inject<ContentRenderer>()

    private val appsFlyerListener by inject<DeepLinkListener>()

    private val cyviRioVerifier by inject<AuthNavigator>()

    /**
     * The activity is passed as both Koin parameters. It implements StateObserver.StateListener,
     * and the object is later added as a lifecycle observer in onCreate.
     */
    private val lifecycleObserver by inject<StateObserver>(parameters = {
        parametersOf(
            this@SingleActivity,
            this@SingleActivity
        )
    })

    /**
     * Holds the current side-effect collector. It is set in onStart and cancelled in onStop, so
     * effects are handled only while the activity is started.
     */
    private var collectJob: Job? = null

    /**
     * Registered as a field initializer, so registration happens at construction, before the
     * activity reaches STARTED, as the result API requires. The launcher is handed to the GPS
     * flow, and its result comes back through onPermissionResult.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        onPermissionResult(isGranted)
    }

    /**
     * Lazy because getSystemService needs an attached base context, which does not exist yet when
     * fields are initialized. The first use is in onResume.
     */
    private val locationManager by lazy {
        getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    private val deeplinkParser by inject<PushTokenStore>()

    /**
     * Runs on every onCreate, including recreation, and sets the permission-request flag back to
     * true each time.
     */
    private fun observeCyviRioState() {
        lifecycleScope.launch {
            cyviRioInteractor.setPermissionRequestNeeded(true)
        }
    }

    /**
     * Used only when GmsSupport reports no support. Both the success listener and the failure
     * listener end in showMainScreen, so the main screen opens once the lookup finishes either
     * way.
     */
    private fun resolveAppLink(isFromPushOpen: Boolean) {
        AGConnectAppLinking.getInstance().getAppLinking(this)
            .addOnSuccessListener { resolvedLinkData ->
                onAppLinkResolved(isFromPushOpen, resolvedLinkData)
            }.addOnFailureListener { e: Exception ->
                onAppLinkFailed(isFromPushOpen, e)
            }
    }

    private fun onAppLinkResolved(
        isFromPushOpen: Boolean,
        resolvedLinkData: ResolvedLinkData
    ) {
        showMainScreen(isFromPushOpen)
    }

    private fun onAppLinkFailed(isFromPushOpen: Boolean, e: Exception) {
        showMainScreen(isFromPushOpen)
    }

    /**
     * Reads a token from the current intent property and sends it to the payload channel.
     * onNewIntent replaces that property first, so this reads the newest intent.
     */
    private fun handleIntentDeeplink() {
        val token = deeplinkParser.extractToken(intent)
        deeplinkStore.send(token)
    }

    private fun collectStateFlow() {
        // lifecycleScope runs on Dispatchers.Main.immediate, so when this is called from onStart
        // the block starts before the assignment below. collectJob still points to the previous
        // job at that moment.
        collectJob = lifecycleScope.launch {
            // Stop the previous collector before starting a new one
            collectJob?.cancelAndJoin()
            screenViewModel.container.sideEffectFlow.collect { effect ->
                when (effect) {
                    is ScreenEffect.ShowFailToast -> {
                        val string = effect.message
                        this@SingleActivity.showToastForActivity(StatusMessage.RedMessage(string))
                    }

                    is ScreenEffect.ShowSuccessToast -> {
                        val string = effect.message
                        this@SingleActivity.showToastForActivity(StatusMessage.GreenMessage(string))
                    }

                    is ScreenEffect.RequestGeoPermission -> {
                        // Passes permissionLauncher so that a permission requested from this flow
                        // reports back through onPermissionResult.
                        paymentFlow.showGpsFlow(
                            this@SingleActivity,
                            supportFragmentManager,
                            permissionLauncher,
                            effect.gpsState,
                            effect.alwaysFullScreen,
                            effect.isToastClicked
                        )
                    }

                    is ScreenEffect.ShowDeepLinkScreen -> {
                        deeplinkHandler.handle(
                            effect.deeplinkEvent,
                            this@SingleActivity,
                            supportFragmentManager
                        )
                    }

                    is ScreenEffect.ShowPbRentStart -> {
                        bottomSheetHelper.showStation(
                            supportFragmentManager,
                            effect.sollaTraArgument
                        )
                    }

                    is ScreenEffect.ShowCyviRioScreen -> {
                        // The last argument is read from preferences at the moment the effect
                        // arrives, not cached.
                        cyviRioVerifier.showValteRexAuth(
                            supportFragmentManager,
                            CyviRioVerificationStageArgument.ConnectCyviRioToUrent,
                            effect.code,
                            cyviRioInteractor.isPowerbankTutorialShown()
                        )
                    }
                }
            }
        }
    }

    private fun setupComposeLayout() {
        val contentFrame = findViewById<ViewGroup>(ScanState.a)
        val composeView = contentFrame.findViewById<ComposeView>(ScanState.c)
        val toastContainer = contentFrame.findViewById<ViewGroup>(ScanState.b)

        // The Compose content is set from a global layout callback rather than directly, so it
        // runs only after the content frame has been laid out.
        contentFrame.viewTreeObserver.addOnGlobalLayoutListener {
            setComposeContent(composeView, toastContainer)
        }
    }

    private fun setComposeContent(composeView: ComposeView, toastContainer: ViewGroup) {
        composeView.setContent {
            ToastContentProvider(this, toastContainer)()
        }
    }

    private fun hasLocationPermission(): Boolean {
        return PermissionUtils.hasPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    private fun isGpsEnabled(): Boolean {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    private fun onPermissionResult(isGranted: Boolean) {
    }

    /**
     * setContentView must come before setupComposeLayout, because the views it looks up exist only
     * after inflation.
     */
    private fun initContent() {
        setContentView(CardSelectContent.a)
        setupComposeLayout()
    }

    /**
     * Resets the shown flag to false on every onCreate, recreation included.
     */
    private fun refreshSession() {
        lifecycleScope.launch {
            sessionManager.setShown(false)
        }
    }

    /**
     * Opens the main screen through the router, then reports SplashShown to the view model.
     */
    private fun showMainScreen(isFromPushOpen: Boolean) {
        router.open(supportFragmentManager, isFromPushOpen)
        screenViewModel.onEvent(ScreenEvent.SplashShown)
    }

    /**
     * The deep-link listener is subscribed before start is called, so it is already in place when
     * the SDK starts.
     */
    private fun initAppsFlyer() {
        AppsFlyerLib.getInstance().subscribeForDeepLink(appsFlyerListener)
        AppsFlyerLib.getInstance().start(this)
    }

    override fun attachBaseContext(newBase: Context?) {
        // Ignore the system font scale
        val _configuration = newBase?.resources?.configuration
        // Copies the incoming configuration and pins fontScale to 1.0, so text size does not
        // follow the user's font setting. The override must be applied before
        // super.attachBaseContext.
        val overrideConfiguration = Configuration(_configuration)
        overrideConfiguration.fontScale = 1.0f
        applyOverrideConfiguration(overrideConfiguration)
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate, so that it is in effect before any view is
        // inflated.
        setTheme(ColorResources.colorA)
        super.onCreate(savedInstanceState)
        initAppsFlyer()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        lifecycle.addObserver(lifecycleObserver)
        // isSavedInstanceState is true on recreation, such as after rotation or a process restore,
        // and false on a fresh launch.
        screenViewModel.onEvent(ScreenEvent.InitData(isSavedInstanceState = savedInstanceState != null))
        refreshSession()
        initContent()
        // The flag defaults to false when the extra is missing, as for a normal launcher start.
        val isFromPushOpen = intent.getBooleanExtra(/* name = */ "from_push_open", /* defaultValue = */ false)
        if (!GmsSupport.isGmsSupported(this))
            resolveAppLink(isFromPushOpen)
        else showMainScreen(isFromPushOpen)
        // The launch intent goes through the same path as later intents in onNewIntent: the link
        // tracker first, then token extraction.
        linkTracker.onNewIntent(intent)
        handleIntentDeeplink()
        observeCyviRioState()
    }

    override fun onResume() {
        super.onResume()
        screenViewModel.onEvent(ScreenEvent.Resume)
        // Sends the current GPS and permission state on every resume, so a change made in system
        // settings while paused is picked up.
        screenViewModel.onEvent(ScreenEvent.GpsStateChange(isGpsEnabled(), hasLocationPermission()))
    }

    override fun onPause() {
        super.onPause()
        screenViewModel.onEvent(ScreenEvent.Pause)
    }

    override fun onStart() {
        super.onStart()
        screenViewModel.onEvent(ScreenEvent.Start)
        // A new collector starts on every onStart, after the Start event has been sent.
        collectStateFlow()
    }

    override fun onStop() {
        super.onStop()
        screenViewModel.onEvent(ScreenEvent.Stop)
        // Stops collection when the activity stops. The next onStart starts it again.
        collectJob?.cancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result only to fragments attached directly to supportFragmentManager. Child
        // fragments are not reached from here.
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Like onActivityResult, this forwards to top-level fragments only, after the default
        // handling.
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * The 3-D Secure result from the QuasaVia dialog goes to each fragment that implements
     * AuthorizationListener. If none is attached, the result is dropped.
     */
    override fun onAuthorizationCompleted(md: String, paRes: String) {
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is AuthorizationListener) {
                fragment.onAuthorizationCompleted(md, paRes)
            }
        }
    }

    override fun onAuthorizationFailed(error: String?) {
        // Mirrors onAuthorizationCompleted. The error may be null and is passed on unchanged.
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is AuthorizationListener) {
                fragment.onAuthorizationFailed(error)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the activity's intent so that handleIntentDeeplink and any later reads see the
        // new one. Without this, the launch intent would be read again.
        this.intent = intent
        linkTracker.onNewIntent(intent)
        handleIntentDeeplink()
    }

    override fun onStateChanged(isOn: Boolean) {
        // Pairs the reported GPS flag with a fresh permission check, the same event shape that
        // onResume sends.
        screenViewModel.onEvent(ScreenEvent.GpsStateChange(isOn, hasLocationPermission()))
    }
}
