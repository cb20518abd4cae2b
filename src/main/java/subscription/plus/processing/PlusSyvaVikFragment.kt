/*
 * Takes its entry point from the fragment arguments and gives it to a Koin-built presenter. It
 * starts the purchase on first creation and draws PlusSyvaVikScreen in a ComposeView. The fragment
 * must be created through newInstance, because the entry point is read lazily when the presenter
 * is first used, and a missing argument throws there.
 */
package subscription.plus.processing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.uikit.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ui.base.ConstantsFragment
import view.PlusSyvaVikScreen

private const val KEY_ENTRY_POINT = "KEY_ENTRY_POINT"

/** Runs the Plus purchase (or renewal) for the landing it was opened from and shows the result. */
class PlusSyvaVikFragment : ConstantsFragment() {

    /**
     * Throws IllegalArgumentException, with the key as its message, when the argument is absent or
     * of another type. A null given to newInstance also ends here, on first use.
     */
    private val entryPoint: SubscriptionZalvaZoEntryPoint by lazy {
        arguments?.getSerializable(KEY_ENTRY_POINT) as? SubscriptionZalvaZoEntryPoint
            ?: throw IllegalArgumentException(KEY_ENTRY_POINT)
    }

    /**
     * The presenter is built lazily with the entry point as its parameter, so resolving it also
     * runs the argument check above.
     */
    private val viewModel: SubscriptionZalvaZoPresenter by viewModel { parametersOf(entryPoint) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The purchase starts once, not again after the fragment is recreated.
        if (savedInstanceState == null) viewModel.handleEvent(ProcessingAction.ProcessSubscription)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // The screen receives both the presenter and this fragment.
                    PlusSyvaVikScreen(viewModel, this@PlusSyvaVikFragment)
                }
            }
        }

    companion object {
        fun newInstance(entryPoint: SubscriptionZalvaZoEntryPoint?) = PlusSyvaVikFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_ENTRY_POINT, entryPoint) }
        }
    }
}
