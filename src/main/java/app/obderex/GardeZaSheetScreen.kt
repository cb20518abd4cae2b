/*
 * Builds the sheet content and connects it to the presenter. Presenter state flows into the web
 * view, UI and JavaScript actions go to the presenter, and presenter side effects become
 * dismissal, toasts, sharing or URL opening. The page's reported height is kept in Compose state.
 * A bottom-sheet callback, registered once, reads that height to snap a drag back to expanded, and
 * it dismisses the fragment when the sheet becomes hidden.
 */
package app.obderex

import android.annotation.SuppressLint
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import resources.ResourceIds
import app.resources.StatusMessage
import app.resources.showToastForActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_DRAGGING
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.external.UserSession
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import gardeza.view.GardeZaSheet as GardeZaSheetView

@Composable
internal fun GardeZaSheet(
    viewModel: ObdeRexPresenter,
    fragment: GardeZaBottomSheet,
    router: UserSession = koinInject(),
    jsBridge: GardeZaJsBridge = koinInject {
        parametersOf(viewModel)
    }
) = with(fragment) {
    val state by viewModel.collectAsState()
    // Stays 0 until the page reports a height. The drag callback pins the sheet only while this
    // value is above 0.
    var height by remember { mutableStateOf(0) }

    GardeZaSheetView(
        state = state,
        onWebpageScroll = { _, newHeight -> height = newHeight },
        onEvent = remember(viewModel) {
            { action: GardeZaAction -> viewModel.onEvent(action) }
        },
        viewModel = jsBridge
    )

    viewModel.collectSideEffect { effect ->
        handleEffect(effect, fragment, router)
    }

    // The key is constant, so the callback is added once when this enters composition. The dialog
    // must be a BottomSheetDialog, or the cast throws.
    LaunchedEffect(true) {
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheetBehavior = bottomSheetDialog.behavior
        bottomSheetBehavior.addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Once the content has reported a height, dragging snaps the sheet back to expanded
                    when {
                        newState == STATE_DRAGGING && height > 0 -> bottomSheetBehavior.state = STATE_EXPANDED
                        // Dismisses without throwing even if the fragment's state has already been
                        // saved.
                        newState == STATE_HIDDEN -> dismissAllowingStateLoss()
                    }
                }
            }
        )
    }
}

@SuppressLint("QueryPermissionsNeeded")
private fun handleEffect(
    effect: ObdeRexEffect,
    fragment: GardeZaBottomSheet,
    router: UserSession
) {
    when (effect) {
        ObdeRexEffect.Finish -> fragment.dismiss()

        is ObdeRexEffect.ShowErrorToast ->
            showToastForActivity(
                fragment.requireActivity(),
                StatusMessage.RedMessage(fragment.getString(ResourceIds.errorMessage))
            )

        is ObdeRexEffect.ShareImage ->
            router.shareImage(effect.file, fragment)

        is ObdeRexEffect.OpenUrl ->
            router.openUrl(effect.url, fragment)
    }
}
