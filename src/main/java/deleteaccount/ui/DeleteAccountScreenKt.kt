/*
 * Renders the delete-account view and handles the view model's side effects. A toast effect is
 * shown through the hosting sheet, and the end-session effect recreates the host activity.
 */
package deleteaccount.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import app.resources.showToastForFragment
import org.orbitmvi.orbit.compose.collectSideEffect
import ui.base.BottomSheetFragment

@Composable
fun DeleteAccountScreen(
    sheet: BottomSheetFragment,
    viewModel: DeleteAccountViewModel
) {
    // The cast throws unless the composition's context is a FragmentActivity.
    val activity = LocalContext.current as FragmentActivity

    viewModel.collectSideEffect {
        when (it) {
            DeleteAccountEffect.OnEndSession -> activity.recreate()
            is DeleteAccountEffect.OnShowToast -> sheet.showToastForFragment(it.toast)
        }
    }

    DeleteAccountView(viewModel)
}
