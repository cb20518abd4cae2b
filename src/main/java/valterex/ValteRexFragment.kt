/*
 * Hosts a Compose verification screen whose view model receives the stage, code and leading flag,
 * read lazily from the arguments bundle that create builds. When the view is created it listens on
 * the activity's fragment manager for a close-screen result and pops the parent back stack; on
 * each resume it runs the redirect handler, then sends OnResume to the view model.
 */
package valterex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import app.payment.ui3.RedirectHandler
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.base.ConstantsFragment
import ru.altavan.feature_auth.api.CyviRioVerificationStageArgument

internal class ValteRexFragment : ConstantsFragment() {

    private val executor by lazy {
        getKoinScope().get<RedirectHandler>()
    }

    // The stage is read from the arguments; a missing one falls back to the connect stage
    private val stageArgument: CyviRioVerificationStageArgument by lazy {
        // Because of the as? cast, a stored value of another type also falls back to the connect
        // stage.
        arguments?.get("VERIFICATION_STAGE_KEY") as? CyviRioVerificationStageArgument
            ?: CyviRioVerificationStageArgument.ConnectCyviRioToUrent
    }

    /**
     * requireArguments throws when no bundle was set, and a missing key gives a null code.
     */
    private val code: String? by lazy { requireArguments().getString("CODE_KEY") }
    private val leading: Boolean by lazy { requireArguments().getBoolean("LEADING_KEY", false) }

    private val viewModel: CyviRioVerificationViewModel by viewModel { parametersOf(stageArgument, code, leading) }

    companion object {

        fun create(verificationStage: CyviRioVerificationStageArgument, code: String?, isFromLeading: Boolean): ValteRexFragment {
            val fragment = ValteRexFragment()

            fragment.arguments = bundleOf(
                "VERIFICATION_STAGE_KEY" to verificationStage,
                "CODE_KEY" to code,
                "LEADING_KEY" to isFromLeading,
            )
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The listener is tied to viewLifecycleOwner, so it goes away with the view; any fragment
        // that sets this key on the activity's manager closes this screen.
        requireActivity().supportFragmentManager.setFragmentResultListener("ValteRexFragment_CLOSE_SCREEN_KEY", viewLifecycleOwner) { _, _ ->
            parentFragmentManager.popBackStack()
        }
        return ComposeView(requireContext()).apply {
            setContent {
                ValteRexScreen(viewModel, this@ValteRexFragment, leading)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        executor.execute()
        viewModel.handleEvent(ValteRexEvent.OnResume)
    }
}
