package app.gpspermission.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import app.gps.permission.GpsPermissionEvent
import app.gps.permission.GpsPermissionViewModel
import app.uikit.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.base.ConstantsFragment

class GpsPermissionFragment : ConstantsFragment() {

    private val viewModel: GpsPermissionViewModel by viewModel()

    /**
     * Registered as a property initializer so it exists before the fragment reaches STARTED, which
     * registerForActivityResult requires.
     */
    private val locationPermissionLauncher = registerForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        // The result is not handled here
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sent on every creation: a view model created anew after process death starts its GPS
        // collector, and a kept one (configuration change) replaces its collector with one.
        viewModel.onEvent(GpsPermissionEvent.InitData)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // A new ComposeView is built on each onCreateView; the fragment and launcher are passed
        // down so side effects can navigate and request permission.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    GpsPermissionScreen(
                        viewModel = viewModel,
                        fragment = this@GpsPermissionFragment,
                        locationPermissionLauncher = locationPermissionLauncher,
                    )
                }
            }
        }
    }
}
