/*
 * Hosts the ride cost detail bottom sheet. newInstance stores the model in the arguments bundle
 * under a fixed key. The lazy property reads it back, and Koin passes it to the view model as a
 * parameter. The Compose view draws the screen with this fragment and that view model. The sheet's
 * retry callback is forwarded to the view model as an event.
 */
package activeride

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import app.tariff.navigation.SheetCallbacks
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_main_screen.active_ride_old.impl.presentation.detail_cost.ActiveRideDetailCostModel
import app.uikit.theme.AppTheme
import ui.base.BottomSheetFragment

class ActiveRideDetailCostFragment() : BottomSheetFragment(), SheetCallbacks {

    /**
     * Lazy, so the arguments are read only on first use. Yields null if the key is absent or holds
     * another type. The key must match the one in newInstance.
     */
    private val detailCostModel: ActiveRideDetailCostModel? by lazy {
        arguments?.get("ACTIVE_RIDE_DETAIL_COST_MODEL") as? ActiveRideDetailCostModel
    }

	/**
	 * Resolving this reads detailCostModel, so arguments must already be set, as newInstance does.
	 */
	private val viewModel: DetailCostViewModel by viewModel { parametersOf(detailCostModel) }

    override fun onConfirm() {
        super.onConfirm()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    /**
     * Retry from the sheet callbacks reaches the view model as OnPackagesPurchased.
     */
    override fun onRetry() {
        viewModel.onEvent(DetailCostEvent.OnPackagesPurchased)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireContext throws unless the fragment is attached. The fragment is passed on so the
        // screen can dismiss it and open child sheets.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    ActiveRideDetailCostScreen(
                        this@ActiveRideDetailCostFragment,
                        viewModel
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Passing the model through arguments keeps it available when the fragment is recreated
         * from its saved arguments.
         */
        fun newInstance(detailCostModel: ActiveRideDetailCostModel): ActiveRideDetailCostFragment {
            return ActiveRideDetailCostFragment().apply {
                arguments = bundleOf(
                    "ACTIVE_RIDE_DETAIL_COST_MODEL" to detailCostModel
                )
            }
        }
    }

}
