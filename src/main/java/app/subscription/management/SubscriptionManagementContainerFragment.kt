/*
 * Hosts a Compose subscription-management screen in a fragment and turns lifecycle and listener
 * callbacks into SubscriptionAction events for the view model. The subscription id comes from the
 * bundle written by newInstance and reaches the view model through Koin parameters when the view
 * model is first created. onCreate requests data and observer setup once per fragment instance.
 * The default card is fetched again on every resume, after a card is selected, and when the period
 * sheet is dismissed.
 */
package app.subscription.management

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.cardselect.CardSelectListener
import app.cards.PaymentCard
import app.subscription2.SubscriptionAction
import app.subscription2.SubscriptionManagementScreen
import app.subscription2.SubscriptionManagementViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import app.subscription.routing.PeriodSheetHost
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodView
import ui.base.ConstantsFragment

class SubscriptionManagementContainerFragment : ConstantsFragment(), KoinComponent, CardSelectListener,
    PeriodSheetHost {

    /**
     * Read lazily, on the view model's first creation. It throws IllegalArgumentException naming
     * the key if the bundle has no String under it, for example when the fragment was built
     * without newInstance.
     */
    private val subscriptionIdArg by lazy {
        arguments?.get(Factory.KEY_SUBSCRIPTION_ID) as? String
            ?: throw IllegalArgumentException(Factory.KEY_SUBSCRIPTION_ID)
    }

    /**
     * The lazy delegate defers Koin resolution, so subscriptionIdArg is read only when viewModel
     * is first touched, which happens in onCreate.
     */
    private val viewModel: SubscriptionManagementViewModel by viewModel(
        parameters = { parametersOf(subscriptionIdArg) }
    )

    override fun onPeriodChanged(newSubscriptionId: String) {
        viewModel.onEvent(SubscriptionAction.OnPeriodChanged(newSubscriptionId))
    }

    override fun onPeriodClicked(selectedPeriod: SubscriptionPeriodView) {
    }

    override fun onCardSelected(cardViewData: PaymentCard) {
        // The chosen card is not forwarded. The view model fetches the default card again instead.
        viewModel.onEvent(SubscriptionAction.FetchDefaultCard)
    }

    override fun onAddCardClicked() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.onEvent(SubscriptionAction.FetchData)
        viewModel.onEvent(SubscriptionAction.OnInitObservers)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                SubscriptionManagementScreen(
                    fragment = this@SubscriptionManagementContainerFragment,
                    viewModel = viewModel,
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the default card is fetched again when the user comes back from
        // another screen.
        viewModel.onEvent(SubscriptionAction.FetchDefaultCard)
    }


    override fun onDismissed() {
        viewModel.onEvent(SubscriptionAction.FetchDefaultCard)
    }

    companion object Factory {
        private const val KEY_SUBSCRIPTION_ID = "KEY_SUBSCRIPTION_ID"

        fun newInstance(subscriptionId: String): SubscriptionManagementContainerFragment {
            return SubscriptionManagementContainerFragment().apply {
                this.arguments = Bundle().apply {
                    putString(KEY_SUBSCRIPTION_ID, subscriptionId)
                }
            }
        }
    }
}
