/*
 * Connects the view model to the sheet in both directions. User events from FrozenBottomSheetView
 * go to viewModel.onEvent. A FinishProceedingResult side effect publishes isAutoRenewalKept as a
 * fragment result and then closes the sheet.
 */
package frozen.bottomsheet

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.renewal.AutoRenewalViewModel
import app.renewal.RenewalProceedingResult

@Composable
fun FrozenBottomSheetScreen(fragment: FrozenBottomSheet, viewModel: AutoRenewalViewModel) {
    viewModel.collectSideEffect { sideEffect ->
        when (sideEffect) {
            is RenewalProceedingResult.FinishProceedingResult -> {
                // The result is set before dismiss, so a listener registered under this key
                // receives the flag as the sheet closes.
                fragment.setFragmentResult(
                    "FROZEN_SHEET_RESULT_KEY",
                    bundleOf("FROZEN_AUTO_RENEWAL_RESULT" to sideEffect.isAutoRenewalKept)
                )
                fragment.dismiss()
            }
        }
    }

    FrozenBottomSheetView(
        onEvent = {
            viewModel.onEvent(event = it)
        }
    )
}
