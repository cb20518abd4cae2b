/*
 * Composes the sheet's content from the view model state and wires the sheet dialog's behavior to
 * the web page. The page's vertical scroll offset is kept in remembered state so the bottom-sheet
 * callback can decide whether a drag may move the sheet. View-model side effects close the
 * fragment.
 */
package app.galmevo

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.galmevo.model.SheetEffect
import app.galmevo.model.GalmeVoViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

@Composable
fun GalmeVoScreen(
        viewModel: GalmeVoViewModel,
        fragment: GalmeVoFragment
) {
    val viewState by viewModel.collectAsState()
    val scrollY =
        remember {
            mutableStateOf(0)
        }
    // Only the vertical offset is kept. For example, after the page scrolls 120 px down a drag
    // snaps back to expanded, while at 0 the sheet may collapse.
    GalmeVoView(state = viewState) { _, y ->
        scrollY.value = y
    }
    viewModel.collectSideEffect { effect ->
        handleEffect(effect, fragment)
    }
    // Runs once when the screen enters composition. The cast throws if the fragment is not showing
    // a BottomSheetDialog.
    LaunchedEffect(true) {
        val bottomSheetDialog: BottomSheetDialog = fragment.dialog as BottomSheetDialog
        val bottomSheetBehavior = bottomSheetDialog.behavior
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(
                    bottomSheet: View,
                    newState: Int
            ) {
                when {
                    // While the page is scrolled down, a drag scrolls the page instead of collapsing the sheet
                    newState == BottomSheetBehavior.STATE_DRAGGING && scrollY.value > 0 ->
                        bottomSheetBehavior.state =
                            BottomSheetBehavior.STATE_EXPANDED
                    // A gesture that hides the sheet dismisses while allowing state loss, so a
                    // swipe after the state is saved does not throw.
                    newState == BottomSheetBehavior.STATE_HIDDEN -> fragment.dismissAllowingStateLoss()
                    else -> Unit
                }
            }

            override fun onSlide(
                    bottomSheet: View,
                    slideOffset: Float
            ) = Unit
        })
    }
}

private fun handleEffect(
    effect: SheetEffect,
    fragment: GalmeVoFragment
) {
    when (effect) {
        SheetEffect.Dismiss -> fragment.dismiss()
    }
}
