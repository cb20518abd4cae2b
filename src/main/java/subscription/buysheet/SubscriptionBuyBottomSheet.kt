/*
 * A bottom sheet for buying a subscription that renders KmpSubscriptionBuySheet in Compose and
 * sends user actions to SubscriptionBuyViewModel as SubscriptionEvent values. The view model is
 * built from four values that newInstance stores in the fragment arguments. On creation the sheet
 * sends FetchData and then InitObservers. A card chosen through CardSelectListener is forwarded as
 * CardChange, and dismissing the sheet resets the choice to an empty card.
 */
package subscription.buysheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.cardselect.CardSelectListener
import app.cards.PaymentCard
import app.styles.R
import app.uikit.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.data_subscription.api.entity.request.SubscriptionBuyRequestBody
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import subscription.buysheet.compose.KmpSubscriptionBuySheet
import syvelia.SubscriptionBuyViewModel
import syvelia.SubscriptionEvent
import ui.base.BottomSheetFragment

class SubscriptionBuyBottomSheet : BottomSheetFragment(), CardSelectListener {
    /**
     * The delegate is lazy, so these values are read when viewModel is first used, which happens
     * in onCreate. requireArguments throws if the sheet was not built with newInstance. A missing
     * or wrong-typed serializable becomes null through the as? casts.
     */
    private val viewModel: SubscriptionBuyViewModel by viewModel { parametersOf(requireArguments().getString(KEY_SUBSCRIPTION_ID), requireArguments().getString(KEY_CUSTOMER_SUBSCRIPTION_ID), requireArguments().getSerializable(KEY_SUBSCRIPTION_TYPE) as? SubscriptionType, requireArguments().getSerializable(KEY_PURCAHSE_SCENARIO) as? SubscriptionBuyRequestBody.PurchaseScenario) }

    companion object {

        private const val KEY_SUBSCRIPTION_ID = "KEY_SUBSCRIPTION_ID"
        private const val KEY_CUSTOMER_SUBSCRIPTION_ID = "KEY_CUSTOMER_SUBSCRIPTION_ID"
        private const val KEY_SUBSCRIPTION_TYPE = "KEY_SUBSCRIPTION_TYPE"
        /**
         * newInstance and the viewModel parameters both use these constants, so the keys always
         * match as long as both sides keep using them.
         */
        private const val KEY_PURCAHSE_SCENARIO = "KEY_PURCAHSE_SCENARIO"

        fun newInstance(
            subscriptionId: String,
            paidSubscriptionId: String,
            subscriptionType: SubscriptionType?,
            purcahseScenario: SubscriptionBuyRequestBody.PurchaseScenario?,
        ): SubscriptionBuyBottomSheet {
            return SubscriptionBuyBottomSheet().also {
                it.arguments = Bundle().apply {
                    putString(
                        KEY_SUBSCRIPTION_ID,
                        subscriptionId
                    )
                    putString(
                        KEY_CUSTOMER_SUBSCRIPTION_ID,
                        paidSubscriptionId
                    )
                    // A null type or scenario is stored as null and read back as null by the view
                    // model parameters.
                    putSerializable(KEY_SUBSCRIPTION_TYPE, subscriptionType)
                    putSerializable(KEY_PURCAHSE_SCENARIO, purcahseScenario)
                }
            }
        }
    }

    override fun onDismissed() {
        // Sending an EmptyCard ensures that closing the sheet leaves no card selected in the view
        // model.
        viewModel.handleEvent(SubscriptionEvent.CardChange(PaymentCard.EmptyCard()))
    }

    override fun onCardSelected(cardViewData: PaymentCard) {
        viewModel.handleEvent(SubscriptionEvent.CardChange(cardViewData))
    }

    /**
     * This sheet does not handle the add-card action.
     */
    override fun onAddCardClicked() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    KmpSubscriptionBuySheet(scope = this@SubscriptionBuyBottomSheet, vm = viewModel,
                        onClose = { dismiss() }
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, for it to take effect.
        setStyle(STYLE_NO_TITLE, R.style.AppBottomSheetStyle_Auth)
        // These events are sent on every onCreate, including when the fragment is recreated after
        // a configuration change, when the same view model instance may still be alive.
        viewModel.handleEvent(SubscriptionEvent.FetchData)
        viewModel.handleEvent(SubscriptionEvent.InitObservers)
    }
}
