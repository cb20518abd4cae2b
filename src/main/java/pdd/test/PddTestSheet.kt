/*
 * Wires the test screen to its view model and to the bottom sheet that hosts it. State flows from
 * the view model into PddTestView, and user events flow back through handleEvent. One-off effects
 * open a browser, close the sheet or show an error toast. The question index reported by scrolling
 * is kept locally, and a sheet callback reads it to decide whether a drag may close the sheet.
 */
package pdd.test

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import resources.ResourceIds
import app.resources.StatusMessage
import app.resources.showToastForFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import pdd.PddEffect
import pdd.PddTestViewModel
import ui.base.BottomSheetFragment

@Composable
fun PddTestSheet(sheet: BottomSheetFragment, viewModel: PddTestViewModel) {
    // Starts at 0, so on the first question the sheet can still be dragged down and closed.
    var currentQuestionIndex by remember { mutableIntStateOf(0) }
    val state by viewModel.collectAsState()
    val context = LocalContext.current as Activity

    // The scroll callback ignores its first argument and stores only the second as the current
    // question index.
    PddTestView(
        state = state,
        onWebpageScroll = { index, value -> currentQuestionIndex = value },
        onEvent = viewModel::handleEvent
    )
    viewModel.collectSideEffect { sideEffect ->
        handleSideEffect(context, sideEffect, sheet)
    }

    // The constant key runs this once while the composable stays in composition, and
    // setBottomSheetCallback replaces any callback set before.
    LaunchedEffect(true) {
        // This cast assumes the fragment's dialog is a BottomSheetDialog.
        val behavior = (sheet.dialog as BottomSheetDialog).behavior
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Once past the first question, a drag snaps the sheet back to expanded
                if (newState == BottomSheetBehavior.STATE_DRAGGING && currentQuestionIndex > 0) {
                    // For example, with the index at 2, a drag is forced back to expanded, so the
                    // sheet cannot be swiped away mid-test.
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // dismissAllowingStateLoss does not throw if the hidden state arrives after
                    // the fragment has saved its state.
                    sheet.dismissAllowingStateLoss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }
}

private fun handleSideEffect(
    activity: Activity,
    sideEffect: PddEffect,
    sheet: BottomSheetFragment
) {
    when (sideEffect) {
        is PddEffect.OpenBrowser -> {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(sideEffect.url))
            )
        }
        PddEffect.Finish -> sheet.dismiss()
        // The toast is shown on the parent fragment; with no parent, nothing is shown.
        PddEffect.ShowErrorToast -> sheet.parentFragment?.let {
            it.showToastForFragment(StatusMessage.RedMessage(sheet.getString(ResourceIds.errorMessage)))
        }
    }
}
