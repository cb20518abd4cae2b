/*
 * Shows the verification info screen as Compose content inside a fragment and carries a
 * from-profile flag through it. newInstance stores the flag in the arguments bundle, the lazy
 * property reads it back, and the Koin view model receives it as a creation parameter. The view
 * model is created on first access, which has to come after the arguments are set.
 */
package app.auth.verification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import app.uikit.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.base.ConstantsFragment

class VerificationInfoFragment : ConstantsFragment() {

    private val isFromProfileArg: Boolean by lazy {
        // A missing bundle, a missing key or a non-Boolean value all give false.
        arguments?.get(IS_FROM_PROFILE_KEY) as? Boolean ?: false
    }

    private val isFromProfile: Boolean
        get() = isFromProfileArg

    private val viewModel: VerificationInfoViewModel by viewModel { parametersOf(isFromProfile) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                // The fragment is passed to the screen together with the view model.
                CyviRioVerificationInfoScreen(
                    this@VerificationInfoFragment,
                    viewModel = viewModel,
                )
            }
        }
    }

    companion object {
        private const val IS_FROM_PROFILE_KEY = "IS_FROM_PROFILE_KEY"

        fun newInstance(isFromProfile: Boolean): VerificationInfoFragment {
            return VerificationInfoFragment().apply {
                arguments = bundleOf(
                    IS_FROM_PROFILE_KEY to isFromProfile,
                )
            }
        }
    }
}
