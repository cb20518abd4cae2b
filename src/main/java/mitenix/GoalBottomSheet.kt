/*
 * Shows the goal sheet as a Compose bottom sheet. newInstance stores the argument in the
 * fragment's arguments, and the lazy property reads it back. Koin then builds the view model with
 * that argument as a parameter before the Compose content renders.
 */
package mitenix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import ui.base.BottomSheetFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_promo_and_referral.api.GoalSheetArgument
import app.uikit.theme.AppTheme

class GoalBottomSheet : BottomSheetFragment() {
    private val argument: GoalSheetArgument by lazy {
        // Throws when the bundle lacks the argument or holds another type, so the sheet must be
        // created through newInstance.
        arguments?.get("KEY_GOAL_ARGUMENT") as? GoalSheetArgument ?: throw IllegalArgumentException("KEY_GOAL_ARGUMENT")
    }

    private val viewModel: GoalSheetViewModel by viewModel { parametersOf(argument) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    GoalSheet(this@GoalBottomSheet, viewModel)
                }
            }
        }
    }

    companion object {
        fun newInstance(argument: GoalSheetArgument) = GoalBottomSheet().apply {
            arguments = Bundle().apply { putParcelable("KEY_GOAL_ARGUMENT", argument) }
        }
    }
}
