/*
 * Hosts the Compose welcome screen and gates its go button on location permission and GPS state. A
 * tap logs a metric event and an info log, then requests fine location permission. The permission
 * callback checks the GPS provider: if it is on, the view model receives EnterPhoneScreenClick; if
 * it is off, a dialog is shown, and closing that dialog sends the same event. Loggers are resolved
 * lazily from Koin, and each log is sent from an IO coroutine in lifecycleScope so the main thread
 * does not wait on it.
 */
package welcome

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import app.amplitude.logging.AmplitudeLogger
import app.onboarding.WelcomeAction
import app.onboarding.WelcomeViewModel
import resources.ResourceIds
import app.uikit.theme.AppTheme
import app.util3.PermissionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.mp.KoinPlatformTools
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ui.base.ConstantsFragment
import welcome.ui.WelcomeScreen

/**
 * Container fragment for WelcomeScreen.
 */
class WelcomeContainerFragment : ConstantsFragment(), KoinComponent {

    /**
     * Resolved from Koin only on first access to permissionHandler, not at construction.
     */
    private val interactorDelegate = lazy(mode = KoinPlatformTools.defaultLazyMode()) {
        get<AmplitudeLogger>()
    }

    private val loggerDelegate = lazy(mode = KoinPlatformTools.defaultLazyMode()) {
        get<Logger>()
    }

    private val metricsDelegate = lazy(mode = KoinPlatformTools.defaultLazyMode()) {
        get<AppMetricLogger>()
    }

    private val permissionHandler by interactorDelegate

    private val metricsTracker by metricsDelegate

    private val logger by loggerDelegate

    private val viewModel: WelcomeViewModel by viewModel()

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment reaches STARTED. The granted flag is ignored, so the GPS check runs
     * whether the user allowed or denied the permission.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        checkGpsAndProceed()
    }

    private fun isGpsEnabled(): Boolean {
        // requireActivity throws if the fragment is detached, so this is only valid while
        // attached.
        val locationManager = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    private fun isLocationPermissionGranted(): Boolean {
        return PermissionUtils.hasPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun onGoClicked() {
        metricsTracker.logEvent(event = AppMetricEvent.WELCOME_GO_CLICKED)
        // The permission flag is read when the coroutine runs, not captured at tap time.
        lifecycleScope.launch(context = Dispatchers.IO) {
            logger.createInfoLog(
                message = "Continue clicked for check user permissions and show enter phone"
            ).withField(key = "geo_permission_granted", value = isLocationPermissionGranted().toString())
                .withType(type = "auth")
                .withAction(action = "tap_go_welcome")
                .send()
        }
        // Then request permissions
        if (!isLocationPermissionGranted()) {
            permissionHandler.logCardBindingSuccess()
        }
        // Launched in every case; when the permission is already held, the contract returns a
        // result without a prompt, and the callback still reaches checkGpsAndProceed.
        permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun checkGpsAndProceed() {
        if (isGpsEnabled()) {
            openEnterPhoneScreen()
        } else {
            showGpsAlertDialog()
        }
    }

    private fun openEnterPhoneScreen() {
        viewModel.handleEvent(event = WelcomeAction.EnterPhoneScreenClick)
    }

    private fun showGpsAlertDialog() {
        // Ask the user to turn on gps:
        AlertDialog.Builder(requireContext()).apply {
            setTitle(getString(ResourceIds.enable_gps_request))
            setMessage(getString(ResourceIds.enable_gps_request))
            // The buttons dismiss the dialog after their handler runs. Pressing this one therefore
            // sends SettingsScreenClick first, and the dismiss listener then sends
            // EnterPhoneScreenClick.
            setPositiveButton(getString(ResourceIds.open_settings)) { _, _ ->
                viewModel.handleEvent(event = WelcomeAction.SettingsScreenClick)
                lifecycleScope.launch(context = Dispatchers.IO) {
                    logger.createInfoLog(
                        message = "Gps was turned on through the alert dialog"
                    ).withType(type = "auth")
                        .withAction(action = "switch_on_location")
                        .send()
                }
            }
            // This button only dismisses the dialog, which still opens the enter-phone screen
            // through the dismiss listener.
            setNegativeButton(getString(ResourceIds.cancel)) { _, _ ->
                // No any methods or actions
            }
            // Every way out of the dialog ends here, so the user reaches phone entry even with GPS
            // still off.
            setOnDismissListener {
                openEnterPhoneScreen()
            }
        }.create().apply {
            // With back-press cancel and outside touches disabled, only the two buttons can close
            // the dialog.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
        }
        // Logged right after show() returns, before the user responds.
        lifecycleScope.launch(context = Dispatchers.IO) {
            logger.createInfoLog(
                message = "Gps alert dialog was shown to the user"
            ).withType(type = "auth")
                .withAction(action = "switch_on_location")
                .send()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including re-creation after a configuration change.
        permissionHandler.logCardBindingClose()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(context = requireContext()).apply {
            setContent {
                AppTheme {
                    // The fragment itself is passed as the first argument. The go button routes to
                    // onGoClicked, while other screen events go straight to the view model.
                    WelcomeScreen(
                        this@WelcomeContainerFragment,
                        viewModel = viewModel,
                        onButtonClick = {
                            onGoClicked()
                        },
                        onEvent = {
                            viewModel.handleEvent(event = it)
                        }
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the screen data is fetched again each time the user comes back
        // to this fragment.
        viewModel.handleEvent(event = WelcomeAction.FetchScreen)
    }

    private companion object
}
