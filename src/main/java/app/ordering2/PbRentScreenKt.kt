/*
 * Draws PbRentView from the view model's state and passes its events back. It also carries out the
 * one-shot effects the view model emits, either dismissing the host sheet or opening help in its
 * child fragment manager.
 */
package app.ordering2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import help.HelpDialogLauncher
import org.koin.compose.koinInject
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import ru.altavan.feature_help.api.HelpArgument

@Composable
internal fun PbRentScreen(
    viewModel: OrderingViewModel,
    bottomSheet: PbRentBottomSheet,
    helpRouter: HelpDialogLauncher = koinInject(),
) {

    val state by viewModel.collectAsState()
    PbRentView(
        state = state,
        onEvent = viewModel::onEvent,
    )
    viewModel.collectSideEffect {
        when (it) {
            SheetEffect.DismissSheet -> {
                // Allowing state loss lets the dismissal go ahead even after the host's state has
                // been saved.
                bottomSheet.dismissAllowingStateLoss()
            }

            SheetEffect.ShowHelp -> {
                helpRouter.showHelp(
                    fragmentManager = bottomSheet.childFragmentManager,
                    argument = HelpArgument(),
                )
            }
        }

    }
}
