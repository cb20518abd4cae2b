/*
 * Shows the processing screen in Compose with a Koin view model built from the parcelable
 * argument, sending Init from onCreate and OnResumed on each resume.
 */
package obvovik.processing

import android.os.Bundle
import java.util.UUID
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

    /**
     * Read lazily on first use; a missing or non-matching argument throws IllegalArgumentException
     * whose message is the key, so the fragment must be made through newInstance.
     */
    private val argument: ObvoVikProcessingArgument by lazy {
        arguments?.get(KEY_MTS_PAY_PROCESSING_ARGUMENT) as? ObvoVikProcessingArgument
            ?: throw IllegalArgumentException(KEY_MTS_PAY_PROCESSING_ARGUMENT)
    }

    /**
     * First touched in onCreate, which is also when the argument is first read.
     */
    private val viewModel: ObvoVikProcessingViewModel by viewModel { parametersOf(argument) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Init is sent once per view model: on first creation and after process recreation, but
        // not after a configuration change, where the retained view model keeps its state.
        if (savedInstanceState?.getString(KEY_PROCESS_TOKEN) != PROCESS_TOKEN) {
            viewModel.handleEvent(ObvoVikProcessingAction.Init)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the token marks this bundle as written by the current process.
        outState.putString(KEY_PROCESS_TOKEN, PROCESS_TOKEN)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // The screen gets the fragment itself as well as the view model.
                    ObvoVikProcessingScreen(
                        fragment = this@ObvoVikProcessingFragment,
                        viewModel = viewModel,
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so on first start it follows Init.
        viewModel.handleEvent(ObvoVikProcessingAction.OnResumed)
    }

    companion object {
        private const val KEY_MTS_PAY_PROCESSING_ARGUMENT = "KEY_MTS_PAY_PROCESSING_ARGUMENT"
        private const val KEY_PROCESS_TOKEN = "KEY_PROCESS_TOKEN"
        /**
         * Generated once when the companion is first loaded, so it differs per process; a bundle
         * saved by an earlier process never matches it.
         */
        private val PROCESS_TOKEN = UUID.randomUUID().toString()

        fun newInstance(argument: ObvoVikProcessingArgument): ObvoVikProcessingFragment {
            return ObvoVikProcessingFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_MTS_PAY_PROCESSING_ARGUMENT, argument)
                }
            }
        }
    }
}
