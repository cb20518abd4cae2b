/*
 * Hosts a Compose promotion screen inside a fragment and turns lifecycle callbacks and card or
 * period picks into actions sent to one view model. The entry point comes from the fragment
 * arguments and is handed to Koin when the view model is created. onCreate asks for data and then
 * for observers, onResume asks again for the default card, and the listener callbacks forward the
 * user's choices.
 */
package promotion.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.cardselect.CardSelectListener
import app.cards.PaymentCard
import app.uikit.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import promotion.landing.view.BrabeRoPromotionScreen
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodView
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ui.base.ConstantsFragment
import app.subscription.routing.PeriodSheetHost

class PromotionContainerFragment : ConstantsFragment(), PeriodSheetHost, CardSelectListener {
    private val entryPoint: SubscriptionZalvaZoEntryPoint by lazy {
        // Throws IllegalArgumentException with the message "KEY_ENTRY_POINT" if the argument is
        // absent or of another type, which includes a null passed to newInstance.
        requireNotNull(arguments?.get("KEY_ENTRY_POINT") as? SubscriptionZalvaZoEntryPoint) {
            "KEY_ENTRY_POINT"
        }
    }
    /**
     * Resolved lazily, so entryPoint is read only when the view model is first used in onCreate,
     * after newInstance has set the arguments.
     */
    private val viewModel by viewModel<SubscriptionZalvaZoViewModel>(
        parameters = {
            parametersOf(entryPoint)
        }
    )

    companion object {

        fun newInstance(entryPoint: SubscriptionZalvaZoEntryPoint?): PromotionContainerFragment {
            return PromotionContainerFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("KEY_ENTRY_POINT", entryPoint)
                }
            }
        }
    }

    /**
     * Ignored here; period choices reach the view model through onPeriodClicked.
     */
    override fun onPeriodChanged(newSubscriptionId: String) = Unit

    override fun onCardSelected(cardViewData: PaymentCard) {
        viewModel handleEvent PromotionLandingAction.OnCardChanged(cardView = cardViewData)
    }

    override fun onPeriodClicked(selectedPeriod: SubscriptionPeriodView) {
        viewModel handleEvent PromotionLandingAction.OnPeriodChanged(
            selectedPeriod = selectedPeriod
        )
    }

    /**
     * onCreate runs once per fragment instance, so these requests are not repeated when only the
     * view is recreated. OnFetchData is sent before OnInitObservers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel handleEvent PromotionLandingAction.OnFetchData
        viewModel handleEvent PromotionLandingAction.OnInitObservers
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    BrabeRoPromotionScreen(
                        cardSelectListener = this@PromotionContainerFragment,
                        viewModel = viewModel
                    )
                }
            }
        }
    }

    /**
     * Runs on every resume, so the default card is requested again each time the user comes back
     * to this screen.
     */
    override fun onResume() {
        super.onResume()
        viewModel handleEvent PromotionLandingAction.OnFetchDefaultCard
    }

    /**
     * On dismissal the card is reset to an empty card rather than left at the last selection.
     */
    override fun onDismissed() {
        viewModel handleEvent PromotionLandingAction.OnCardChanged(cardView = PaymentCard.EmptyCard())
    }
}
