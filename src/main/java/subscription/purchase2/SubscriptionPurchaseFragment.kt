/*
 * Hosts a Compose subscription purchase screen inside a fragment. The factory stores the chosen
 * subscription type and the purchase scenario in the arguments. These are read lazily and passed
 * as parameters to a Koin-provided SubscriptionViewModel. The view is a ComposeView wrapped in
 * AppTheme, and its back action goes to the activity's back dispatcher.
 */
package subscription.purchase2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import ui.base.ConstantsFragment
import app.purchase.mvi.PurchaseAction
import mvi.SubscriptionPurchaseScreen
import app.purchase.mvi.SubscriptionViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import ru.altavan.data_subscription.api.entity.request.SubscriptionBuyRequestBody
import app.uikit.theme.AppTheme

class SubscriptionPurchaseFragment : ConstantsFragment(), KoinComponent {

    companion object {

        private const val KEY_SELECTED_SUBSCRIPTION_TYPE = "KEY_SELECTED_SUBSCRIPTION_TYPE"
        private const val KEY_PURCHASE_SCENARIO = "KEY_PURCHASE_SCENARIO"

        fun newInstance(
            selectedSubscriptionType: String,
            purchaseScenario: SubscriptionBuyRequestBody.PurchaseScenario?,
        ): SubscriptionPurchaseFragment {

            val fragment = SubscriptionPurchaseFragment()
            val args = Bundle()
            args.putString(KEY_SELECTED_SUBSCRIPTION_TYPE, selectedSubscriptionType)
            // A null scenario is stored as is and read back as null.
            args.putSerializable(KEY_PURCHASE_SCENARIO, purchaseScenario)
            fragment.arguments = args

            return fragment
        }

    }

    private val selectedSubscriptionType: String by lazy {
        // A missing or non-string argument falls back to an empty type.
        arguments?.get(KEY_SELECTED_SUBSCRIPTION_TYPE) as? String ?: ""
    }

    private val purchaseScenario: SubscriptionBuyRequestBody.PurchaseScenario? by lazy {
        arguments?.get(KEY_PURCHASE_SCENARIO) as?
                SubscriptionBuyRequestBody.PurchaseScenario
    }

    /**
     * The lazy arguments are first read when the view model is created, so the arguments must be
     * set before that happens.
     */
    private val viewModel: SubscriptionViewModel by viewModel {
        parametersOf(selectedSubscriptionType, purchaseScenario)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            AppTheme {
                SubscriptionPurchaseScreen(
                    this@SubscriptionPurchaseFragment,
                    viewModel = viewModel,
                    onBackClick = { requireActivity().onBackPressedDispatcher.onBackPressed() }
                )
            }
        }
        return composeView
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the screen's data is fetched again each time the fragment
        // returns to the foreground.
        viewModel.handleEvent(event = PurchaseAction.FetchData)
    }

}
