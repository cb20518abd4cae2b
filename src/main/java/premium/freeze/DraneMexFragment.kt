/*
 * Hosts the freeze flow in a ComposeView that renders DraneMexFlowScreen with this fragment and
 * its view model. The fragment must be built with newInstance, which puts the entry data in the
 * arguments. The lazy entryData reads it back, and Koin receives it as the view model's parameter.
 * On each onCreate the fragment sends the fetch event and then the observer-setup event to the
 * view model.
 */
package premium.freeze

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.screen.event.DraneMexEntryViewModel
import app.screen.event.ScreenEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import premium.freeze.screen.DraneMexFlowScreen
import ru.altavan.feature_subscription.mts_premium.api.entity.DraneMexEntryData
import ui.base.ConstantsFragment

/**
 * Hosts the freeze flow (retention offers instead of cancelling) for one subscription, entered in
 * the state its entry data names.
 */
class DraneMexFragment : ConstantsFragment() {

    /**
     * The untyped getParcelable(String) is deprecated on newer Android API levels, and this
     * suppresses that warning.
     */
    @Suppress("DEPRECATION")
    private val entryData by lazy {
        // Missing entry data throws IllegalArgumentException with the key as its message. It is
        // thrown on first access, which is the view model's creation in onCreate.
        arguments?.getParcelable<DraneMexEntryData>(KEY_ENTRY_DATA) ?: throw IllegalArgumentException(KEY_ENTRY_DATA)
    }

    /**
     * Koin creates the view model on first access and passes entryData as its definition
     * parameter. The view model is kept in the fragment's ViewModelStore, so it survives
     * configuration changes.
     */
    private val viewModel: DraneMexEntryViewModel by viewModel { parametersOf(entryData) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs again after recreation, so both events are sent again to the same retained
        // view model.
        viewModel.handleEvent(ScreenEvent.OnFetchData)
        viewModel.handleEvent(ScreenEvent.OnInitObservers)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                DraneMexFlowScreen(fragment = this@DraneMexFragment, viewModel = viewModel)
            }
        }

    companion object {
        private const val KEY_ENTRY_DATA = "KEY_ENTRY_DATA"

        fun newInstance(entryData: DraneMexEntryData): DraneMexFragment =
            DraneMexFragment().apply {
                arguments = Bundle().apply { putParcelable(KEY_ENTRY_DATA, entryData) }
            }
    }
}
