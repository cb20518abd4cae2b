/*
 * Bottom sheet that renders RenvaRaScreen in Compose for a RenvaRaArgument. newInstance stores the
 * argument in the fragment bundle under a fixed key, the argument delegate reads it back under
 * that key, and Koin builds RenvaRaViewModel with it as a parameter. onCreateDialog sets the sheet
 * to skip the collapsed state and hide fully.
 */
package app.renvara

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import ui.base.BottomSheetFragment
import ui.base.argument
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_new_start_ride.impl.presentation.entity.RenvaRaArgument

class RenvaRaBottomSheet : BottomSheetFragment() {

    /**
     * This key must match the one used in newInstance, or the argument cannot be read back.
     */
    private val argument: RenvaRaArgument by argument("ru.altavan.key.insurance_promo_argument")
    private val viewModel: RenvaRaViewModel by viewModel(parameters = { parametersOf(argument) })

    companion object {
        fun newInstance(argument: RenvaRaArgument): RenvaRaBottomSheet =
            RenvaRaBottomSheet().apply {
                arguments = bundleOf("ru.altavan.key.insurance_promo_argument" to argument)
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog)
            .apply {
                // configure the sheet's behavior before it is shown
                behavior.isHideable = true
                // With collapse skipped and a peek height of zero, dragging down hides the sheet
                // instead of leaving a partly visible peek.
                behavior.skipCollapsed = true
                behavior.peekHeight = 0
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            RenvaRaScreen(this, viewModel)
        }
        return composeView
    }
}
