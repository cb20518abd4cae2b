package obvovik.processing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.uikit.theme.AppTheme
import obvovik.processing.view.ObvoVikProcessingScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_mts_pay_processing.api.ObvoVikProcessingArgument
import ui.base.ConstantsFragment

class ObvoVikProcessingFragment : ConstantsFragment() {

    private val argument: ObvoVikProcessingArgument by lazy {
        // Missing or wrongly typed arguments fail fast with the key as the message, so the
        // fragment must be built through newInstance.
        arguments?.get(KEY_MTS_PAY_PROCESSING_ARGUMENT) as? ObvoVikProcessingArgument
            ?: throw IllegalArgumentException(KEY_MTS_PAY_PROCESSING_ARGUMENT)
    }

    /**
     * The view model receives the parsed argument, so the lazy argument is read on first view
     * model access.
     */
    private val viewModel: ObvoVikProcessingViewModel by viewModel { parametersOf(argument) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Init is sent once per fragment creation, including recreation after a configuration
        // change.
        viewModel.handleEvent(ObvoVikProcessingAction.Init)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    ObvoVikProcessingScreen(
                        fragment = this@ObvoVikProcessingFragment,
                        viewModel = viewModel,
                    )
                }
            }
        }
    }

    /**
     * OnResumed fires on every return to the foreground, letting the view model recheck state
     * after leaving the app.
     */
    override fun onResume() {
        super.onResume()
        viewModel.handleEvent(ObvoVikProcessingAction.OnResumed)
    }

    companion object {
        private const val KEY_MTS_PAY_PROCESSING_ARGUMENT = "KEY_MTS_PAY_PROCESSING_ARGUMENT"

        /**
         * Parcels the argument under the key the lazy property reads back.
         */
        fun newInstance(argument: ObvoVikProcessingArgument): ObvoVikProcessingFragment {
            return ObvoVikProcessingFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_MTS_PAY_PROCESSING_ARGUMENT, argument)
                }
            }
        }
    }
}
