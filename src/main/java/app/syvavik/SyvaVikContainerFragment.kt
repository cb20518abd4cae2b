/*
 * Hosts a Compose purchase screen inside a fragment. newInstance packs the purchase parameters
 * into the arguments bundle, lazy properties read them back, and the Koin viewModel delegate
 * passes them on as parameters for PurchaseViewModel. onCreateView renders SyvaVikScreen with that
 * view model and the fragment itself, and each onResume sends OnProcessSubscription.
 */
package app.syvavik

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import ui.base.ConstantsFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import ru.altavan.data_subscription.api.entity.request.SubscriptionBuyRequestBody
import subscription.purchase.ProcessingType
import subscription.purchase.SubscriptionPeriod
import app.uikit.theme.AppTheme

class SyvaVikContainerFragment : ConstantsFragment(), KoinComponent {
	/**
	 * A required argument that is missing or of another type throws IllegalArgumentException on
	 * first access, with the key as the message.
	 */
	private val subscriptionId: String by lazy { arguments?.get("KEY_SUBSCRIPTION_ID") as? String ?: throw IllegalArgumentException("KEY_SUBSCRIPTION_ID") }
	private val period: SubscriptionPeriod? by lazy { arguments?.get("KEY_SUBSCRIPTION_PERIOD") as? SubscriptionPeriod }
	private val processingType: ProcessingType by lazy { arguments?.get("KEY_PROCESSING_TYPE") as? ProcessingType ?: throw IllegalArgumentException("KEY_PROCESSING_TYPE") }
	private val subscriptionType: String by lazy { arguments?.get("KEY_SUBSCRIPTION_TYPE") as? String ?: throw IllegalArgumentException("KEY_SUBSCRIPTION_TYPE") }
	private val purchaseScenario: SubscriptionBuyRequestBody.PurchaseScenario? by lazy { arguments?.get("KEY_PURCHASE_SCENARIO") as? SubscriptionBuyRequestBody.PurchaseScenario }

	/**
	 * The parameter order must match the order in which the Koin definition consumes them; the
	 * lazy argument reads run when the view model is first created.
	 */
	private val viewModel: PurchaseViewModel by viewModel {
		parametersOf(subscriptionId, period, processingType, subscriptionType, purchaseScenario)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return ComposeView(requireContext()).apply {
			setContent {
				AppTheme {
					SyvaVikScreen(viewModel, this@SyvaVikContainerFragment)
				}
			}
		}
	}

	override fun onResume() {
		super.onResume()
		// This runs on every resume, not just the first, so processing can be requested many times
		// in one fragment's life.
		viewModel.handleEvent(SyvaVikAction.OnProcessSubscription)
	}

	companion object {
		fun newInstance(
			processingType: ProcessingType,
			subscriptionId: String,
			periodType: SubscriptionPeriod?,
			subscriptionType: String,
			purchaseScenario: SubscriptionBuyRequestBody.PurchaseScenario?,
		): SyvaVikContainerFragment {
			return SyvaVikContainerFragment().apply {
				arguments = Bundle().apply {
					putString("KEY_SUBSCRIPTION_ID", subscriptionId)
					// A null period or scenario is stored as null, and the safe casts above read
					// it back as null.
					putSerializable("KEY_SUBSCRIPTION_PERIOD", periodType)
					putSerializable("KEY_PROCESSING_TYPE", processingType)
					putString("KEY_SUBSCRIPTION_TYPE", subscriptionType)
					putSerializable("KEY_PURCHASE_SCENARIO", purchaseScenario)
				}
			}
		}
	}
}
