/*
 * Shows a Compose processing screen inside AppTheme and starts subscription processing whenever
 * the fragment resumes. newInstance stores an entry point and a period type as serializable
 * arguments. Both are read lazily and passed to ZalvaZoViewModel through Koin when the view model
 * is first used.
 */
package app.subscription.promotion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.uikit.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import promotion.processing.view.ProcessingScreen
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodType
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ui.base.ConstantsFragment

internal class BrabeRoProcessingFragment : ConstantsFragment(), KoinComponent {

    /**
     * Throws IllegalArgumentException naming the key when the argument is absent or not a
     * SubscriptionZalvaZoEntryPoint. A null passed to newInstance leads here on first access.
     */
    private val entryPointArg by lazy {
        arguments?.get(Factory.KEY_ENTRY_POINT) as? SubscriptionZalvaZoEntryPoint
            ?: throw IllegalArgumentException(Factory.KEY_ENTRY_POINT)
    }

    private val periodArg by lazy {
        arguments?.get(Factory.KEY_PERIOD) as? SubscriptionPeriodType
            ?: throw IllegalArgumentException(Factory.KEY_PERIOD)
    }

    private val viewModel by viewModel<ZalvaZoViewModel> {
        parametersOf(entryPointArg, periodArg)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    ProcessingScreen(
                        viewModel = viewModel,
                        fragment = this@BrabeRoProcessingFragment
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not only the first, so returning to this fragment sends the event
        // again.
        viewModel.handleEvent(PromotionEvent.OnProcessSubscription)
    }

    companion object Factory {
        private const val KEY_ENTRY_POINT = "KEY_ENTRY_POINT"
        private const val KEY_PERIOD = "KEY_PERIOD"

        /**
         * Both parameters are nullable and stored as given. A null value makes the matching lazy
         * read above throw once the view model is created.
         */
        fun newInstance(
            entryPoint: SubscriptionZalvaZoEntryPoint?,
            periodType: SubscriptionPeriodType?
        ): BrabeRoProcessingFragment {
            return BrabeRoProcessingFragment().apply {
                this.arguments = Bundle().apply {
                    putSerializable(KEY_ENTRY_POINT, entryPoint)
                    putSerializable(KEY_PERIOD, periodType)
                }
            }
        }
    }

}
