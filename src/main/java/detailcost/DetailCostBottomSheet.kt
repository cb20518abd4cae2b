/*
 * Shows a Compose-rendered bottom sheet for a DetailCost that travels through the fragment
 * arguments. newInstance puts the model in the bundle, the fragment reads it lazily, and it passes
 * the model to the Koin-resolved DetailCostViewModel as a parameter. DetailCostScreen gets both
 * the fragment and the view model.
 */
package detailcost

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import app.tariff.navigation.SheetCallbacks
import app.uikit.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_main_screen.active_ride.impl.presentation.detailcost.models.DetailCost
import ui.base.BottomSheetFragment
import ui.tariffsheet.TariffSheetEvent

class DetailCostBottomSheet : BottomSheetFragment(), SheetCallbacks {

    /**
     * The value is null when there are no arguments or the stored value is not a DetailCost, and
     * the view model then receives null.
     */
    private val detailCostModel: DetailCost? by lazy {
        arguments?.get("DETAIL_COST_MODEL") as? DetailCost
    }

    private val viewModel: DetailCostViewModel by viewModel {
        parametersOf(detailCostModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                DetailCostScreen(
                    bottomSheet = this@DetailCostBottomSheet,
                    viewModel = viewModel,
                )
            }
        }
    }

    /**
     * The retry callback sends the same close event that the close button produces.
     */
    override fun onRetry() {
        viewModel.handleEvent(TariffSheetEvent.OnCloseButtonClick)
    }

    companion object {
        fun newInstance(detailCost: DetailCost): DetailCostBottomSheet {
            return DetailCostBottomSheet().apply {
                // This key must match the one read in detailCostModel, or the view model receives
                // null.
                arguments = bundleOf("DETAIL_COST_MODEL" to detailCost)
            }
        }
    }
}
