/*
 * Shows the welcome screen through Compose and takes the "go" button through a location permission
 * request, a GPS check and on to phone entry. A tap logs events and launches the permission
 * request. Its result always leads to checkLocationAndProceed. With GPS on, the view model gets
 * EnterPhoneScreenClick straight away. With GPS off, a dialog appears, and closing it by either
 * button also ends in EnterPhoneScreenClick, so every path reaches phone entry.
 */
package mts.welcome

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import app.amplitude.logging.AmplitudeLogger
import resources.ResourceIds
import app.uikit.theme.AppTheme
import app.util3.PermissionUtils
import app.welcome.ScreenEvent
import app.welcome.WelcomeViewModel
import app.welcome2.LanroRenScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ui.base.ConstantsFragment

class WelcomeFragment : ConstantsFragment(), KoinComponent {

    /**
     * Koin resolves these injected dependencies lazily, on first use rather than at construction.
     */
    private val logger: Logger by inject()

    /**
     * The Koin viewModel delegate gives a view model scoped to this fragment, so it outlives
     * configuration changes.
     */
    private val viewModel: WelcomeViewModel by viewModel<WelcomeViewModel>()
    private val repository: AmplitudeLogger by inject()

    private val analytics: AppMetricLogger by inject()

    private fun isGpsEnabled(): Boolean {
        val locationManager = requireActivity()
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    private fun isLocationPermissionGranted(): Boolean {
        return PermissionUtils.hasPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun handleGoClick() {
        analytics.logEvent(AppMetricEvent.WELCOME_GO_CLICKED)

        // The log is built and sent off the main thread; lifecycleScope cancels it if the fragment
        // is destroyed first.
        lifecycleScope.launch(Dispatchers.Default) {
            logger
                .createInfoLog("Continue clicked for check user permissions and show enter phone")
                .withField("geo_permission_granted", isLocationPermissionGranted().toString())
                .withType("auth")
                .withAction("tap_go_welcome")
                .send()
        }
        // Sent only when fine location is not yet granted, before the system prompt appears.
        if (!isLocationPermissionGranted()) {
            repository.logCardBindingSuccess()
        }

        // Launched even when the permission is already held; in that case the system returns the
        // result without a prompt, so the callback still runs.
        activityLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun checkLocationAndProceed() {
        // Only the GPS provider is checked, so network-based location being on does not count.
        if (isGpsEnabled()) {
            proceedToEnterPhone()
        } else {
            showGpsAlertDialog()
        }
    }

    private fun proceedToEnterPhone() {
        viewModel.handleEvent(ScreenEvent.EnterPhoneScreenClick)
    }

    /**
     * Registered in a property initializer, so it runs at construction, before the fragment is
     * created, as registerForActivityResult requires.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        onPermissionResult(isGranted)
    }

    private fun onPermissionResult(isGranted: Boolean) {
        checkLocationAndProceed()
    }

    private fun showGpsAlertDialog() {
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(getString(ResourceIds.StringResources.gpsAlertTitle))
            .setMessage(getString(ResourceIds.StringResources.gpsAlertMessage))
            .setPositiveButton(getString(ResourceIds.StringResources.gpsAlertEnableButton)) { dialog, which -> onEnableGpsClicked(dialog, which) }
            .setNegativeButton(getString(ResourceIds.StringResources.cancel)) { dialog, which -> onCancelClicked(dialog, which) }
            .setOnDismissListener { dialog -> onAlertDismissed(dialog) }
            .create()

        // With back presses and outside touches blocked, the dialog closes only through its two
        // buttons, and each one dismisses it and fires onAlertDismissed.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()

        lifecycleScope.launch(Dispatchers.Default) {
            logger
                .createInfoLog("Gps alert dialog was shown to the user")
                .withType("auth")
                .withAction("switch_on_location")
                .send()
        }
    }

    private fun onEnableGpsClicked(dialog: DialogInterface, which: Int) {
        // The dialog still dismisses after this handler returns, so onAlertDismissed then sends
        // EnterPhoneScreenClick as well.
        viewModel.handleEvent(ScreenEvent.SettingsScreenClick)

        lifecycleScope.launch(Dispatchers.Default) {
            logger
                .createInfoLog("Gps was turned on through the alert dialog")
                .withType("auth")
                .withAction("switch_on_location")
                .send()
        }
    }

    /**
     * Nothing happens here because the dismiss listener carries the flow on to phone entry.
     */
    private fun onCancelClicked(dialog: DialogInterface, which: Int) {}

    private fun onAlertDismissed(dialog: DialogInterface) {
        proceedToEnterPhone()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        repository.logCardBindingClose()
        // Asks for the screen content in onCreate, before the view exists.
        viewModel.handleEvent(ScreenEvent.FetchScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                // Button taps go through handleGoClick for the permission flow, while every other
                // screen event goes straight to the view model.
                LanroRenScreen(
                    this@WelcomeFragment,
                    viewModel = viewModel,
                    onButtonClick = { handleGoClick() },
                    onEvent = { event -> viewModel.handleEvent(event) }
                )
            }
        }
    }

    private companion object
}
