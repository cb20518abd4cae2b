/*
 * Connects the view model to the sheet UI: state feeds GoalSheetView and events go back to
 * handleEvent. Side effects either dismiss the hosting fragment or open the terms page in a web
 * dialog.
 */
package mitenix

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import ui.base.BottomSheetFragment
import org.koin.compose.koinInject
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import resources.R
import webdialog.UrlDialogLauncher

@Composable
fun GoalSheet(sheet: BottomSheetFragment, viewModel: GoalSheetViewModel, webViewRouter: UrlDialogLauncher = koinInject()) {
    val state by viewModel.collectAsState()
    GoalSheetView(state = state, onEvent = viewModel::handleEvent)
    viewModel.collectSideEffect { sideEffect ->
        when (sideEffect) {
            GoalSideEffect.Finish -> sheet.dismiss()
            is GoalSideEffect.ShownTermsAndConditions ->
                webViewRouter.show(
                    fm = sheet.requireActivity().supportFragmentManager,
                    url = sideEffect.url,
                    title = sheet.getString(R.string.spent_term),
                )
        }
    }
}
