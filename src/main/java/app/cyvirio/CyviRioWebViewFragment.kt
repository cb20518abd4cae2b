/*
 * Hosts the verification screen. It reads the stage and origin flag from its arguments, builds
 * CyviRioAuthViewModel with both as Koin parameters, and renders CyviRioScreen inside a
 * ComposeView. It sends OnFetchData on creation and routes system back presses to the view model.
 */
package app.cyvirio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_auth.api.CyviRioVerificationStageArgument
import ui.base.ConstantsFragment

class CyviRioWebViewFragment : ConstantsFragment() {

    companion object {
        fun newInstance(
            verificationStage: CyviRioVerificationStageArgument,
            isFromLeading: Boolean,
        ) = CyviRioWebViewFragment().apply {
            // These keys must match the ones the args delegates below read from the same bundle.
            arguments = bundleOf(
                "VERIFICATION_STAGE_KEY" to verificationStage,
                "FROM_LEADING_KEY" to isFromLeading,
            )
        }
    }

    private val verificationStage: CyviRioVerificationStageArgument by args(
        "VERIFICATION_STAGE_KEY",
        CyviRioVerificationStageArgument.ConnectCyviRioToUrent,
    )

    private val fromLeading: Boolean by args(
        "FROM_LEADING_KEY",
        false,
    )

    /**
     * Koin resolves this lazily, so the OnFetchData call in onCreate is what first creates the
     * view model.
     */
    private val viewModel: CyviRioAuthViewModel by viewModel {
        parametersOf(verificationStage, fromLeading)
    }

    /**
     * The callback starts enabled, so while the view exists every back press goes to the view
     * model and the default back handling does not run.
     */
    private fun createBackCallback() = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.handleEvent(CyviRioWebViewAction.OnBackPressed)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.handleEvent(CyviRioWebViewAction.OnFetchData)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            CyviRioScreen(
                viewModel,
                this@CyviRioWebViewFragment,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed. A
        // recreated view then registers a fresh callback instead of stacking duplicates.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            createBackCallback(),
        )
    }
}
