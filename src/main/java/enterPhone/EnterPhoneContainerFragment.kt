/*
 * Shows the phone-entry Compose screen inside a fragment and turns fragment lifecycle,
 * fragment-result and permission callbacks into EnterPhoneAction events for a view model. The view
 * model is built from the parcelable argument that newInstance stores in the arguments bundle. A
 * country chosen elsewhere arrives through the "country_picker_result" fragment result and is
 * forwarded as OnCountrySelected.
 */
package enterPhone

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import ui.base.ConstantsFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.auth.phone.EnterPhoneAction
import app.auth.phone.EnterPhoneScreen
import app.auth.phone.EnterPhoneViewModel
import ru.altavan.core_ui.country_picker_util.Country
import ru.altavan.feature_auth.api.EnterPhoneArgument
import app.uikit.theme.AppTheme

internal class EnterPhoneContainerFragment : ConstantsFragment() {

    /**
     * Read lazily, on first use by the view model factory. The key must match the one newInstance
     * writes, and requireArguments throws if no arguments bundle was set.
     */
    private val argument: EnterPhoneArgument? by lazy {
        requireArguments().getParcelable("ENTER_PHONE_CONTAINER_ARGUMENT")
    }

    private val viewModel by viewModel<EnterPhoneViewModel> { parametersOf(argument) }

    /**
     * Registered in a property initializer so the launcher exists before the fragment is created,
     * as the Activity Result API requires.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        ::onPermissionResult,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setFragmentResultListener(
            "country_picker_result",
        ) { key, bundle ->
            @Suppress("DEPRECATION")
            (bundle.getParcelable<Country>("country_key"))?.let { country ->
                viewModel.onEvent(EnterPhoneAction.OnCountrySelected(country))
            }
        }
        // Sent from onCreate, so it runs once per fragment instance, including instances recreated
        // by the system.
        viewModel.onEvent(EnterPhoneAction.OnFetchData)
    }

    @Suppress("LongMethod")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                EnterPhoneScreen(
                    this@EnterPhoneContainerFragment,
                    viewModel = viewModel,
                    onRequestNotificationPermission = ::requestNotificationPermission,
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onEvent(EnterPhoneAction.OnResume)
    }

    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33. On older versions the
        // result event is sent at once, with no dialog.
        if (Build.VERSION.SDK_INT >= 33) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            viewModel.onEvent(EnterPhoneAction.OnRequestPermissionResult)
        }
    }

    /**
     * isGranted is not read, so a grant and a denial send the same event.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        viewModel.onEvent(EnterPhoneAction.OnRequestPermissionResult)
    }

    companion object {

        fun newInstance(argument: EnterPhoneArgument) = EnterPhoneContainerFragment().apply {
            arguments = bundleOf(
                "ENTER_PHONE_CONTAINER_ARGUMENT" to argument,
            )
        }
    }
}
