/*
 * Hosts a Compose subscription management screen for one subscription id that arrives through the
 * fragment arguments. The id is read lazily and handed to Koin as the view model's parameter, so
 * the arguments must be set, as newInstance does, before the view model is first used. Lifecycle
 * and card-selection callbacks only forward ScreenEvents to the view model.
 */
package subscription.management

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import app.cardselect.CardSelectListener
import app.cards.PaymentCard
import feature.subscription.management.ScreenEvent
import feature.subscription.management.SubscriptionManagementViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import subscription.management.screen.SubscriptionManagementScreen
import ui.base.ConstantsFragment
import uikit.theme.withTestId

class SubscriptionManagementFragment :
    ConstantsFragment(),
    KoinComponent,
    CardSelectListener {
    private val subscriptionId by lazy {
        // Throws with the key as its message if the arguments are missing or hold no String under
        // that key; lazy delays this check until the view model is first resolved.
        arguments?.get(KEY_SUBSCRIPTION_ID) as? String ?: throw IllegalArgumentException(KEY_SUBSCRIPTION_ID)
    }

    /**
     * The view model is resolved on its first access in onCreate, and the lambda then passes
     * subscriptionId as its only Koin parameter.
     */
    private val viewModel: SubscriptionManagementViewModel by viewModel { createKoinScope() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These three events go out in this order each time the fragment is created, including
        // after recreation.
        viewModel.handleEvent(ScreenEvent.InitSubscriptionManagement)
        viewModel.handleEvent(ScreenEvent.InitObservers)
        viewModel.handleEvent(ScreenEvent.SendAppMetricaViewEvent)
    }

    override fun onDismissed() {
        // Dismissal asks for a forced refresh, the same as a card selection.
        viewModel.handleEvent(ScreenEvent.FetchDefaultCard(forceUpdate = true))
    }

    override fun onCardSelected(cardViewData: PaymentCard) {
        viewModel.handleEvent(ScreenEvent.FetchDefaultCard(forceUpdate = true))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val composeView =
            ComposeView(requireContext()).apply {
                setContent {
                    // The tag wraps the whole screen so UI tests can find it.
                    Box(modifier = Modifier.withTestId("MtsSubscriptionManagementScreen")) {
                        SubscriptionManagementScreen(
                            fragment = this@SubscriptionManagementFragment,
                            viewModel = viewModel,
                        )
                    }
                }
            }

        return composeView
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume with the default forceUpdate, unlike the forced fetches from the
        // card callbacks.
        viewModel.handleEvent(ScreenEvent.FetchDefaultCard())
    }

    private fun createKoinScope(): ParametersHolder = parametersOf(subscriptionId)

    companion object {
        private const val KEY_SUBSCRIPTION_ID = "KEY_SUBSCRIPTION_ID"

        // The id stored here is what subscriptionId later reads back.
        fun newInstance(subscriptionId: String): SubscriptionManagementFragment =
            SubscriptionManagementFragment().apply {
                arguments =
                    Bundle().apply {
                        putString(KEY_SUBSCRIPTION_ID, subscriptionId)
                    }
            }
    }
}
