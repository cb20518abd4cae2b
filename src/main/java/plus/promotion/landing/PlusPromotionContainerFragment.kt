/*
 * Hosts the plus promotion screen in a Compose view and drives its view model. The entry point
 * given to newInstance is stored in the arguments bundle, read back lazily, and passed to Koin as
 * the view model's construction parameter. In onCreate the fragment sends the fetch and
 * observer-setup intents before any view exists, and onCreateView renders PlusPromotionScreen with
 * that same view model instance.
 */
package plus.promotion.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import ui.base.ConstantsFragment
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import app.promotion.view.PlusPromotionScreen
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.parametersOf

class PlusPromotionContainerFragment : ConstantsFragment() {

    /**
     * Null when the argument is absent or not a SubscriptionZalvaZoEntryPoint. newInstance
     * may also store null.
     */
    private val entryPoint: SubscriptionZalvaZoEntryPoint? by lazy {
        arguments?.get(KEY_ENTRY_POINT) as? SubscriptionZalvaZoEntryPoint
    }

    // Resolved from this fragment's own store, without qualifier, with the entry point as parameter
    private val viewModel: PlusPromotionViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            PlusPromotionViewModel::class,
            viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            this.getKoinScope(),
            ::createParams
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so a recreated fragment sends both intents again to the view
        // model it gets back from its store.
        viewModel.onEvent(PlusPromotionIntent.OnFetchData)
        viewModel.onEvent(PlusPromotionIntent.OnInitObservers)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                PlusPromotionScreen(this@PlusPromotionContainerFragment, viewModel = viewModel)
            }
        }
    }

    /**
     * Evaluated only when Koin builds the view model, which forces the lazy entryPoint read, so
     * arguments must already be set by then.
     */
    private fun createParams() = parametersOf(entryPoint)

    companion object {
        private const val KEY_ENTRY_POINT = "KEY_ENTRY_POINT"

        fun newInstance(entryPoint: SubscriptionZalvaZoEntryPoint?): PlusPromotionContainerFragment {
            return PlusPromotionContainerFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_ENTRY_POINT, entryPoint)
                }
            }
        }
    }
}
